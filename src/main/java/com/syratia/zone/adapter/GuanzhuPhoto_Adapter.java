/*
 * Binds a list of image URL strings to cells that each hold one ImageView, reusing each cell
 * through a Holder stored as the view's tag. Each bind loads the URL at that position through
 * ImgLoader.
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

public class GuanzhuPhoto_Adapter extends BaseAdapter {

    Context context;
    List<String> social_photo;
    private SetClickLis setClick;

    public GuanzhuPhoto_Adapter(Context context, List<String> social_photo) {
        this.context = context;
        this.social_photo = social_photo;
    }

    @Override
    public int getCount() {
        // The cell count is the size of the URL list given to the constructor, so that list must
        // not be null.
        return social_photo.size();
    }

    @Override
    public Object getItem(int position) {
        return social_photo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_guanzhuphoto, null);
            holder.bg = (ImageView) convertView.findViewById(R.id.bg);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A null entry is skipped without a load call, and the image view keeps whatever it last
        // showed.
        if (social_photo.get(position) != null) {
            ImgLoader.display(context, social_photo.get(position),
                    holder.bg);
        }

        return convertView;
    }

    private class Holder {
        ImageView bg;
    }

    public void setClickListener(SetClickLis setClick) {
        this.setClick = setClick;
    }

    public interface SetClickLis {
        void setClick(int possion, boolean isbj);
    }
}
