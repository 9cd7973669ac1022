/*
 * Turns a list of user entries into list rows, reusing each row's child views through a Holder
 * kept as the view's tag. Each bind fills the avatar, the photo-wall count, the name with one
 * badge, the introduction, age with constellation, profession, and a distance line. That line
 * shows "在线" in green when the user is online, and otherwise shows the last-online time in the
 * secondary color. Every text field has a blank fallback for null data, so recycled rows are
 * cleared.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratia.zone.R;
import com.syratia.zone.bean.IndexBean;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GzList_Adapter extends BaseAdapter {

    Context context;
    List<IndexBean.DataBeanX.DataBean> list;
    private SetClickLis setClick;
    /**
     * Holds constellation names in order, read as xingzuo[constellation - 1], so constellation
     * values 1 to 12 map to entries 0 to 11.
     */
    String[] xingzuo = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    public GzList_Adapter(Context context, List<IndexBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count is the size of the list held from the constructor.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        // Only a new row inflates the layout and looks up its views. Recycled rows reuse the
        // Holder from the tag, so every view below is set again on each bind.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_gzlist, null);
            holder.bg = (RoundedImageView) convertView.findViewById(R.id.bg);
            holder.tv_photos = (TextView) convertView.findViewById(R.id.tv_photos);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_juli = (TextView) convertView.findViewById(R.id.tv_juli);
            holder.ll_click = (RelativeLayout) convertView.findViewById(R.id.ll_click);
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
            // The badge is shown with the count only when the count is positive, and hidden
            // otherwise, so a recycled row never keeps a stale number. For example, 4 shows "4",
            // and 0 hides it.
            if (list.get(position).getPhoto_wall_count() > 0) {
                holder.tv_photos.setVisibility(View.VISIBLE);
                holder.tv_photos.setText(""+list.get(position).getPhoto_wall_count());
            } else {
                holder.tv_photos.setVisibility(View.GONE);
            }
            if (list.get(position).getNickname() != null) {
                holder.tv_name.setText(list.get(position).getNickname());
            } else {
                holder.tv_name.setText("");
            }
            // All three badges share the right-hand slot, and later checks win. Goddess beats face
            // verification, which beats VIP, an order unlike the date post list.
            if (list.get(position).getCustomer_level().equals("1")) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_vipp);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        drawable, null);
            }
            if (list.get(position).getFace_auth().equals("1")) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_zhenren);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        drawable, null);
            }
            if (list.get(position).getGoddess_auth().equals("1")) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_nvshen);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        drawable, null);
            }
            if (!list.get(position).getCustomer_level().equals("1") &&
                    !list.get(position).getFace_auth().equals("1") &&
                    !list.get(position).getGoddess_auth().equals("1")) {
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
            }
            if (list.get(position).getIntroduction() != null) {
                // The introduction text is what fills the view found as tv_address.
                holder.tv_address.setText(list.get(position).getIntroduction());
            } else {
                holder.tv_address.setText("");
            }
            if (list.get(position).getAge() != null) {
                // For example, an age of 25 with constellation 3 reads "25 · 白羊座"; without a
                // constellation (0), "25".
                holder.tv_age.setText(list.get(position).getAge() + (list.get(position).getConstellation() > 0 ? " · " + xingzuo[list.get(position).getConstellation() - 1] : ""));
            } else {
                holder.tv_age.setText("");
            }
            if (list.get(position).getProfession() != null) {
                holder.tv_type.setText(list.get(position).getProfession());
            } else {
                holder.tv_type.setText("");
            }

            // Only online "1" counts as online, and null or any other value takes the offline
            // branch. Either way a null distance blanks the line, yet the color is still set.
            if (list.get(position).getOnline() != null &&
                    list.get(position).getOnline().equals("1")) {
                if (list.get(position).getDistance() != null) {
                    holder.tv_juli.setText(list.get(position).getDistance() + " · " + "在线");
                } else {
                    holder.tv_juli.setText("");
                }
                holder.tv_juli.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                // For example, a distance of "2km" with an offline user reads "2km · " followed by
                // the formatted time since online_time.
                String ago = DateFormatUtil.getTimeFormatText(list.get(position).getOnline_time());
                if (list.get(position).getDistance() != null) {
                    holder.tv_juli.setText(list.get(position).getDistance() + " · " + ago);
                } else {
                    holder.tv_juli.setText("");
                }
                holder.tv_juli.setTextColor(context.getResources().getColor(R.color.sec));
            }
        }


        return convertView;
    }

    private class Holder {
        RoundedImageView bg;
        TextView tv_photos, tv_name, tv_address, tv_age, tv_type, tv_juli;
        RelativeLayout ll_click;
    }

    public void setClickListener(SetClickLis setClick) {
        this.setClick = setClick;
    }

    public interface SetClickLis {
        void setClick(int possion, boolean isbj);
    }
}
