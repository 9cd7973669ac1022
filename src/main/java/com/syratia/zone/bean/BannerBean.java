package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of {@code banner}: the banners at the top of the dates tab.
 */
public class BannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String link;
        private String is_activity;
        private String thum_img;

        public String getLink() {
            return link;
        }

        public String getIs_activity() {
            return is_activity;
        }

        public String getThum_img() {
            return thum_img;
        }
    }
}
