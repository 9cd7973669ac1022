/*
 * Shows a list of users, each with an avatar, a nickname with at most one badge icon, and a button
 * whose taps go back to the owner through the SetClickLis callback. getView reuses recycled rows
 * via a Holder kept in the view tag. It refills every field on each bind, including clearing the
 * badge, so old values don't carry over into a reused row. The owner must call setClickListener
 * before any tap, because the button listener calls the callback without a null check.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratia.zone.R;
import com.syratia.zone.bean.IndexBean;
import com.syratia.zone.utils.ImgLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BlackList_Adapter extends BaseAdapter {
    List<IndexBean.DataBeanX.DataBean> list;
    Context context;
    private SetClickLis setClick;



    public BlackList_Adapter(Context context, List<IndexBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_blacklist, null);
            holder.bg = view.findViewById(R.id.bg);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_center = view.findViewById(R.id.tv_center);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        if (list != null && list.size() > 0) {
            if (list.get(i).getHeader_img() != null) {
                ImgLoader.display(context, list.get(i).getHeader_img(), holder.bg);
            } else {
                // The cast picks the String overload of display, so the loader is still called for
                // this image view when the user has no avatar.
                ImgLoader.display(context, (String) null, holder.bg);
            }
            if (list.get(i).getNickname() != null) {
                holder.tv_name.setText(list.get(i).getNickname());
            } else {
                holder.tv_name.setText("");
            }
            // Each flag check calls equals on the getter's value, so these three fields must be
            // non-null. Every match replaces the right-hand icon, so the last true one wins: a
            // goddess flag beats the real-person flag, which beats VIP.
            if (list.get(i).getCustomer_level().equals("1")) {
                Drawable male = context.getResources().getDrawable(R.mipmap.ic_vipp);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, male, null);

            }
            if (list.get(i).getFace_auth().equals("1")) {
                Drawable male = context.getResources().getDrawable(R.mipmap.ic_zhenren);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, male, null);

            }
            if (list.get(i).getGoddess_auth().equals("1")) {
                Drawable male = context.getResources().getDrawable(R.mipmap.ic_nvshen);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, male, null);

            }
            // The icon is cleared when none of the three flags is "1". That lets a recycled row drop
            // the previous user's icon.
            if (!list.get(i).getCustomer_level().equals("1")&&!list.get(i).getFace_auth().equals("1")&&!list.get(i).getGoddess_auth().equals("1")) {
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        }
        // A new listener is set on each bind so that it captures this row's position rather than
        // the one the view was first created for.
        holder.tv_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClick.setClick(i, true);
            }
        });
        return view;

    }

    public void setClickListener(SetClickLis setClickListener) {
        this.setClick = setClickListener;

    }

    /**
     * Implemented by the owner to receive the tapped row's position and a boolean; this adapter
     * only ever passes true.
     */
    public interface SetClickLis {
        void setClick(int positon, boolean isOn);
    }

    private class Holder {
        RoundedImageView bg;
        TextView tv_name;
        TextView tv_center;
    }
}
