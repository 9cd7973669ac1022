/*
 * Carries the token-login reply as one DataBean: the user's id, phone, sex fields, nickname,
 * avatar and city, all as Strings with getters only.
 */
package com.syratia.zone.bean;

/**
 * Reply of {@code loginByAccessToken}: the signed-in user, and whether the sex is still to be
 * chosen.
 */
public class InformationBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cid;
        private String phone;
        /**
         * need_sex is a String, so testing whether the sex must still be chosen is a text
         * comparison, not a boolean check.
         */
        private String need_sex;
        private String sex;
        private String nickname;
        private String header_img;
        private String city;

        public String getCid() {
            return cid;
        }

        public String getPhone() {
            return phone;
        }

        public String getNeed_sex() {
            return need_sex;
        }

        public String getSex() {
            return sex;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeader_img() {
            return header_img;
        }

        public String getCity() {
            return city;
        }
    }
}
