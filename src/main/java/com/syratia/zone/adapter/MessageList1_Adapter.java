/*
 * Renders Msg1Bean.DataBeanX.DataBean messages in which each row is either an incoming request,
 * with accept and decline buttons or a status line, or another user's reply to such a request.
 * getView chooses which parts of the row to show from apply_type and examine, loads avatars and
 * images through ImgLoader, and formats the timestamp with DateFormatUtil. Taps on buttons and
 * images are passed, with the row position, to the SetClickLis registered through
 * setClickListener, so that listener has to be set before any row is tapped.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratia.zone.R;
import com.syratia.zone.bean.Msg1Bean;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MessageList1_Adapter extends BaseAdapter {

    Context context;

    List<Msg1Bean.DataBeanX.DataBean> beans;

    /**
     * Receives every tap from every row and stays null until setClickListener is called.
     */
    private SetClickLis setClick;

    /**
     * setClick reports the two buttons, true for accept and false for decline. setCheck reports
     * taps on the avatar or the check label with false, and taps on the request image with true.
     */
    public interface SetClickLis {
        void setClick(int position, boolean substance);

        void setCheck(int position, boolean type);
    }

    public MessageList1_Adapter(Context context, List<Msg1Bean.DataBeanX.DataBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(final int position) {
        return beans.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_list1, null);
            holder.img_view = convertView.findViewById(R.id.img_view);
            holder.img_view1 = convertView.findViewById(R.id.img_view1);
            holder.bg = convertView.findViewById(R.id.bg);
            holder.tv_check = convertView.findViewById(R.id.tv_check);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_open = convertView.findViewById(R.id.tv_open);
            holder.tv_close = convertView.findViewById(R.id.tv_close);
            holder.tv_msg = convertView.findViewById(R.id.tv_msg);
            holder.ll_button = convertView.findViewById(R.id.ll_button);
            holder.rl_img = convertView.findViewById(R.id.rl_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (beans != null && beans.size() > 0) {
            if (beans.get(position).getApply_type() != null) {
                // apply_type "1" marks a request row: the image area and the button bar are shown,
                // and the title is the nickname followed by a fixed request text.
                if (beans.get(position).getApply_type().equals("1")) {
                    holder.rl_img.setVisibility(View.VISIBLE);
                    holder.ll_button.setVisibility(View.VISIBLE);
                    holder.tv_name.setText(beans.get(position).getNickname() + "请求查看您的详情页");
                    // examine "0" shows both buttons and hides the status line. "1" and "2" hide
                    // the buttons and show a status text instead, green for "1" and red for "2".
                    if (beans.get(position).getExamine() != null && beans.get(position).getExamine().equals("0")) {
                        holder.tv_msg.setVisibility(View.GONE);
                        holder.tv_open.setVisibility(View.VISIBLE);
                        holder.tv_close.setVisibility(View.VISIBLE);
                    } else if (beans.get(position).getExamine() != null && beans.get(position).getExamine().equals("1")) {
                        holder.tv_msg.setVisibility(View.VISIBLE);
                        holder.tv_msg.setText("已同意请求");
                        holder.tv_msg.setTextColor(context.getResources().getColor(R.color.green));
                        holder.tv_open.setVisibility(View.GONE);
                        holder.tv_close.setVisibility(View.GONE);
                    } else if (beans.get(position).getExamine() != null && beans.get(position).getExamine().equals("2")) {
                        holder.tv_msg.setVisibility(View.VISIBLE);
                        holder.tv_msg.setText("已拒绝请求");
                        holder.tv_open.setVisibility(View.GONE);
                        holder.tv_close.setVisibility(View.GONE);
                        holder.tv_msg.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    if (beans.get(position).getLink() != null) {
                        ImgLoader.display(context, beans.get(position).getLink(), holder.img_view);
                    }
                    // history "0" puts ic_yuehoujif in the badge image; any other value, null
                    // included, puts ic_yifenhui there.
                    if (beans.get(position).getHistory() != null && beans.get(position).getHistory().equals("0")) {
                        holder.img_view1.setImageResource(R.mipmap.ic_yuehoujif);
                    } else {
                        holder.img_view1.setImageResource(R.mipmap.ic_yifenhui);
                    }
                } else {
                    // Any other apply_type marks a reply row. examine "1" picks the agreed text
                    // and every other value, null included, picks the refused text. The button
                    // bar, the status line and the image area are all hidden.
                    if (beans.get(position).getExamine() != null && beans.get(position).getExamine().equals("1")) {
                        holder.tv_name.setText(beans.get(position).getNickname() + "同意了您的查看请求");
                    } else {
                        holder.tv_name.setText(beans.get(position).getNickname() + "拒绝了您的查看请求");
                    }
                    holder.ll_button.setVisibility(View.GONE);
                    holder.tv_msg.setVisibility(View.GONE);
                    holder.rl_img.setVisibility(View.GONE);
                }
            }
            // When the header image is missing, ImgLoader is still called, with a null String, so
            // the avatar view is always handed to the loader.
            if (beans.get(position).getHeader_img() != null) {
                ImgLoader.display(context, beans.get(position).getHeader_img(), holder.bg);
            } else {
                ImgLoader.display(context, (String) null, holder.bg);
            }
            // Only positive timestamps are passed to getTimeFormatText.
            if (beans.get(position).getTimestamp() > 0) {
                holder.tv_time.setText(DateFormatUtil.getTimeFormatText(beans.get(position).getTimestamp()));
            }
        }
        // Listeners are attached again on every bind because each one captures this call's
        // position, not the position the recycled view showed last.
        holder.tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClick.setClick(position, true);
            }
        });

        holder.tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClick.setClick(position, false);
            }
        });

        // The avatar and the check label both report setCheck with false, so the listener cannot
        // tell which of the two was tapped.
        holder.bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClick.setCheck(position, false);
            }
        });
        holder.tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClick.setCheck(position, false);
            }
        });

        // The request image is the only view that reports setCheck with true.
        holder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClick.setCheck(position, true);
            }
        });
        return convertView;
    }

    private class Holder {
        TextView tv_check, tv_time, tv_name, tv_close, tv_open, tv_msg;
        RoundedImageView bg, img_view, img_view1;
        LinearLayout ll_button;
        RelativeLayout rl_img;
    }

    public void setClickListener(SetClickLis setClick) {
        this.setClick = setClick;
    }

}
