/*
 * Binds a list of photo entries to cells, reusing each cell's views through a Holder kept as the
 * view's tag. Each bind loads the image from the entry's vague link and shows img_fen when role is
 * "1" and img_ship when type is "2".
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syratia.zone.R;
import com.syratia.zone.bean.InfPhotoBean;
import com.syratia.zone.utils.ImgLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class Infomation1_Adapter extends BaseAdapter {

    Context context;
    List<InfPhotoBean.DataBean.ListBean> listBeans;
    private SetClickLis setClick;

    public Infomation1_Adapter(Context context, List<InfPhotoBean.DataBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public int getCount() {
        // The cell count is the size of the list held from the constructor, so it must not be
        // null.
        return listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeans.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_information1, null);
            holder.bg = (RoundedImageView) convertView.findViewById(R.id.bg);
            holder.img_fen = (ImageView) convertView.findViewById(R.id.img_fen);
            holder.img_ship = (ImageView) convertView.findViewById(R.id.img_ship);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (listBeans != null && listBeans.size() > 0) {
            // A null link skips the load, so the image view keeps what it last showed.
            if (listBeans.get(position).getVague_link() != null) {
                ImgLoader.display(context, listBeans.get(position).getVague_link(),
                        holder.bg);
            }

            // Each overlay is set visible or gone in both branches, so a recycled cell never keeps
            // an icon from its earlier entry. A null role or type counts as not matching.
            if (listBeans.get(position).getRole() != null && listBeans.get(position).getRole().equals("1")) {
                holder.img_fen.setVisibility(View.VISIBLE);
            } else {
                holder.img_fen.setVisibility(View.GONE);
            }

            if (listBeans.get(position).getType() != null && listBeans.get(position).getType().equals("2")) {
                holder.img_ship.setVisibility(View.VISIBLE);
            } else {
                holder.img_ship.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    private class Holder {
        RoundedImageView bg;
        ImageView img_fen, img_ship;
    }

    public void setClickListener(SetClickLis setClick) {
        this.setClick = setClick;
    }

    public interface SetClickLis {
        void setClick(int possion, boolean isbj);
    }
}
