/*
 * Gson model of the top of a user's profile under data, with identity, location, last login,
 * level, auth flags and follow state; every field is read-only.
 */
package com.syratia.zone.bean;

/**
 * Reply of {@code getuserInfo/{cid}}: the head of a user's profile.
 */
public class InfHeadBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String header_img;
        private String sex;
        private String age;
        /**
         * constellation is an int and defaults to 0 when missing; the string fields default to
         * null.
         */
        private int constellation;
        private String profession;
        private String city;
        private String distance;
        /**
         * last_login is a long and reads 0 when the reply leaves it out.
         */
        private long last_login;
        private String customer_level;
        private String face_auth;
        private String goddess_auth;
        /**
         * Unlike IndexBean, is_follow has no setter here, so a changed follow state is not stored
         * back into this object.
         */
        private String is_follow;

        public String getNickname() {
            return nickname;
        }

        public String getHeader_img() {
            return header_img;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public int getConstellation() {
            return constellation;
        }

        public String getProfession() {
            return profession;
        }

        public String getCity() {
            return city;
        }

        public String getDistance() {
            return distance;
        }

        public long getLast_login() {
            return last_login;
        }

        public String getCustomer_level() {
            return customer_level;
        }

        public String getFace_auth() {
            return face_auth;
        }

        public String getGoddess_auth() {
            return goddess_auth;
        }

        public String getIs_follow() {
            return is_follow;
        }
    }
}
