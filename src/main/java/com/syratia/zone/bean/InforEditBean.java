/*
 * Holds the edit-profile reply as nested objects. The outer bean wraps one DataBean, whose String
 * fields and NameBean entries the edit form reads. No code here assigns a field, so each getter
 * returns whatever was stored from outside, or null if nothing was.
 */
package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of {@code store}: the signed-in user's profile as the edit form shows it.
 */
public class InforEditBean {
    /**
     * Null until filled, so callers must check it before reading any profile field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String header_img;
        private String nickname;
        private String city;
        private String birth;
        /**
         * Birth, height and weight are kept as text, so any date or number use needs parsing by
         * the caller.
         */
        private String height;
        private String weight;
        private String introduction;
        private String social;
        private String qq_account;
        private String wx_account;
        /**
         * profession holds one named entry, while datings and hopes hold lists of the same
         * NameBean shape. Each entry exposes only a name, and either list may be null.
         */
        private NameBean profession;
        private List<NameBean> datings;
        private List<NameBean> hopes;

        public String getHeader_img() {
            return header_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCity() {
            return city;
        }

        public String getBirth() {
            return birth;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getSocial() {
            return social;
        }

        public String getQq_account() {
            return qq_account;
        }

        public String getWx_account() {
            return wx_account;
        }

        public NameBean getProfession() {
            return profession;
        }

        public List<NameBean> getDatings() {
            return datings;
        }

        public List<NameBean> getHopes() {
            return hopes;
        }

        public static class NameBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
