/*
 * Renders a chat conversation as a list of message bubbles. setID stores the id that marks a
 * message as sent by this side, and setImg stores the two avatar URLs. Both should be called
 * before the list draws, since getView reads them on every bind. For each message, getView picks
 * the right-hand layout when the sender equals the stored id and the left-hand one otherwise,
 * hides all bubbles on that side, parses the message body as JSON and shows just the bubble
 * matching the message type. Avatar taps go to the owner through SetClickLis, which must be set
 * with setClickListener beforehand.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratia.zone.R;
import com.syratia.zone.bean.ChatListBean;
import com.syratia.zone.utils.ImgLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatList_Adapter extends BaseAdapter {

    List<ChatListBean.DataBeanX.DataBean> beanList;
    Context context;
    private SetClickLis setClick;
    /**
     * formImg is shown beside messages from the other party and toImg beside this side's messages;
     * both stay empty strings until setImg is called.
     */
    String formImg = "", toImg = "";

    public ChatList_Adapter(Context context, List<ChatListBean.DataBeanX.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        // beanList must be non-null; its size is read with no check.
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Compared with each message's sender; until setID is called it is null, so equals returns
     * false and every message is drawn on the left.
     */
    String cid;

    public void setID(String cid) {
        this.cid = cid;
    }

    public void setImg(String formImg, String toImg) {
        this.formImg = formImg;
        this.toImg = toImg;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            // One layout holds both the left and right version of every bubble, so a single
            // recycled view can show either side just by toggling visibility.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_chat_list_left, null);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_name1 = view.findViewById(R.id.tv_name1);
            holder.ll_left = view.findViewById(R.id.ll_left);
            holder.ll_right = view.findViewById(R.id.ll_right);
            holder.bg = view.findViewById(R.id.bg);
            holder.bg1 = view.findViewById(R.id.bg1);
            holder.tv_yuyin = view.findViewById(R.id.tv_yuyin);
            holder.tv_yuyin1 = view.findViewById(R.id.tv_yuyin1);
            holder.img_view = view.findViewById(R.id.img_view);
            holder.img_view1 = view.findViewById(R.id.img_view1);
            holder.ll_map = view.findViewById(R.id.ll_map);
            holder.ll_map1 = view.findViewById(R.id.ll_map1);
            holder.tv_localtionName = view.findViewById(R.id.tv_localtionName);
            holder.tv_localtionName1 = view.findViewById(R.id.tv_localtionName1);
            holder.tv_address = view.findViewById(R.id.tv_address);
            holder.tv_address1 = view.findViewById(R.id.tv_address1);
            holder.ll_hongbao = view.findViewById(R.id.ll_hongbao);
            holder.ll_hongbao1 = view.findViewById(R.id.ll_hongbao1);
            holder.tv_type = view.findViewById(R.id.tv_type);
            holder.tv_type1 = view.findViewById(R.id.tv_type1);
            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.tv_content1 = view.findViewById(R.id.tv_content1);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        if (beanList != null && beanList.size() > 0) {
            // For example, with cid "42" a message whose from is "42" is drawn on the right; a
            // null from always falls to the left branch.
            if (beanList.get(i).getFrom() != null && beanList.get(i).getFrom().equals(cid)) {
                // Hiding every right-side bubble first means only the one chosen below is visible,
                // so a recycled row that showed a different type doesn't keep its old bubble; a
                // type outside 1 to 6 leaves them all hidden.
                holder.ll_left.setVisibility(View.GONE);
                holder.ll_right.setVisibility(View.VISIBLE);
                holder.tv_name1.setVisibility(View.GONE);
                holder.tv_yuyin1.setVisibility(View.GONE);
                holder.ll_map1.setVisibility(View.GONE);
                holder.ll_hongbao1.setVisibility(View.GONE);
                holder.img_view1.setVisibility(View.GONE);
                ImgLoader.display(context, toImg, holder.bg1);

                JSONObject object = null;
                try {
                    // The body is a JSON string whose keys depend on the message type.
                    object = new JSONObject(beanList.get(i).getBody());

                    if (beanList.get(i).getType().equals("1")) {
                        //1文字消息
                        holder.tv_name1.setVisibility(View.VISIBLE);
                        holder.tv_name1.setText(object.getString("testMsg") + "");

                    } else if (beanList.get(i).getType().equals("2")) {
                        //2图片消息
                        holder.img_view1.setVisibility(View.VISIBLE);
                        // Image messages show the URL under imgThumbUrl, not a full-size image.
                        ImgLoader.display(context, object.getString("imgThumbUrl") + "", holder.img_view1);


                    } else if (beanList.get(i).getType().equals("3")) {
                        //3语音气泡
                        holder.tv_yuyin1.setVisibility(View.VISIBLE);
                        // The duration is followed by two apostrophes as a seconds mark, so a
                        // duration of 5 shows as 5''.
                        holder.tv_yuyin1.setText(object.getString("audioDuration") + "''");
                        // A read voice message shows the ic_zanting icon to the left of its text,
                        // an unread one ic_play.
                        if (beanList.get(i).isRead()) {
                            Drawable activitie = context.getResources().getDrawable(R.mipmap.ic_zanting);
                            holder.tv_yuyin1.setCompoundDrawablesWithIntrinsicBounds(activitie, null, null, null);
                        } else {
                            Drawable activitie = context.getResources().getDrawable(R.mipmap.ic_play);
                            holder.tv_yuyin1.setCompoundDrawablesWithIntrinsicBounds(activitie, null, null, null);
                        }

                    } else if (beanList.get(i).getType().equals("4")) {

                        holder.tv_name1.setVisibility(View.VISIBLE);
                        // Type 4 has no body fields to show; the fixed text tells the user to
                        // upgrade to the latest version.
                        holder.tv_name1.setText("未知的消息，请升级最新版");
                    } else if (beanList.get(i).getType().equals("5")) {
                        //5我的位置
                        holder.ll_map1.setVisibility(View.VISIBLE);
                        // Location messages fill the place name and address texts from the body's
                        // localtionName and address keys.
                        holder.tv_localtionName1.setText(object.getString("localtionName") + "");
                        holder.tv_address1.setText( object.getString("address") + "");


                    } else if (beanList.get(i).getType().equals("6")) {
                        holder.ll_hongbao1.setVisibility(View.VISIBLE);
                        holder.tv_content1.setText(object.getString("redPacket_remarks"));
                        // The packet's own "type" field picks its state: "1" shows the unclaimed
                        // background with the text "claim red packet", any other value the claimed
                        // background with "claimed".
                        if (object.getString("type").equals("1")) {
                            holder.ll_hongbao1.setBackgroundResource(R.mipmap.ic_smallwallet_bg);
                            holder.tv_type1.setText("领取红包");
                        } else {
                            holder.ll_hongbao1.setBackgroundResource(R.mipmap.ic_ylqbg);
                            holder.tv_type1.setText("已领取");
                        }

                    }
                } catch (JSONException e) {
                    // If the body does not parse or a needed key is missing, the stack trace is
                    // printed and the row is returned with this side's bubbles still hidden,
                    // except any made visible before the failing call.
                    e.printStackTrace();

                }

            } else {

                //对方发来的信息
                holder.ll_left.setVisibility(View.VISIBLE);
                holder.ll_right.setVisibility(View.GONE);
                holder.tv_name.setVisibility(View.GONE);
                holder.tv_yuyin.setVisibility(View.GONE);
                holder.ll_map.setVisibility(View.GONE);
                holder.ll_hongbao.setVisibility(View.GONE);
                holder.img_view.setVisibility(View.GONE);

                // Messages from the other party always show formImg, whatever their sender id; the
                // steps below mirror the right-hand branch on the views without the 1 suffix.
                ImgLoader.display(context, formImg, holder.bg);

                JSONObject object = null;
                try {
                    object = new JSONObject(beanList.get(i).getBody());

                    if (beanList.get(i).getType().equals("1")) {
                        //1文字消息
                        holder.tv_name.setVisibility(View.VISIBLE);
                        holder.tv_name.setText(object.getString("testMsg") + "");

                    } else if (beanList.get(i).getType().equals("2")) {
                        //2图片消息
                        holder.img_view.setVisibility(View.VISIBLE);
                        ImgLoader.display(context, object.getString("imgThumbUrl") + "", holder.img_view);


                    } else if (beanList.get(i).getType().equals("3")) {
                        //3语音气泡
                        holder.tv_yuyin.setVisibility(View.VISIBLE);
                        holder.tv_yuyin.setText(object.getString("audioDuration") + "''");

                        if (beanList.get(i).isRead()) {
                            Drawable activitie = context.getResources().getDrawable(R.mipmap.ic_zanting);
                            holder.tv_yuyin.setCompoundDrawablesWithIntrinsicBounds(activitie, null, null, null);
                        } else {
                            Drawable activitie = context.getResources().getDrawable(R.mipmap.ic_play);
                            holder.tv_yuyin.setCompoundDrawablesWithIntrinsicBounds(activitie, null, null, null);
                        }


                    } else if (beanList.get(i).getType().equals("4")) {

                        holder.tv_name.setVisibility(View.VISIBLE);
                        holder.tv_name.setText("未知的消息，请升级最新版");
                    } else if (beanList.get(i).getType().equals("5")) {
                        //5我的位置
                        holder.ll_map.setVisibility(View.VISIBLE);
                        holder.tv_localtionName.setText(object.getString("localtionName") + "");
                        holder.tv_address.setText( object.getString("address") + "");


                    } else if (beanList.get(i).getType().equals("6")) {
                        holder.ll_hongbao.setVisibility(View.VISIBLE);
                        holder.tv_content.setText(object.getString("redPacket_remarks"));
                        if (object.getString("type").equals("1")) {
                            holder.ll_hongbao.setBackgroundResource(R.mipmap.ic_smallwallet_bg);
                            holder.tv_type.setText("领取红包");
                        } else {
                            holder.ll_hongbao.setBackgroundResource(R.mipmap.ic_ylqbg);
                            holder.tv_type.setText("已领取");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }


            // Listeners are attached only when the list is non-empty and capture this row's
            // position: the other party's avatar reports true, this side's avatar reports false.
            holder.bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setClick.setClick(i, true);
                }
            });
            holder.bg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setClick.setClick(i, false);
                }
            });


        }
        return view;


    }

    public void setClickListener(SetClickLis setClickListener) {
        this.setClick = setClickListener;

    }

    public interface SetClickLis {
        void setClick(int positon, boolean isOn);
    }

    /**
     * Each field without the 1 suffix belongs to the other party's left-hand bubble, and its twin
     * with the 1 suffix to this side's right-hand bubble.
     */
    private class Holder {
        TextView tv_name1;
        TextView tv_name;
        LinearLayout ll_left, ll_right;
        RoundedImageView bg, bg1, img_view, img_view1;
        TextView tv_yuyin, tv_yuyin1;
        LinearLayout ll_map, ll_map1;
        TextView tv_localtionName, tv_localtionName1, tv_address, tv_address1;
        LinearLayout ll_hongbao, ll_hongbao1;
        TextView tv_content, tv_content1, tv_type, tv_type1;
    }
}
