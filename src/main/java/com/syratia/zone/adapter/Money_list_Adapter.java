/*
 * Shows money records from MoneyRecordBean.DataBeanX.DataBean entries as rows with an avatar, a
 * nickname, a time and a signed amount colored by its sign. getView sets the name and time to
 * empty text when a record has none, so a reused row does not keep the previous record's values.
 * Views are cached in a Holder stored as the row's tag.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratia.zone.R;
import com.syratia.zone.bean.MoneyRecordBean;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class Money_list_Adapter extends BaseAdapter {

    Context context;

    List<MoneyRecordBean.DataBeanX.DataBean> list;

    private SetClickLis setClick;

    public interface SetClickLis {
        void setClick(int position, boolean substance);
    }

    public Money_list_Adapter(Context context, List<MoneyRecordBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, because size() is called on it directly even though
        // getView checks it for null.
        return list.size();
    }

    @Override
    public Object getItem(final int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_money_list, null);
            holder.bg = convertView.findViewById(R.id.bg);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_money = convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            if (list.get(position).getAmount() != null) {
                holder.tv_money.setText(list.get(position).getAmount());
                // The amount string is shown as it is. Any "+" in it, as in "+20.00", turns it
                // green; any other text, such as "-20.00" or "20.00", turns it red.
                if (list.get(position).getAmount().contains("+")) {
                    holder.tv_money.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.tv_money.setTextColor(context.getResources().getColor(R.color.red));
                }
            }
            if (list.get(position).getNickname() != null) {
                holder.tv_name.setText(list.get(position).getNickname());
            } else {
                // Setting empty text when the nickname is null stops a recycled row from keeping
                // the previous record's name.
                holder.tv_name.setText("");
            }
            // A zero or negative timestamp shows no time.
            if (list.get(position).getTimestamp() > 0) {
                // The pattern shows the full date followed by a 24-hour time with seconds.
                holder.tv_time.setText(DateFormatUtil.timeStamp2Date1(list.get(position).getTimestamp(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                holder.tv_time.setText("");
            }
            if (list.get(position).getHeader_img() != null) {
                ImgLoader.display(context, list.get(position).getHeader_img(), holder.bg);
            } else {
                // The cast selects the String overload of display, so a missing image is still
                // passed to the loader for this avatar view rather than skipped.
                ImgLoader.display(context, (String) null, holder.bg);
            }
        }
        return convertView;
    }


    private class Holder {
        TextView tv_money, tv_name, tv_time;
        RoundedImageView bg;
    }

    public void setClickListener(SetClickLis setClick) {
        this.setClick = setClick;
    }

}
