/*
 * Shows a list of image address strings as tiles: getView reuses a recycled view or inflates
 * adapter_photo, keeps its single ImageView in a Holder stored as the view tag, and hands the
 * string at that position to ImgLoader.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syratia.zone.R;
import com.syratia.zone.utils.ImgLoader;

import java.util.List;

public class Photo_Adapter extends BaseAdapter {
    Context context;
    private SetClickLis setClick;
    List<String> social_photo;

    public Photo_Adapter(Context context, List<String> social_photo) {
        this.context = context;
        this.social_photo = social_photo;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the address string itself and getItemId the position, so ids do not stay
        // stable when the list changes.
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

    int height=0;
    public void setHeight(int h){
        height=h;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        final View v;
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.adapter_photo, null);
            holder = new Holder();
            holder.bg = (ImageView) v.findViewById(R.id.bg);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (Holder) v.getTag();
        }
        // A null entry loads nothing, so a recycled tile keeps the image it showed before.
        if (social_photo.get(position)!= null) {
            ImgLoader.display(context, social_photo.get(position), holder.bg);
        }
        return v;
    }


    private class Holder {
        ImageView bg;

    }

    public interface SetClickLis{
        void setClick(int postion,boolean isFenA);
    }

    public void setClickListener(SetClickLis click){
        this.setClick = click;
    }
}
