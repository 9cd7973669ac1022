// Stand-in for the lljjcoder CityPicker: a bottom dialog with a province list and a city list from citydata.json.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * citydata.json (a class-path resource) lists China's provinces, each with its main cities.
 * Tapping a province lists its cities; "确定" hands back [province, city] and closes, "取消"
 * closes. The views carry tags so a test finds them in the dialog's window: the ListViews
 * "citypicker_province" and "citypicker_city", the Buttons "citypicker_cancel" and
 * "citypicker_confirm".
 */
public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    public static class Builder {
        private final Context context;
        private String province;
        private String city;
        private int itemPadding = 5;
        private int visibleItemsCount = 5;
        private String cancelTextColor = "#000000";
        private String confirmTextColor = "#0000FF";

        public Builder(Context context) {
            this.context = context;
        }

        /** Province selected when the picker opens. */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        /** City selected when the picker opens. */
        public Builder city(String city) {
            this.city = city;
            return this;
        }

        /** Space above and below each row's text, in dp. */
        public Builder itemPadding(int itemPadding) {
            this.itemPadding = itemPadding;
            return this;
        }

        /** Rows the lists show at once. */
        public Builder visibleItemsCount(int visibleItemsCount) {
            this.visibleItemsCount = visibleItemsCount;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        /** Colour of the confirm button and of the selected rows. */
        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        /** The data holds provinces and cities only, so the picker always shows these two levels. */
        public Builder onlyShowProvinceAndCity(boolean onlyProvinceAndCity) {
            // The flag is ignored here. The real picker adds a district column unless this is
            // true, but this stub never shows districts.
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    private static List<String> provinces;
    private static List<List<String>> cities;

    private final Context context;
    private final Builder builder;
    private final Dialog dialog;
    private final RowAdapter provinceAdapter;
    private final RowAdapter cityAdapter;
    private OnCityItemClickListener listener;

    private CityPicker(Builder b) {
        context = b.context;
        builder = b;
        loadData();

        int provinceIndex = Math.max(0, provinces.indexOf(b.province));
        int cityIndex = Math.max(0, cities.get(provinceIndex).indexOf(b.city));
        provinceAdapter = new RowAdapter(provinces, provinceIndex);
        cityAdapter = new RowAdapter(cities.get(provinceIndex), cityIndex);

        Button cancel = new Button(context);
        cancel.setTag("citypicker_cancel");
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor(b.cancelTextColor));
        cancel.setBackgroundColor(Color.TRANSPARENT);
        Button confirm = new Button(context);
        confirm.setTag("citypicker_confirm");
        confirm.setText("确定");
        confirm.setTextColor(Color.parseColor(b.confirmTextColor));
        confirm.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // These are plain ListViews where the real picker uses scrolling wheels. A row becomes
        // selected only when it is tapped, not when it is scrolled to the middle.
        final ListView provinceList = makeList("citypicker_province", provinceAdapter);
        final ListView cityList = makeList("citypicker_city", cityAdapter);
        int listHeight = b.visibleItemsCount * (dp(24) + 2 * dp(b.itemPadding));
        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        lists.addView(provinceList, new LinearLayout.LayoutParams(0, listHeight, 1));
        lists.addView(cityList, new LinearLayout.LayoutParams(0, listHeight, 1));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(lists);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceAdapter.select(position);
                cityAdapter.setItems(cities.get(position), 0);
                cityList.setSelection(0);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.select(position);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // Only province and city are handed back. When districts are shown, the real
                    // picker also passes the district as a further entry.
                    listener.onSelected(provinceAdapter.selectedItem(), cityAdapter.selectedItem());
                }
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        provinceList.setSelection(provinceIndex);
        cityList.setSelection(cityIndex);
    }

    public void show() {
        dialog.show();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private ListView makeList(String tag, RowAdapter adapter) {
        ListView list = new ListView(context);
        list.setTag(tag);
        list.setAdapter(adapter);
        return list;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static synchronized void loadData() {
        if (provinces != null) {
            return;
        }
        List<String> names = new ArrayList<>();
        List<List<String>> cityLists = new ArrayList<>();
        try (InputStream in = CityPicker.class.getClassLoader().getResourceAsStream("citydata.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject province = array.getJSONObject(i);
                names.add(province.getString("name"));
                JSONArray cityArray = province.getJSONArray("city");
                List<String> list = new ArrayList<>();
                for (int j = 0; j < cityArray.length(); j++) {
                    list.add(cityArray.getString(j));
                }
                cityLists.add(list);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("citydata.json unreadable", e);
        }
        provinces = names;
        cities = cityLists;
    }

    /** One column of names; the selected row shows in the confirm colour. */
    private class RowAdapter extends BaseAdapter {
        private List<String> items;
        private int selected;

        RowAdapter(List<String> items, int selected) {
            this.items = items;
            this.selected = selected;
        }

        void setItems(List<String> items, int selected) {
            this.items = items;
            this.selected = selected;
            notifyDataSetChanged();
        }

        void select(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        String selectedItem() {
            return items.get(selected);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(0, dp(builder.itemPadding), 0, dp(builder.itemPadding));
            row.setText(items.get(position));
            boolean isSelected = position == selected;
            row.setTextColor(isSelected ? Color.parseColor(builder.confirmTextColor) : Color.DKGRAY);
            row.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            return row;
        }
    }
}
