/*
 * Feeds a grid of named picture tiles from a list of entries: getView reuses a recycled tile or
 * inflates adapter_yhtypegrid, keeps its ImageView and TextView in a Holder tag, and then binds
 * the name and photo of the entry at that position.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syratia.zone.R;
import com.syratia.zone.bean.QiWangBean;
import com.syratia.zone.utils.ImgLoader;

import java.util.List;

public class YHTypeGrid_Adapter extends BaseAdapter {
    Context context;
    List<QiWangBean.DataBean> jieMuBeans;

    public YHTypeGrid_Adapter(Context context, List<QiWangBean.DataBean> jieMuBeans) {
        this.context = context;
        this.jieMuBeans = jieMuBeans;
    }

    @Override
    public Object getItem(int position) {
        return jieMuBeans.get(position);
    }

    @Override
    public int getCount() {
        // getCount reads the list passed to the constructor, which is held by reference, so
        // entries added to it appear once the grid is redrawn.
        return jieMuBeans.size();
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
            v = LayoutInflater.from(context).inflate(R.layout.adapter_yhtypegrid, null);
            holder = new Holder();
            holder.img_view = (ImageView)v.findViewById(R.id.img_view);
            holder.tv_name = (TextView)v.findViewById(R.id.tv_name);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (Holder) convertView.getTag();
        }
        // With an empty list nothing is bound and the tile is returned as it is.
        if(jieMuBeans!=null&&jieMuBeans.size()>0){
            // Name and photo are each bound only when non-null, and cleared otherwise, so a
            // recycled tile keeps nothing of the entry it showed before.
            if(jieMuBeans.get(position).getName()!=null){
                holder.tv_name.setText(jieMuBeans.get(position).getName());
            } else {
                holder.tv_name.setText("");
            }
            if (jieMuBeans.get(position).getPhoto() != null) {
                ImgLoader.display(context, jieMuBeans.get(position).getPhoto(), holder.img_view);
            } else {
                // The String cast picks that overload of ImgLoader.display for an entry without a
                // photo.
                ImgLoader.display(context, (String) null, holder.img_view);
            }
        }
        return v;
    }


    /**
     * Caches the tile's two views so the lookups happen only when a tile is inflated.
     */
    private class Holder {
        ImageView img_view;
        TextView tv_name;
    }
}
