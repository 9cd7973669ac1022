/*
 * Turns a list of date posts into list rows, reusing each row's child views through a Holder kept
 * as the view's tag. Every getView call fills the avatar, name badge, sex icon, place, like and
 * comment counts, theme, date slot, hope, posting time and photo grid from the post at that
 * position. It hides the report icon when the post's cid equals the id given to setId, and it
 * picks which of the two signup buttons show from the post's button status. Taps go to the
 * SetClickLis set through setClickListener, except grid photo taps, which open ImageLoad1Activity
 * directly.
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
import com.syratia.zone.bean.YueHuiListBean;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.syratia.zone.view.MyGridview;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class Fragmentyuhui1_Adapter extends BaseAdapter {

    Context context;
    List<YueHuiListBean.DataBeanX.DataBean> list;
    /**
     * Only the click handlers read this listener, so setClickListener has to be called before a
     * row can be tapped.
     */
    private SetClickLis setClick;
    /**
     * The id compared with each post's cid while binding. It is null until setId is called, and
     * then no cid equals it, so every row shows the report icon.
     */
    String cid;

    public Fragmentyuhui1_Adapter(Context context, List<YueHuiListBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count is the size of the list held from the constructor, so the list must not be
        // null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the post, when the list
        // changes.
        return position;
    }


    public void setId(String cid) {
        this.cid = cid;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        // Only a new row inflates the layout and runs the findViewById lookups. A recycled row
        // gets its Holder back from the tag, so each view must be set on every bind, or it keeps
        // the values of the post it showed before.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fragmentyuhui, null);
            holder.tv_bmlist = (TextView) convertView.findViewById(R.id.tv_bmlist);
            holder.img_jubao = (ImageView) convertView.findViewById(R.id.img_jubao);
            holder.bg = (RoundedImageView) convertView.findViewById(R.id.bg);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.img_sex = (ImageView) convertView.findViewById(R.id.img_sex);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
            holder.tv_pinglun = (TextView) convertView.findViewById(R.id.tv_pinglun);
            holder.tv_zaixian = (TextView) convertView.findViewById(R.id.tv_zaixian);
            holder.my_gridview = (MyGridview) convertView.findViewById(R.id.my_gridview);
            holder.ll_click = (LinearLayout) convertView.findViewById(R.id.ll_click);
            holder.tv_qiwang = (TextView) convertView.findViewById(R.id.tv_qiwang);
            holder.tv_bmcheck = (TextView) convertView.findViewById(R.id.tv_bmcheck);


            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (list != null && list.size() > 0) {
            if (list.get(position).getHeader_img() != null) {
                ImgLoader.display(context, list.get(position).getHeader_img(),
                        holder.bg);
            } else {
                ImgLoader.display(context, (String) null, holder.bg);
            }
            if (list.get(position).getNickname() != null) {
                holder.tv_name.setText(list.get(position).getNickname());
            } else {
                holder.tv_name.setText("");
            }
            // All three badges go into the same right-hand slot, so a later check overwrites an
            // earlier one: goddess beats VIP, and VIP beats face verification. For example,
            // face_auth "1" with customer_level "1" shows the VIP icon.
            if (list.get(position).getFace_auth().equals("1")) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_zhenren);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        drawable, null);
            }
            if (list.get(position).getCustomer_level().equals("1")) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_vipp);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        drawable, null);
            }
            if (list.get(position).getGoddess_auth().equals("1")) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_nvshen);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        drawable, null);
            }
            // The drawable is cleared when none of the three flags is "1". That is the one step
            // that removes a badge left by the previous use of a recycled row.
            if (!list.get(position).getCustomer_level().equals("1") &&
                    !list.get(position).getFace_auth().equals("1") &&
                    !list.get(position).getGoddess_auth().equals("1")) {
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                         null, null);
            }
            // Any value other than "1", null included, shows the second icon, so the icon is
            // always reset.
            if (list.get(position).getSex() != null && list.get(position).getSex().equals("1")) {
                holder.img_sex.setImageResource(R.mipmap.ic_mendfg);
            } else {
                holder.img_sex.setImageResource(R.mipmap.ic_womensss);
            }
            // Both a null place and that exact hide-location text show the fallback label.
            if (list.get(position).getPlace() != null &&
                    !list.get(position).getPlace().equals("不显示所在位置")) {
                holder.tv_address.setText(list.get(position).getPlace());
            } else {
                holder.tv_address.setText("暂无地点");
            }
            if (list.get(position).getLikes_count() != null) {
                holder.tv_guanzhu.setText(list.get(position).getLikes_count());
            } else {
                holder.tv_guanzhu.setText("");
            }
            if (list.get(position).getComment_count() != null) {
                holder.tv_pinglun.setText(list.get(position).getComment_count());
            } else {
                holder.tv_pinglun.setText("");
            }
            // The like icon goes in the left slot of the count and is set in both branches, so a
            // recycled row cannot keep the wrong heart.
            if (list.get(position).getLikes_status() != null &&
                    list.get(position).getLikes_status().equals("1")) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_dianlianghou);
                holder.tv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_aixin);
                holder.tv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            if (list.get(position).getTheme() != null) {
                holder.tv_content.setText(list.get(position).getTheme());
            } else {
                holder.tv_content.setText("");
            }
            if (list.get(position).getDate() != null) {
                // The date and the slot are joined by two spaces, and the slot is not checked for
                // null.
                holder.tv_time.setText(list.get(position).getDate() + "  " + list.get(position).getSlot());
            } else {
                holder.tv_time.setText("");
            }
            if (list.get(position).getHope() != null) {
                holder.tv_qiwang.setText("期望对象:" + list.get(position).getHope());
            } else {
                holder.tv_qiwang.setText("");
            }
            // Only positive creation times are formatted; others show no time. The relative time
            // gets the "发布" suffix.
            if (list.get(position).getCreated_at() > 0) {
                String ago = DateFormatUtil.getTimeFormatText(list.get(position).getCreated_at());
                holder.tv_zaixian.setText(ago + "发布");
            } else {
                holder.tv_zaixian.setText("");
            }

            if (list.get(position).getDates_photo() != null) {
                // A new Photo_Adapter is built on every bind, so the grid always shows this row's
                // photos, and a row without a photo list shows none.
                Photo_Adapter adapter = new Photo_Adapter(context, list.get(position).getDates_photo());
                holder.my_gridview.setAdapter(adapter);
            } else {
                holder.my_gridview.setAdapter(null);
            }

            // The report icon is hidden on posts whose cid equals the adapter's id. With cid as
            // the argument, a null cid gives false here, not an exception.
            if (list.get(position).getCid().equals(cid)) {
                holder.img_jubao.setVisibility(View.GONE);
            } else {
                holder.img_jubao.setVisibility(View.VISIBLE);
            }

            // Both buttons are made visible again first, since an earlier status on this recycled
            // row may have hidden one. Each status then hides at most one of them, and a null or
            // unknown status leaves both visible with their current text.
            holder.tv_bmcheck.setVisibility(View.VISIBLE);
            holder.tv_bmlist.setVisibility(View.VISIBLE);
            if (list.get(position).getButton_status() != null) {
                if (list.get(position).getButton_status().equals("1")) {//我要报名
                    holder.tv_bmcheck.setVisibility(View.GONE);
                    holder.tv_bmlist.setText("我要报名");
                } else if (list.get(position).getButton_status().equals("2")) {//已报名
                    holder.tv_bmlist.setVisibility(View.GONE);
                    holder.tv_bmcheck.setText("已报名");
                } else if (list.get(position).getButton_status().equals("3")) {//结束报名
                    holder.tv_bmcheck.setText("查看报名");
                    holder.tv_bmlist.setText("结束报名");
                } else if (list.get(position).getButton_status().equals("4")) {//已结束
                    holder.tv_bmlist.setVisibility(View.GONE);
                    holder.tv_bmcheck.setText("已结束");
                }
            }
        }
        // The handlers are set again on every bind and capture this bind's position, so a recycled
        // row's taps point at the post it now shows.
        holder.my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int possion, long id) {
                // The viewer gets the whole photo list of the row as JSON and the tapped index as
                // a string. For example, tapping the third photo sends "2".
                context.startActivity(new Intent(context, ImageLoad1Activity.class)
                .putExtra("imgs", new Gson().toJson(list.get(position).getDates_photo()))
                        .putExtra("possion",""+possion)
                );
            }
        });
        holder.img_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false marks a report-icon tap, and the row body below sends true for the same
                // callback.
                setClick.setClick(position, false);
            }
        });
        // Copied into a final local so the anonymous listeners can read the holder.
        final Holder finalHolder = holder;
        holder.tv_bmcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler goes by the text shown, which the status branch set. Only "查看报名",
                // the text for status 3, opens the signup list, and the other labels do nothing.
                if (finalHolder.tv_bmcheck.getText().toString().equals("查看报名")){
                    setClick.goBmlist(position);
                }
            }
        });
        holder.tv_bmlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text "结束报名" (status 3) sends false, and any other text, such as "我要报名" for
                // status 1, sends true. Statuses 2 and 4 hide this button.
                if (finalHolder.tv_bmlist.getText().toString().equals("结束报名")){
                    setClick.setBmlist(position,false);
                }else {
                    setClick.setBmlist(position,true);
                }

            }
        });
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClick.setClick(position, true);
            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one row, found once when the row is inflated.
     */
    private class Holder {
        RoundedImageView bg;
        TextView tv_qiwang, tv_bmcheck, tv_bmlist, tv_name, tv_address, tv_content, tv_time, tv_guanzhu, tv_pinglun, tv_zaixian;
        ImageView img_sex, img_jubao;
        LinearLayout ll_click;
        MyGridview my_gridview;
    }

    public void setClickListener(SetClickLis setClick) {
        this.setClick = setClick;
    }

    /**
     * Every callback gets the row position in the list. The boolean tells report from row body in
     * setClick, and "结束报名" from other button text in setBmlist.
     */
    public interface SetClickLis {
        void setClick(int possion, boolean isguanzhu);

        void setBmlist(int possion, boolean isBMlist);

        void goBmlist(int possion);//查看报名
    }
}
