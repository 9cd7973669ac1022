/*
 * Shows notification rows built from Msg1Bean.DataBeanX.DataBean entries, using one of six text
 * styles chosen by a category string set through setType. getView fills a shared layout of avatar,
 * title, time and check label, loading images through ImgLoader and formatting time with
 * DateFormatUtil.timeStamp2Date1. While type is null only the time is bound, so setType has to be
 * called before the list is shown.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratia.zone.R;
import com.syratia.zone.bean.Msg1Bean;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MessageList_Adapter extends BaseAdapter {

    Context context;

    List<Msg1Bean.DataBeanX.DataBean> beans;

    private SetClickLis setClick;

    /**
     * Category code that getView compares with "1" to "6"; null or any other value binds neither
     * the title nor the avatar.
     */
    String type;

    public interface SetClickLis {
        void setClick(int position, boolean substance);
    }

    public MessageList_Adapter(Context context, List<Msg1Bean.DataBeanX.DataBean> beans) {
        this.beans = beans;
        this.context = context;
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

    /**
     * The new type applies only to rows bound after this call; rows already on screen change only
     * when the ListView binds them again.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_list, null);
            holder.bg = convertView.findViewById(R.id.bg);
            holder.tv_check = convertView.findViewById(R.id.tv_check);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (beans != null && beans.size() > 0) {
            if (beans.get(position).getTimestamp() > 0) {
                // A null pattern is passed here, while the other adapters pass an explicit
                // pattern.
                holder.tv_time.setText(DateFormatUtil.timeStamp2Date1(beans.get(position).getTimestamp(), null));
            }
            if (type != null) {
                // Type "1" hides the check label, shows the link image in the avatar slot, and
                // uses the content alone as the title, with no nickname.
                if (type.equals("1")) {
                    holder.tv_check.setVisibility(View.GONE);
                    if (beans.get(position).getLink() != null) {
                        ImgLoader.display(context, beans.get(position).getLink(), holder.bg);
                    }
                    if (beans.get(position).getContent() != null) {
                        holder.tv_name.setText(beans.get(position).getContent());
                    }
                } else if (type.equals("2")) {
                    // Types "2" to "6" all show the header image, passing a null String to
                    // ImgLoader when it is missing, and build the title from the nickname plus
                    // fixed or entry text.
                    if (beans.get(position).getHeader_img() != null) {
                        ImgLoader.display(context, beans.get(position).getHeader_img(), holder.bg);
                    } else {
                        ImgLoader.display(context, (String) null, holder.bg);
                    }
                    // liking_type "1" picks the liked-your-post text; every other value, null
                    // included, picks the liked-your-date text.
                    if (beans.get(position).getLiking_type() != null && beans.get(position).getLiking_type().equals("1")) {
                        holder.tv_name.setText(beans.get(position).getNickname() + "点赞了您的动态");
                    } else {
                        holder.tv_name.setText(beans.get(position).getNickname() + "点赞了您的约会");
                    }
                } else if (type.equals("3")) {
                    if (beans.get(position).getHeader_img() != null) {
                        ImgLoader.display(context, beans.get(position).getHeader_img(), holder.bg);
                    } else {
                        ImgLoader.display(context, (String) null, holder.bg);
                    }
                    // Types "3" and "5" build the same title: comment_type "1" picks the post
                    // wording and anything else the date wording, with the content added after the
                    // colon.
                    if (beans.get(position).getComment_type() != null && beans.get(position).getComment_type().equals("1")) {
                        holder.tv_name.setText(beans.get(position).getNickname() + "评论了您的动态：" + beans.get(position).getContent());
                    } else {
                        holder.tv_name.setText(beans.get(position).getNickname() + "评论了您的约会：" + beans.get(position).getContent());
                    }
                } else if (type.equals("4")) {
                    if (beans.get(position).getHeader_img() != null) {
                        ImgLoader.display(context, beans.get(position).getHeader_img(), holder.bg);
                    } else {
                        ImgLoader.display(context, (String) null, holder.bg);
                    }
                    if (beans.get(position).getContent() != null) {
                        // Type "4" places the content between the nickname and a fixed suffix, and
                        // sets no title when the content is null.
                        holder.tv_name.setText(beans.get(position).getNickname() + "报名了您" + beans.get(position).getContent() + "的约会");
                    }
                } else if (type.equals("5")) {
                    if (beans.get(position).getHeader_img() != null) {
                        ImgLoader.display(context, beans.get(position).getHeader_img(), holder.bg);
                    } else {
                        ImgLoader.display(context, (String) null, holder.bg);
                    }
                    if (beans.get(position).getComment_type() != null && beans.get(position).getComment_type().equals("1")) {
                        holder.tv_name.setText(beans.get(position).getNickname() + "评论了您的动态：" + beans.get(position).getContent());
                    } else {
                        holder.tv_name.setText(beans.get(position).getNickname() + "评论了您的约会：" + beans.get(position).getContent());
                    }
                } else if (type.equals("6")) {
                    if (beans.get(position).getHeader_img() != null) {
                        ImgLoader.display(context, beans.get(position).getHeader_img(), holder.bg);
                    } else {
                        ImgLoader.display(context, (String) null, holder.bg);
                    }
                    if (beans.get(position).getNote() != null) {
                        // Type "6" joins the note directly to the nickname, with no separator
                        // between them.
                        holder.tv_name.setText(beans.get(position).getNickname() + beans.get(position).getNote());
                    }
                }
            }

        }
        return convertView;
    }


    private class Holder {
        TextView tv_check, tv_time, tv_name;
        RoundedImageView bg;
    }

    public void setClickListener(SetClickLis setClick) {
        this.setClick = setClick;
    }

}
