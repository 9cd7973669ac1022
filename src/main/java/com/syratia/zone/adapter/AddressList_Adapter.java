/*
 * Turns a list of Baidu map points of interest into list rows that show each point's name and
 * address. The constructor keeps the caller's list by reference, so getCount, getItem and getView
 * all read that same list. getView inflates a row only when no recycled view is given, keeps its
 * two text views in a Holder set as the view's tag, and fills them from the item at the row's
 * position.
 */
package com.syratia.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.syratia.zone.R;

import java.util.List;

public class AddressList_Adapter extends BaseAdapter {
    List<PoiInfo> jieMuBeans;
    Context context;

    public AddressList_Adapter(Context context, List<PoiInfo> jieMuBeans) {
        this.context = context;
        this.jieMuBeans = jieMuBeans;//将jieMuBeans的值设为参数中的值

    }

    @Override
    public int getCount() {
        return jieMuBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return jieMuBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it shifts when items are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //对界面上各控件进行实例化
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_addresslist, null);
            holder.tv_adress = view.findViewById(R.id.tv_adress);
            holder.tv_name = view.findViewById(R.id.tv_name);
            view.setTag(holder);//创建视图
        } else {
            holder = (Holder) view.getTag();//提取视图
        }
        if (jieMuBeans != null && jieMuBeans.size() > 0) {//判断加载的数据是否成功
            // A null name or address is written as empty text so a recycled row never keeps the
            // previous point's value.
            if (jieMuBeans.get(i).name != null) {
                holder.tv_name.setText(jieMuBeans.get(i).name );
            } else {
                holder.tv_name.setText("");
            }
            if (jieMuBeans.get(i).address != null) {
                holder.tv_adress.setText(jieMuBeans.get(i).address);
            } else {
                holder.tv_adress.setText("");
            }//对各个控件的值进行赋值，holder值从jieMuBeans内获取
        }
        return view;
    }
    private class Holder {//将界面上各控件保存在holder中，以便于使用
        TextView tv_name;
        TextView tv_adress;
    }
}
