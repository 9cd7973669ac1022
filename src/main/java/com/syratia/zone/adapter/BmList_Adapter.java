/*
 * Renders a list of entries, each row showing the poster's avatar, a photo, a nickname with a
 * badge icon, and how long ago it was posted. getView reuses rows through a Holder in the view tag
 * and rewrites each shown field on every bind, so recycled rows carry no stale data. Taps on the
 * photo and the avatar start activities directly from the adapter's context. The contact and
 * report controls are forwarded to the owner through SetClickLis, whose boolean tells them apart.
 * The owner must set that callback with setClickListener before either control is tapped.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syratia.zone.R;
import com.syratia.zone.activity.ImageLoad1Activity;
import com.syratia.zone.activity.InfomationDetailActivity;
import com.syratia.zone.bean.YHBMBean;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BmList_Adapter extends BaseAdapter {
    List<YHBMBean.DataBeanX.DataBean> list;
    Context context;
    private SetClickLis setClick;



    public BmList_Adapter(Context context, List<YHBMBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        // The list must be non-null, as its size is read with no check.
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_bmlist, null);
            holder.bg = view.findViewById(R.id.bg);
            holder.img_view = view.findViewById(R.id.img_view);
            holder.img_jubao = view.findViewById(R.id.img_jubao);
            holder.tv_name = view.findViewById(R.id.tv_name);
            // The publish time is shown in the view with id tv_adress, held in the tv_zaixian
            // field.
            holder.tv_zaixian = view.findViewById(R.id.tv_adress);
            holder.tv_lianxi = view.findViewById(R.id.tv_lianxi);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        if (list != null && list.size() > 0) {
            if (list.get(i).getHeader_img() != null) {
                ImgLoader.display(context, list.get(i).getHeader_img(), holder.bg);
            } else {
                // The cast picks the String overload, so the loader is called for this view even
                // when the entry has no avatar; the photo below follows the same rule.
                ImgLoader.display(context, (String) null, holder.bg);
            }
            if (list.get(i).getPhoto() != null) {
                ImgLoader.display(context, list.get(i).getPhoto(), holder.img_view);
            } else {
                ImgLoader.display(context, (String) null, holder.img_view);
            }
            if (list.get(i).getNickname() != null) {
                holder.tv_name.setText(list.get(i).getNickname());
            } else {
                holder.tv_name.setText("");
            }
            // Each matching flag replaces the right-hand icon, so the last true one wins: goddess
            // beats real-person, which beats VIP. The icon is cleared when none of the three flags
            // is "1".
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
            if (!list.get(i).getCustomer_level().equals("1")&&!list.get(i).getFace_auth().equals("1")&&!list.get(i).getGoddess_auth().equals("1")) {
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // The time is shown only for a positive created_at (otherwise cleared), and the
            // formatted text gets the suffix "发布".
            if (list.get(i).getCreated_at()>0){
                String time = DateFormatUtil.getTimeFormatText(list.get(i).getCreated_at());
                holder.tv_zaixian.setText(time+"发布");
            } else {
                holder.tv_zaixian.setText("");
            }

        }

        holder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list item is read when the photo is tapped, not when the row was bound, so
                // the list must still hold position i at that moment. The single URL is wrapped in
                // a one-element array and sent as a JSON array string, with "possion" set to the
                // string "0" for the first image.
                String imgs[] = {list.get(i).getPhoto()};
                context.startActivity(new Intent(context, ImageLoad1Activity.class).putExtra("imgs", new Gson().toJson(imgs)).putExtra("possion","0"));

            }
        });

        holder.bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The avatar opens the detail screen for this entry, passing its cid as the "cid"
                // extra.
                context.startActivity(new Intent(context, InfomationDetailActivity.class).putExtra("cid",list.get(i).getCid()));
            }
        });


        holder.tv_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Contact taps report true and report taps report false, so one callback tells the
                // owner which action was picked for position i.
                setClick.setClick(i, true);
            }
        });

        holder.img_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClick.setClick(i, false);
            }
        });

        return view;

    }

    public void setClickListener(SetClickLis setClickListener) {
        this.setClick = setClickListener;

    }

    public interface SetClickLis {
        void setClick(int positon, boolean isOn);
    }

    /**
     * Keeps the looked-up views of one inflated row so a recycled view skips findViewById.
     */
    private class Holder {
        RoundedImageView bg;
        RoundedImageView img_view;
        TextView tv_name;
        TextView tv_zaixian;
        TextView tv_check;
        TextView tv_lianxi;
        TextView tv_money;
        TextView tv_date;
        TextView img_jubao;
        TextView tv_gone;
        TextView tv_xuqi;
        LinearLayout ll_bg,ll_status5,ll_status3;
        TextView tv_status,tv_money1,tv_xfk,tv_fukuan,tv_syme;





    }
}
