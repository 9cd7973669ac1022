/*
 * Gson model for a page of users, shared by five list replies and nested as data.data. Each entry
 * holds profile, location, level, auth and online fields. is_follow is the only field with a
 * setter.
 */
package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of {@code getIndex}, {@code follow}, {@code followMe}, {@code visitor} and
 * {@code black}: one page of users.
 */
public class IndexBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String cid;
            private String nickname;
            private String header_img;
            private String sex;
            private String age;
            /**
             * constellation is an int, unlike most profile fields, so a missing value reads as 0
             * instead of null.
             */
            private int constellation;
            private String profession;
            private String introduction;
            private String location;
            private String distance;
            private String customer_level;
            private String face_auth;
            private String goddess_auth;
            /**
             * Having the only setter here lets a row's follow state be changed in place after a
             * follow action, without reloading the page.
             */
            private String is_follow;
            /**
             * photo_wall_count, online_time and timestamp are numeric, so absent values become 0.
             * online itself is a string.
             */
            private int photo_wall_count;
            private String online;
            private long online_time;
            private long timestamp;

            public String getCid() {
                return cid;
            }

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

            public String getIntroduction() {
                return introduction;
            }

            public String getLocation() {
                return location;
            }

            public String getDistance() {
                return distance;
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

            public void setIs_follow(String is_follow) {
                this.is_follow = is_follow;
            }

            public int getPhoto_wall_count() {
                return photo_wall_count;
            }

            public String getOnline() {
                return online;
            }

            public long getOnline_time() {
                return online_time;
            }

            public long getTimestamp() {
                return timestamp;
            }
        }
    }
}
