/*
 * Binds a list of DongtaiBean entries to ListView rows. Each row shows the avatar, the nickname
 * with one badge icon, a gender icon, a place/distance/read-count line, the content, like and
 * comment counts, the publish time and a photo grid. getView reuses a recycled row when one is
 * offered and keeps its child views in a Holder stored as the view tag, then fills every view from
 * the entry at that position. Taps on img_jubao and ll_click are passed to the SetClickLis given
 * to setClickListener, and tapping a photo opens ImageLoad1Activity. setId should be called before
 * binding for img_jubao hiding to take effect.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syratia.zone.R;
import com.syratia.zone.activity.ImageLoad1Activity;
import com.syratia.zone.bean.DongtaiBean;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.syratia.zone.view.MyGridview;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class Fragmenthome1_Adapter extends BaseAdapter {

    Context context; // 声明上下文对象
    /**
     * Held by reference, so entries the caller changes show up once the adapter is told to
     * refresh.
     */
    List<DongtaiBean.DataBeanX.DataBean>list;
    /**
     * Replaced by each bound row that has photos, so it only ever holds the grid adapter of the
     * latest such row.
     */
    Photo_Adapter adapter;
    /**
     * Compared with each entry's cid; until setId is called it is null, and every row whose entry
     * has a cid shows img_jubao.
     */
    String cid;

    public Fragmenthome1_Adapter(Context context,List<DongtaiBean.DataBeanX.DataBean>list) {
        // 对上下文对象进行一个初始化
        this.context = context;
        this.list=list;

    }

    @Override
    public int getCount() {
        return list.size(); // 是ListView的长度

    }

    @Override
    public Object getItem(int position) {

        return list.get(position); // 对应的ListView中的数据
    }

    /**
     * The id is just the position, so ids are not stable when entries are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        // 对应的数据ID
        return position;
    }

    public void setId(String cid){
        this.cid=cid;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        View v; // 声明一个视图
        // Child lookups run only for a newly inflated row; a recycled row gets its Holder back
        // from the tag and skips findViewById.
        if (convertView == null) { // 判断是否有缓存的视图面
            holder = new Holder();
            v = LayoutInflater.from(context).inflate(
                    R.layout.adapter_fragmenthome1, null);

            holder.img_jubao = (ImageView) v.findViewById(R.id.img_jubao);
            holder.bg = (RoundedImageView) v.findViewById(R.id.bg);
            holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            holder.img_sex = (ImageView) v.findViewById(R.id.img_sex);
            holder.tv_address = (TextView) v.findViewById(R.id.tv_address);
            holder.tv_content = (TextView) v.findViewById(R.id.tv_content);
            holder.tv_guanzhu = (TextView) v.findViewById(R.id.tv_guanzhu);
            holder.tv_pinglun = (TextView) v.findViewById(R.id.tv_pinglun);
            holder.tv_zaixian = (TextView) v.findViewById(R.id.tv_zaixian);
            holder.my_gridview = (MyGridview) v.findViewById(R.id.my_gridview);
            holder.ll_click=(LinearLayout)v.findViewById(R.id.ll_click);
            v.setTag(holder); // 将控件持有者存入视图
        } else {
            holder = (Holder) convertView.getTag();
            v = convertView;
        }
        // Every branch below sets both outcomes (text or "", VISIBLE or GONE), because a recycled
        // row still carries the values of the entry it showed before.
        if (list!=null){
            if (list.size()>0){
                if (list.get(position).getHeader_img()!=null){
                    ImgLoader.display(context,list.get(position).getHeader_img(),holder.bg);
                }else{
                    // The cast picks ImgLoader's String overload, so entries without header_img
                    // still pass the image view to ImgLoader.
                    ImgLoader.display(context,(String) null,holder.bg);
                }
                if (list.get(position).getNickname()!=null){
                    holder.tv_name.setText(list.get(position).getNickname());
                }else{
                    holder.tv_name.setText("");
                }
                // The three flags each overwrite the right drawable in turn, so the last matching
                // one wins. For example, customer_level "1" and face_auth "1" show ic_zhenren, and
                // goddess_auth "1" beats both.
                if (list.get(position).getCustomer_level().equals("1")){
                    Drawable right =context.getResources().getDrawable(R.mipmap.ic_vipp);
                    holder.tv_name.setCompoundDrawablesWithIntrinsicBounds( null, null, right, null);
                }
                if (list.get(position).getFace_auth().equals("1")){
                    Drawable right =context.getResources().getDrawable(R.mipmap.ic_zhenren);
                    holder.tv_name.setCompoundDrawablesWithIntrinsicBounds( null, null, right, null);
                }
                if (list.get(position).getGoddess_auth().equals("1")){
                    Drawable right =context.getResources().getDrawable(R.mipmap.ic_nvshen);
                    holder.tv_name.setCompoundDrawablesWithIntrinsicBounds( null, null, right, null);
                }
                // The right drawable is cleared when none of the three flags is "1".
                if (!list.get(position).getCustomer_level().equals("1")&&!list.get(position).getFace_auth().equals("1")&&!list.get(position).getGoddess_auth().equals("1")){
                    holder.tv_name.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
                }
                // Sex "1" gives ic_mendfg; any other value, or null, gives ic_womensss.
                if (list.get(position).getSex()!=null){
                    if (list.get(position).getSex().equals("1")){
                        holder.img_sex.setImageResource(R.mipmap.ic_mendfg);
                    }else{
                        holder.img_sex.setImageResource(R.mipmap.ic_womensss);
                    }
                }else{
                    holder.img_sex.setImageResource(R.mipmap.ic_womensss);
                }
                // Likes_status "1" puts ic_dianlianghou left of the count; any other value or null
                // puts ic_aixin.
                if (list.get(position).getLikes_status()!=null){
                    if (list.get(position).getLikes_status().equals("1")){
                        Drawable right =context.getResources().getDrawable(R.mipmap.ic_dianlianghou);
                        holder.tv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
                    }else{
                        Drawable right =context.getResources().getDrawable(R.mipmap.ic_aixin);
                        holder.tv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
                    }
                }else{
                    Drawable right =context.getResources().getDrawable(R.mipmap.ic_aixin);
                    holder.tv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
                }

                // A null place, or the place "不显示所在位置", gives "暂无位置 · <pv>阅读". Otherwise distance
                // is added only when it is non-null and not that same text: place "A", distance
                // "2km", pv 10 gives "A · 2km · 10阅读".
                if (list.get(position).getPlace()!=null){
                    if (list.get(position).getPlace().equals("不显示所在位置")){
                        holder.tv_address.setText("暂无位置"+" · "+list.get(position).getPv()+"阅读");
                    }else{
                        if (list.get(position).getDistance()!=null){
                            if (list.get(position).getDistance().equals("不显示所在位置")){
                                holder.tv_address.setText(list.get(position).getPlace()+" · "+list.get(position).getPv()+"阅读");
                            }else{
                                holder.tv_address.setText(list.get(position).getPlace()+" · "+list.get(position).getDistance()+" · "+list.get(position).getPv()+"阅读");
                            }
                        }else{
                            holder.tv_address.setText(list.get(position).getPlace()+" · "+list.get(position).getPv()+"阅读");
                        }

                    }
                }else{
                    holder.tv_address.setText("暂无位置"+" · "+list.get(position).getPv()+"阅读");
                }
                if (list.get(position).getLikes_count()!=null){
                    // Counts arrive as strings and are shown as they are.
                    holder.tv_guanzhu.setText(list.get(position).getLikes_count());
                }else{
                    holder.tv_guanzhu.setText("");
                }
                if (list.get(position).getComment_count()!=null){
                    holder.tv_pinglun.setText(list.get(position).getComment_count());
                }else{
                    holder.tv_pinglun.setText("");
                }
                if (list.get(position).getCid()!=null){
                    // Only the entry whose cid equals the one passed to setId hides img_jubao.
                    if (list.get(position).getCid().equals(cid)){
                        holder.img_jubao.setVisibility(View.GONE);
                    }else{
                        holder.img_jubao.setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.img_jubao.setVisibility(View.VISIBLE);
                }
                if (list.get(position).getContent()!=null){
                    holder.tv_content.setText(list.get(position).getContent());
                }else{
                    holder.tv_content.setText("");
                }
                // A zero or negative timestamp shows no time.
                if (list.get(position).getCreated_at()>0){
                    // The text from DateFormatUtil gets "发布" appended.
                    String date = DateFormatUtil.getTimeFormatText(list.get(position).getCreated_at());
                    holder.tv_zaixian.setText(date+"发布");
                }else{
                    holder.tv_zaixian.setText("");
                }
                // A null or empty social_photo hides the grid, so a recycled row's photos are not
                // left visible.
                if (list.get(position).getSocial_photo()!=null&&list.get(position).getSocial_photo().size()>0){
                    adapter=new Photo_Adapter(context,list.get(position).getSocial_photo());
                    holder.my_gridview.setAdapter(adapter);
                    holder.my_gridview.setVisibility(View.VISIBLE);
                }else{
                    holder.my_gridview.setVisibility(View.GONE);
                }
            }
        }

        // Listeners are set on every bind and replace those from the row's previous entry; each
        // one captures this call's final position.
        holder.my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int possion, long id) {
                // "imgs" carries the entry's social_photo list as JSON, and "possion" carries the
                // tapped grid index as a string; the third photo sends "2".
                context.startActivity(new Intent(context, ImageLoad1Activity.class)
                        .putExtra("imgs",new Gson().toJson(list.get(position).getSocial_photo()))
                        .putExtra("possion",possion+""));
            }
        });
        holder.img_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClickListener must have been called before any tap, since setClick is used
                // without a check; false marks a tap on img_jubao.
                setClick.setClick(position,false);
            }
        });
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true marks a tap anywhere on ll_click.
                setClick.setClick(position,true);
            }
        });
        return v; // 返回所写的视图
    }

    /**
     * Created once per inflated row and kept as its tag for later reuse.
     */
    private class Holder { // 存放列表项控件的内部类

        ImageView img_jubao;
        RoundedImageView bg;
        TextView tv_name;
        ImageView img_sex;
        TextView tv_address;
        TextView tv_content;
        TextView tv_guanzhu;
        TextView tv_pinglun;
        TextView tv_zaixian;
        MyGridview my_gridview;
        LinearLayout ll_click;
    }
    private SetClickLis setClick;

    public void setClickListener(SetClickLis mSetClick) {

        this.setClick = mSetClick;
    }
    /**
     * Receives the row position and which view was tapped: false for img_jubao, true for ll_click.
     */
    public interface SetClickLis {

        void setClick(int position, boolean b);
    }
}
