/*
 * Binds IndexBean entries to ListView rows that each show one user. A row shows the avatar, a
 * photo-wall count, the nickname with a badge or gender icon, the follow check state, location,
 * age with constellation, profession, distance, and either online status or last-online time.
 * getView reuses a recycled row through a Holder kept as the view tag, then fills every view from
 * the entry at that position. Taps on ll_click and ll_guanzhu are passed, with the row position,
 * to the SetClickLis given to setClickListener.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratia.zone.R;
import com.syratia.zone.bean.IndexBean;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class Fragmenthome2_Adapter extends BaseAdapter {

    Context context; // 声明上下文对象
    /**
     * Held by reference; entries the caller changes appear after the adapter is refreshed.
     */
    List<IndexBean.DataBeanX.DataBean>list;
    /**
     * Indexed by constellation minus one, so value 1 gives 水瓶座 and 12 gives 摩羯座.
     */
    String[]xingzuo={"水瓶座","双鱼座","白羊座","金牛座","双子座","巨蟹座",
            "狮子座","处女座","天秤座","天蝎座","射手座","摩羯座"};
    public Fragmenthome2_Adapter(Context context, List<IndexBean.DataBeanX.DataBean>list) {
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
     * The id is only the position, so it does not stay with an entry when the list shifts.
     */
    @Override
    public long getItemId(int position) {
        // 对应的数据ID
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        View v; // 声明一个视图
        // Views are looked up only for a newly inflated row; a recycled row reuses the Holder from
        // its tag.
        if (convertView == null) { // 判断是否有缓存的视图面
            holder = new Holder();
            v = LayoutInflater.from(context).inflate(
                    R.layout.adapter_fragmenthome2, null);

            holder.bg = (RoundedImageView) v.findViewById(R.id.bg);
            holder.tv_photos=(TextView)v.findViewById(R.id.tv_photos);
            holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            holder.check_guanzhu = (CheckBox) v.findViewById(R.id.check_guanzhu);
            holder.tv_address = (TextView) v.findViewById(R.id.tv_address);
            holder.tv_age = (TextView) v.findViewById(R.id.tv_age);
            holder.tv_type = (TextView) v.findViewById(R.id.tv_type);
            holder.tv_juli = (TextView) v.findViewById(R.id.tv_juli);
            holder.tv_zaixian = (TextView) v.findViewById(R.id.tv_zaixian);
            holder.ll_click=(RelativeLayout)v.findViewById(R.id.ll_click);
            holder.ll_guanzhu=(LinearLayout)v.findViewById(R.id.ll_guanzhu);
            holder.img_sex=(ImageView)v.findViewById(R.id.img_sex);
            v.setTag(holder); // 将控件持有者存入视图
        } else {
            holder = (Holder) convertView.getTag();
            v = convertView;
        }
        // Each field below is set in both branches, because recycled rows keep the previous
        // entry's values.
        if (list!=null){
            if (list.size()>0){
                if (list.get(position).getHeader_img()!=null){
                    ImgLoader.display(context,list.get(position).getHeader_img(),holder.bg);
                }else{
                    ImgLoader.display(context,(String) null,holder.bg);
                }
                // An alpha of 60 out of 255 leaves the background about 24% opaque, and it is
                // reapplied on every bind.
                holder.tv_photos.getBackground().setAlpha(60);
                // The count badge appears only for a positive photo_wall_count; 0 hides it.
                if (list.get(position).getPhoto_wall_count()>0){
                    holder.tv_photos.setVisibility(View.VISIBLE);
                    holder.tv_photos.setText(list.get(position).getPhoto_wall_count()+"");
                }else{
                    holder.tv_photos.setVisibility(View.GONE);
                }
                if (list.get(position).getNickname()!=null){
                    holder.tv_name.setText(list.get(position).getNickname());
                }else{
                    holder.tv_name.setText("");
                }
                // Later matches overwrite earlier ones, so goddess_auth wins over customer_level,
                // which wins over face_auth. For example, face_auth "1" with customer_level "1"
                // shows ic_vipp.
                if (list.get(position).getFace_auth().equals("1")){
                    Drawable right =context.getResources().getDrawable(R.mipmap.ic_zhenren);
                    holder.tv_name.setCompoundDrawablesWithIntrinsicBounds( null, null, right, null);
                }
                if (list.get(position).getCustomer_level().equals("1")){
                    Drawable right =context.getResources().getDrawable(R.mipmap.ic_vipp);
                    holder.tv_name.setCompoundDrawablesWithIntrinsicBounds( null, null, right, null);
                }
                if (list.get(position).getGoddess_auth().equals("1")){
                    Drawable right =context.getResources().getDrawable(R.mipmap.ic_nvshen);
                    holder.tv_name.setCompoundDrawablesWithIntrinsicBounds( null, null, right, null);
                }
                // Only when none of the three flags is "1" does the name get a gender icon instead.
                // "1" gets the male icon; any other value, or null, gets the female one.
                if (!list.get(position).getCustomer_level().equals("1")
                        &&!list.get(position).getFace_auth().equals("1")
                        &&!list.get(position).getGoddess_auth().equals("1")){
                    if (list.get(position).getSex()!=null){
                        if (list.get(position).getSex().equals("1")){
                            Drawable right =context.getResources().getDrawable(R.mipmap.ic_nanshengsfd);
                            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds( null, null, right, null);
                        }else{
                            Drawable right =context.getResources().getDrawable(R.mipmap.ic_nvshengsd);
                            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds( null, null, right, null);
                        }
                    }else{
                        Drawable right =context.getResources().getDrawable(R.mipmap.ic_nvshengsd);
                        holder.tv_name.setCompoundDrawablesWithIntrinsicBounds( null, null, right, null);
                    }

                }
                // The check state only mirrors is_follow; tapping ll_guanzhu reports to the
                // listener and does not change the box here.
                if (list.get(position).getIs_follow().equals("1")){
                    holder.check_guanzhu.setChecked(true);
                }else{
                    holder.check_guanzhu.setChecked(false);
                }
                if (list.get(position).getLocation()!=null){
                    holder.tv_address.setText(list.get(position).getLocation());
                }else{
                    holder.tv_address.setText("");
                }
                // A null age leaves the line empty even when a constellation is set.
                if (list.get(position).getAge()!=null){
                    // Example: age "25" and constellation 3 give "25 · 白羊座"; without a constellation (0), "25".
                    holder.tv_age.setText(list.get(position).getAge()+(list.get(position).getConstellation()>0 ? " · "+xingzuo[list.get(position).getConstellation()-1] : ""));
                }else{
                    holder.tv_age.setText("");
                }
                if (list.get(position).getProfession()!=null){
                    holder.tv_type.setText(list.get(position).getProfession());
                }else{
                    holder.tv_type.setText("");
                }
                if (list.get(position).getDistance()!=null){
                    holder.tv_juli.setText(list.get(position).getDistance());
                }else{
                    holder.tv_juli.setText("");
                }
                // Online "1" shows 在线 in green on circle_bg_lv. Otherwise online_time is formatted
                // by DateFormatUtil on circle_bg_hui. Color and background are set in both
                // branches so a recycled row never keeps the other state's style.
                if (list.get(position).getOnline()!=null&&list.get(position).getOnline().equals("1")){
                    holder.tv_zaixian.setText("在线");
                    holder.tv_zaixian.setTextColor(context.getResources().getColor(R.color.green));
                    holder.tv_zaixian.setBackgroundResource(R.drawable.circle_bg_lv);
                }else{
                    String date = DateFormatUtil.getTimeFormatText(list.get(position).getOnline_time());
                    holder.tv_zaixian.setTextColor(context.getResources().getColor(R.color.sec));
                    holder.tv_zaixian.setText(date);
                    holder.tv_zaixian.setBackgroundResource(R.drawable.circle_bg_hui);
                }
            }
        }

        // Listeners are replaced on each bind and capture this call's position; setClickListener
        // must have been called first, because setClick is used without a check.
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false marks a tap on the ll_click area.
                setClick.setClick(position,false);
            }
        });
        holder.ll_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true marks a tap on ll_guanzhu.
                setClick.setClick(position,true);
            }
        });
        return v; // 返回所写的视图
    }

    /**
     * Created once per inflated row and stored as its tag.
     */
    private class Holder { // 存放列表项控件的内部类

        RoundedImageView bg;
        TextView tv_name;
        TextView tv_address;
        TextView tv_age;
        TextView tv_type;
        TextView tv_juli;
        TextView tv_zaixian;
        CheckBox check_guanzhu;
        RelativeLayout ll_click;
        LinearLayout ll_guanzhu;
        TextView tv_photos;
        ImageView img_sex;

    }

    private SetClickLis setClick;

    public void setClickListener(SetClickLis mSetClick) {

        this.setClick = mSetClick;
    }
    /**
     * Receives the row position and which view was tapped: false for ll_click, true for
     * ll_guanzhu.
     */
    public interface SetClickLis {

        void setClick(int position, boolean is);
    }
}
