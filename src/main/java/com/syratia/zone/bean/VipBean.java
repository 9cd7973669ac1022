package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of {@code vip}: the membership plans, price in yuan and discount in tenths.
 * {@code checked} is the client's selection.
 */
public class VipBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int unit_price;
        private int discount;
        private String is_recommend;
        private boolean checked;

        public String getName() {
            return name;
        }

        public int getUnit_price() {
            return unit_price;
        }

        public int getDiscount() {
            return discount;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
