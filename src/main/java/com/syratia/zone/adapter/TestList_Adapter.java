/*
 * Displays a String array as text rows, one element per row: getView inflates adapter_textlist
 * only when nothing is recycled, keeps its TextView in a Holder tag, and writes the element's
 * text.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratia.zone.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TestList_Adapter extends BaseAdapter {
    Context context;
    String [] list;
    private SetClickLis setClick;

    public TestList_Adapter(Context context, String [] list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public int getCount() {
        // The row count is the array length. The array is held by reference, so a changed element
        // shows after a redraw, but the count can never grow.
        return list.length;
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
            v = LayoutInflater.from(context).inflate(R.layout.adapter_textlist, null);
            holder = new Holder();
            holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (Holder) v.getTag();
        }
        if (list != null && list.length > 0) {
            // A null element leaves the text the recycled row already had.
            if (list[position] != null) {
                holder.tv_name.setText(list[position]);
            }
        }
        return v;
    }


    /**
     * Caches the row's TextView so findViewById runs only when a row is inflated.
     */
    private class Holder {
        RoundedImageView bg;
        TextView tv_name,tv_center;

    }

    public interface SetClickLis {
        void setClick(int postion, boolean isFenA);
    }

    public void setClickListener(SetClickLis click) {
        this.setClick = click;
    }
}
