/*
 * Binds a list of photo entries to tiles in an AdapterView. getView inflates adapter_photo1 only
 * when no recycled view is given, caches its child views in a Holder stored as the view tag, and
 * then chooses the image source, the delete overlay and two badges from the entry at that
 * position. The hint string set through setHint decides whether the overlay shows. A tap on the
 * overlay goes to the listener from setClickListener with the row position.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syratia.zone.R;
import com.syratia.zone.bean.InforBean;
import com.syratia.zone.utils.ImgLoader;

import java.util.List;

public class Photo1_Adapter extends BaseAdapter {
    Context context;
    private SetClickLis setClick;
    List<InforBean.DataBean.PhotosBean> social_photo;
    String type="0";
    /**
     * Only the exact value "1" shows the delete overlay; the default "0" hides it. A new value
     * applies only to rows bound after the change, so visible rows need a redraw.
     */
    String hint="0";

    public Photo1_Adapter(Context context, List<InforBean.DataBean.PhotosBean> social_photo) {
        this.context = context;
        this.social_photo = social_photo;
    }
    public void setHint(String h){
        hint=h;
    }
    public void setType(String t){
        type=t;
    }

    @Override
    public Object getItem(int position) {
        return social_photo.get(position);
    }

    @Override
    public int getCount() {
        return social_photo.size();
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
            // With a null root, the layout_ attributes on the layout's top element are not
            // applied.
            v = LayoutInflater.from(context).inflate(R.layout.adapter_photo1, null);
            holder = new Holder();
            holder.bg = (ImageView) v.findViewById(R.id.bg);
            holder.img_fen = (ImageView)v.findViewById(R.id.img_fen);
            holder.ll_shanchu = (LinearLayout)v.findViewById(R.id.ll_shanchu);
            holder.img_shanchu = (ImageView)v.findViewById(R.id.img_shanchu);
            holder.img_ship = (ImageView)v.findViewById(R.id.img_ship);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (Holder) v.getTag();
        }
        // With an empty list nothing is bound and the view is returned as it is.
        if (social_photo != null && social_photo.size() > 0) {
            // Image source order: link if present, else linkurl, else a placeholder drawable. For
            // example, link null and linkurl set shows linkurl. The overlay's visibility is set
            // only in this first branch.
            if (social_photo.get(position)!=null&&social_photo.get(position).getLink()!= null) {
                ImgLoader.display(context, social_photo.get(position).getLink(), holder.bg);
                if(hint.equals("1")){
                    holder.ll_shanchu.setVisibility(View.VISIBLE);
                    // Alpha 100 of 255 draws the overlay background at about 39% opacity.
                    holder.ll_shanchu.getBackground().setAlpha(100);
                }else{
                    holder.ll_shanchu.setVisibility(View.GONE);
                }
            }else  if (social_photo.get(position)!=null&&social_photo.get(position).getLinkurl()!= null){
                ImgLoader.display(context, social_photo.get(position).getLinkurl(), holder.bg);
            }else{
                ImgLoader.display(context, R.mipmap.ic_shangchuantupian, holder.bg);
            }

            // Badge img_ship shows only when type equals "2". A null or other type hides it, which
            // also resets a recycled row.
            if (social_photo.get(position)!=null&&social_photo.get(position).getType()!= null&&social_photo.get(position).getType().equals("2")) {
                holder.img_ship.setVisibility(View.VISIBLE);
            }else {
                holder.img_ship.setVisibility(View.GONE);
            }

            // Badge img_fen shows only when role equals "1", and is hidden otherwise.
            if (social_photo.get(position)!=null&&social_photo.get(position).getRole()!= null&&social_photo.get(position).getRole().equals("1")) {
                holder.img_fen.setVisibility(View.VISIBLE);
            }else {
                holder.img_fen.setVisibility(View.GONE);
            }

            // A new listener is attached on each bind, so the captured position always matches the
            // row now shown. The second argument is always true.
            holder.ll_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setClick.setClick(position,true);
                }
            });

        }
        return v;
    }

    private class Holder {
        ImageView   bg,img_fen,img_shanchu,img_ship;
        LinearLayout ll_shanchu;
    }

    public interface SetClickLis{
        void setClick(int postion,boolean isFenA);
    }

    public void setClickListener(SetClickLis click){
        this.setClick = click;
    }
}
