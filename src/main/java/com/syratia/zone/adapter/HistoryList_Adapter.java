/*
 * Turns a list of visitor entries into list rows, reusing each row's child views through a Holder
 * kept as the view's tag. Each bind shows the visitor's avatar, the nickname followed by
 * "查看了您的资料", and the visit timestamp formatted by DateFormatUtil.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratia.zone.R;
import com.syratia.zone.bean.IndexBean;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HistoryList_Adapter extends BaseAdapter {

    Context context;
    List<IndexBean.DataBeanX.DataBean> list;
    private SetClickLis setClick;

    public HistoryList_Adapter(Context context, List<IndexBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count is the size of the list held from the constructor.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        // Only a new row inflates the layout and looks up its views, and later binds reuse the
        // Holder from the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_historylist, null);
            holder.bg = (RoundedImageView) convertView.findViewById(R.id.bg);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_center = (TextView) convertView.findViewById(R.id.tv_center);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (list != null && list.size() > 0) {
            if (list.get(position).getHeader_img() != null) {
                ImgLoader.display(context, list.get(position).getHeader_img(),
                        holder.bg);
            } else {
                // A null avatar URL still calls display with an explicit String-typed null, not
                // skipping the call.
                ImgLoader.display(context, (String) null, holder.bg);
            }
            if (list.get(position).getNickname() != null) {
                // A nickname such as "Ann" becomes "Ann查看了您的资料". A null nickname blanks the line
                // rather than showing the suffix alone.
                holder.tv_name.setText(list.get(position).getNickname()+"查看了您的资料");
            } else {
                holder.tv_name.setText("");
            }
            // Only a positive timestamp is formatted and written. Otherwise tv_content is not
            // touched on this bind.
            if (list.get(position).getTimestamp() > 0) {
                holder.tv_content.setText(DateFormatUtil.timeStamp2Date1(list.get(position).getTimestamp(),null));
            }
        }


        return convertView;
    }

    private class Holder {
        RoundedImageView bg;
        TextView tv_name, tv_center, tv_content;
    }

    public void setClickListener(SetClickLis setClick) {
        this.setClick = setClick;
    }

    public interface SetClickLis {
        void setClick(int possion, boolean isbj);
    }
}
