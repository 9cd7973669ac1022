/*
 * Renders comment rows: getView reuses or inflates adapter_pinglun, caches its views in a Holder
 * kept as the view tag, and fills the avatar, the nickname with at most one badge drawable, the
 * comment text and a formatted creation time from the comment at that position.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syratia.zone.R;
import com.syratia.zone.bean.CommentBean;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PingLun_Adapter extends BaseAdapter {
    Context context;
    List<CommentBean.DataBeanX.DataBean> list;
    private SetClickLis setClick;

    public PingLun_Adapter(Context context, List<CommentBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // getCount reads the list passed to the constructor, which is held by reference, so
        // changes to that list appear once the AdapterView is told to redraw.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        final View v;
        if (convertView == null) {
            // adapter_pinglun is inflated without a parent, so the layout_ attributes on its root
            // are not applied.
            v = LayoutInflater.from(context).inflate(R.layout.adapter_pinglun, null);
            holder = new Holder();
            holder.bg = (RoundedImageView) v.findViewById(R.id.bg);
            holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            holder.tv_address = (TextView) v.findViewById(R.id.tv_address);
            holder.tv_content = (TextView) v.findViewById(R.id.tv_content);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (Holder) v.getTag();
        }
        // A field that is null or, for the time, not positive is cleared, so a recycled row keeps
        // nothing of the comment it showed before.
        if (list != null && list.size() > 0) {
            if (list.get(position).getHeader_img() != null) {
                ImgLoader.display(context, list.get(position).getHeader_img(), holder.bg);
            } else {
                // The cast selects the String overload of ImgLoader.display, passing null for a
                // comment without an avatar.
                ImgLoader.display(context, (String) null, holder.bg);
            }
            if (list.get(position).getNickname() != null) {
                holder.tv_name.setText(list.get(position).getNickname());
            } else {
                holder.tv_name.setText("");
            }
            // Unlike nickname and content, customer_level, face_auth and goddess_auth are not
            // null-checked, so every item must carry them. Each match replaces the right-hand
            // drawable, so only one badge is shown: goddess_auth over face_auth over
            // customer_level. With none of them, no badge is shown.
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Only the exact string "1" counts as set; "0" or any other value adds no badge.
            if(list.get(position).getCustomer_level().equals("1")){
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_vipp);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            if(list.get(position).getFace_auth().equals("1")){
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_zhenren);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            if(list.get(position).getGoddess_auth().equals("1")){
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_nvshen);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            if (list.get(position).getContent() != null) {
                holder.tv_content.setText(list.get(position).getContent());
            } else {
                holder.tv_content.setText("");
            }
            // Only a positive created_at is formatted; 0 or a negative value leaves the line
            // empty. DateFormatUtil turns the value into text, and a fixed suffix is appended to
            // it.
            if (list.get(position).getCreated_at() > 0) {
                String time = DateFormatUtil.getTimeFormatText(list.get(position).getCreated_at());
                holder.tv_address.setText(time+"评论");
            } else {
                holder.tv_address.setText("");
            }
        }
        return v;
    }


    /**
     * Holds the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private class Holder {
        RoundedImageView bg;
        ImageView img_jubao;
        TextView tv_name, tv_address, tv_content;

    }

    /**
     * Callback contract taking a position and a boolean; setClickListener stores the
     * implementation in setClick.
     */
    public interface SetClickLis {
        void setClick(int postion, boolean isFenA);
    }

    public void setClickListener(SetClickLis click) {
        this.setClick = click;
    }
}
