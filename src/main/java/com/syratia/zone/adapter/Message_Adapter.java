/*
 * Lists chat conversations from MessageListBean.DataBean entries. Each row shows the other party's
 * avatar, nickname and online state, a date, a preview of the message, an unread count and a lock
 * overlay. The other party is chosen by comparing the entry's from and to ids with the id stored
 * through setCid. The body is parsed as JSON, and only type "1" reads text from it; the other
 * types show fixed bracketed labels. Rows reuse their views through a Holder kept as the view's
 * tag.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratia.zone.R;
import com.syratia.zone.bean.MessageListBean;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Message_Adapter extends BaseAdapter {

    Context context;

    List<MessageListBean.DataBean> beanList;

    private SetClickLis setClick;

    /**
     * Id compared with each entry's from and to values. While it is null, any non-null from counts
     * as the other party, because equals(null) is false.
     */
    String cid;

    public interface SetClickLis {
        void setClick(int position, boolean substance);
    }

    public Message_Adapter(Context context, List<MessageListBean.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(final int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message, null);
            holder.bg = convertView.findViewById(R.id.bg);
            holder.tv_num = convertView.findViewById(R.id.tv_num);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_date_juli = convertView.findViewById(R.id.tv_date_juli);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.ll_lock = convertView.findViewById(R.id.ll_lock);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Runs on every bind and sets the lock background's alpha to 200 out of 255, so the
        // overlay is partly see-through.
        holder.ll_lock.getBackground().setAlpha(200);
        if (beanList != null && beanList.size() > 0) {
            // If from differs from cid, the sender's profile (froms) is shown; otherwise, if to
            // differs from cid, the receiver's profile (tos) is shown. When both match cid or are
            // null, no profile field is bound.
            if (beanList.get(position).getFrom() != null && !beanList.get(position).getFrom().equals(cid)) {
                if (beanList.get(position).getFroms() != null && beanList.get(position).getFroms().getHeader_img() != null) {
                    ImgLoader.display(context, beanList.get(position).getFroms().getHeader_img(), holder.bg);
                } else {
                    // A missing profile or header image falls back to the launcher icon, using the
                    // display overload that takes a resource id.
                    ImgLoader.display(context, R.mipmap.ic_launcher, holder.bg);
                }
                if (beanList.get(position).getFroms() != null && beanList.get(position).getFroms().getNickname() != null) {
                    holder.tv_name.setText(beanList.get(position).getFroms().getNickname());
                }
                if (beanList.get(position).getFroms() != null && beanList.get(position).getFroms().getOnline() != null) {
                    // online "0" shows the offline label on the grey background; any other
                    // non-null value is shown as online, on the green background.
                    if (beanList.get(position).getFroms().getOnline().equals("0")) {
                        holder.tv_status.setText("离线");
                        holder.tv_status.setBackgroundResource(R.drawable.circle_bg_hui);
                        holder.tv_status.setTextColor(context.getResources().getColor(R.color.sec));
                    } else {
                        holder.tv_status.setText("在线");
                        holder.tv_status.setTextColor(context.getResources().getColor(R.color.green));
                        holder.tv_status.setBackgroundResource(R.drawable.circle_bg_lv);
                    }
                }
            } else if (beanList.get(position).getTo() != null && !beanList.get(position).getTo().equals(cid)) {
                if (beanList.get(position).getTos() != null && beanList.get(position).getTos().getHeader_img() != null) {
                    ImgLoader.display(context, beanList.get(position).getTos().getHeader_img(), holder.bg);
                } else {
                    ImgLoader.display(context, R.mipmap.ic_launcher, holder.bg);
                }
                if (beanList.get(position).getTos() != null && beanList.get(position).getTos().getNickname() != null) {
                    holder.tv_name.setText(beanList.get(position).getTos().getNickname());
                }
                if (beanList.get(position).getTos() != null && beanList.get(position).getTos().getOnline() != null) {
                    if (beanList.get(position).getTos().getOnline().equals("0")) {
                        holder.tv_status.setText("离线");
                        holder.tv_status.setBackgroundResource(R.drawable.circle_bg_hui);
                        holder.tv_status.setTextColor(context.getResources().getColor(R.color.sec));
                    } else {
                        holder.tv_status.setText("在线");
                        holder.tv_status.setTextColor(context.getResources().getColor(R.color.green));
                        holder.tv_status.setBackgroundResource(R.drawable.circle_bg_lv);
                    }
                }
            }
            // Only lock "0" hides the overlay; null or any other value shows it.
            if (beanList.get(position).getLock() != null&&beanList.get(position).getLock().equals("0")) {
                holder.ll_lock.setVisibility(View.GONE);
            }else{
                holder.ll_lock.setVisibility(View.VISIBLE);
            }
            if (beanList.get(position).getTimestamp() > 0) {
                // The pattern gives the year, month and day, each followed by its Chinese unit
                // character.
                holder.tv_date_juli.setText(DateFormatUtil.timeStamp2Date1(beanList.get(position).getTimestamp(), "yyyy年MM月dd日"));
            }
            if (beanList.get(position).getBody() != null) {
                try {
                    // The body is parsed before the type is checked, so a body that is not valid
                    // JSON goes to the catch and no preview text is set, even for types that show
                    // a fixed label.
                    JSONObject object = new JSONObject(beanList.get(position).getBody());
                    if (beanList.get(position).getType().equals("1")) {
                        // Type "1" reads the testMsg key, and getString throws JSONException when
                        // the key is missing, which the same catch handles. Types "2" to "6" show
                        // fixed labels for image, voice, video, location and red packet.
                        holder.tv_content.setText(object.getString("testMsg"));
                    } else if (beanList.get(position).getType().equals("2")) {
                        holder.tv_content.setText("[图片]");
                    } else if (beanList.get(position).getType().equals("3")) {
                        holder.tv_content.setText("[语音]");
                    } else if (beanList.get(position).getType().equals("4")) {
                        holder.tv_content.setText("[视频]");
                    } else if (beanList.get(position).getType().equals("5")) {
                        holder.tv_content.setText("[位置信息]");
                    } else if (beanList.get(position).getType().equals("6")) {
                        holder.tv_content.setText("[红包]");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A count of 3 shows the badge with the text "3", since adding "" turns the int into
            // its decimal text; zero or a negative count hides the badge.
            if (beanList.get(position).getFlag_count() > 0) {
                holder.tv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setText(beanList.get(position).getFlag_count() + "");
            } else {
                holder.tv_num.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    private class Holder {
        TextView tv_num, tv_name, tv_date_juli, tv_content, tv_status;
        RoundedImageView bg;
        LinearLayout ll_lock;
    }

    public void setClickListener(SetClickLis setClick) {
        this.setClick = setClick;
    }

}
