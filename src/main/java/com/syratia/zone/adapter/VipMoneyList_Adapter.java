/*
 * Lists priced items as selectable rows. getView recycles or inflates adapter_vipmoney_list,
 * caches its views in a Holder tag, and derives the name, final price, struck-through original
 * price, selection frame and recommended badge from the item at that position. Selection lives in
 * each DataBean's checked flag, so code that changes the flag and redraws the list moves the
 * highlighted frame.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratia.zone.R;
import com.syratia.zone.bean.VipBean;

import java.util.List;

public class VipMoneyList_Adapter extends BaseAdapter {
    Context context;
    List<VipBean.DataBean> list;
    private SetClickLis setClick;

    public VipMoneyList_Adapter(Context context, List<VipBean.DataBean> list) {
        this.context = context;
         this.list=list;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        final View v;
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.adapter_vipmoney_list, null);
            holder = new Holder();
            holder.tv_oldprice = (TextView)v.findViewById(R.id.tv_oldprice);
            holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            holder.tv_name1 = (TextView)v.findViewById(R.id.tv_name1);
            holder.tv_price = (TextView)v.findViewById(R.id.tv_price);
            holder.ll_view = (LinearLayout) v.findViewById(R.id.ll_view);
            holder.img_rexiao = (ImageView)v.findViewById(R.id.img_rexiao);
            v.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            v = convertView;
        }
        if(list!=null&&list.size()>0){
            // A null name leaves the text of a recycled row unchanged.
            if(list.get(position).getName()!=null){
                holder.tv_name.setText(list.get(position).getName());
            }
            // The old price is hidden on every bind. It becomes visible again only for a
            // discounted item with a unit price, so a recycled row never shows a stale one.
            holder.tv_oldprice.setVisibility(View.GONE);
            if(list.get(position).getUnit_price()>0){
                // original price, struck through
                holder.tv_oldprice.setText(""+list.get(position).getUnit_price());
                // setFlags replaces the paint's whole flag set rather than adding to it.
                holder.tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // discount is given in tenths of the original price
            if (list.get(position).getDiscount() < 10) {
                // The old price is revealed only when a unit price exists, matching the text set
                // above.
                if (list.get(position).getUnit_price() > 0) {
                    holder.tv_oldprice.setVisibility(View.VISIBLE);
                }
                // Integer math with the multiplication first: unit_price 30 and discount 8 give
                // 240 / 10 = 24, and 25 and 7 give 175 / 10 = 17, with the fraction dropped. A
                // unit price of 0 shows 0.
                int totalm=list.get(position).getUnit_price()*list.get(position).getDiscount()/10;
                holder.tv_price.setText(""+totalm);
            }else if(list.get(position).getUnit_price()>0){
                // With a discount of 10 or more, the price is the unit price unchanged. If the
                // unit price is also 0, tv_price is not written.
                holder.tv_price.setText(""+list.get(position).getUnit_price());
            }

            // The frame drawable is set in both branches, so the checked flag alone decides it,
            // even for recycled rows.
            if(list.get(position).isChecked()){
                holder.ll_view.setBackground(context.getResources().getDrawable(R.drawable.circle_line_zi));
            }else{
                holder.ll_view.setBackground(context.getResources().getDrawable(R.drawable.circle_line_hui));
            }

            // Only is_recommend "2" shows img_rexiao; null or any other value hides it.
            if(list.get(position).getIs_recommend()!= null&&list.get(position).getIs_recommend().equals("2")){
                holder.img_rexiao.setVisibility(View.VISIBLE);

            }else{
                holder.img_rexiao.setVisibility(View.GONE);
            }

        }

        return v;
    }


    private class Holder {
        TextView tv_name,tv_oldprice,tv_name1,tv_price;
        LinearLayout ll_view;
        ImageView img_rexiao;

    }

    public interface SetClickLis{
        void setClick(int postion,boolean isFenA);
    }

    public void setClickListener(SetClickLis click){
        this.setClick = click;
    }
}
