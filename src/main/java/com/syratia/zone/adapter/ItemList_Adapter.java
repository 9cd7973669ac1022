/*
 * Binds a list of QiWangBean.DataBean entries to one-line rows for a ListView, showing each
 * entry's name and coloring it by the entry's checked flag. The adapter keeps the caller's list
 * object, not a copy, so edits the caller makes to that list appear once the list view is
 * refreshed. Rows reuse one inflated layout through a Holder stored as the view's tag.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratia.zone.R;
import com.syratia.zone.bean.QiWangBean;

import java.util.List;

public class ItemList_Adapter extends BaseAdapter {

    Context context;

    List<QiWangBean.DataBean> jieMuBeans;

    public ItemList_Adapter(Context context, List<QiWangBean.DataBean> jieMuBeans) {
        this.context = context;
        this.jieMuBeans = jieMuBeans;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, because size() is called on it directly even though
        // getView checks it for null.
        return jieMuBeans.size();
    }

    @Override
    public Object getItem(final int position) {
        return jieMuBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the item id, so ids change when entries move within the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflating and looking up views happens only when the ListView has no recycled row to
        // offer; later calls read the Holder back from the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_itemlist, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (jieMuBeans != null && jieMuBeans.size() > 0) {
            if (jieMuBeans.get(position).getName() != null) {
                holder.tv_name.setText(jieMuBeans.get(position).getName());
            }
            // Unchecked entries get black text and checked ones the cA61 color. Because both
            // branches set a color, a recycled row does not keep the previous entry's color.
            if (!jieMuBeans.get(position).isChecked()) {
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.cA61));
            }
        }
        return convertView;
    }

    private class Holder {
        TextView tv_name;

    }
}
