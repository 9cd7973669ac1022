/*
 * Holds one date's detail as a single DataBean. It carries the author's id, avatar, nickname, sex
 * and status codes, and the date's theme, place, day, slot and hope. It also has counts and
 * statuses as text, a photo list and a list of likers. The likers reuse DTDetailBean's LikesBean
 * type, so this class depends on that class's nesting. Unlike the list rows in YueHuiListBean,
 * this shape has no id field of its own.
 */
package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of {@code getdatesdetails/{date_id}}: one date with its author, photos, counts and likers.
 */
public class YHDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cid;
        private String header_img;
        private String nickname;
        private String sex;
        private String customer_level;
        private String face_auth;
        private String goddess_auth;
        private String theme;
        private String place;
        private String date;
        private String slot;
        private String hope;
        /**
         * The counts are Strings, so changing a count on screen means parsing the text and writing
         * it back as text.
         */
        private String likes_count;
        private String comment_count;
        /**
         * likes_status and button_status are text states, and this class does not check their
         * values.
         */
        private String likes_status;
        private String button_status;
        private long created_at;
        private List<String> dates_photo;
        /**
         * Changing DTDetailBean.DataBean.LikesBean also changes this list's element type.
         */
        private List<DTDetailBean.DataBean.LikesBean> likes;

        public String getCid() {
            return cid;
        }

        public String getHeader_img() {
            return header_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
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

        public String getTheme() {
            return theme;
        }

        public String getPlace() {
            return place;
        }

        public String getDate() {
            return date;
        }

        public String getSlot() {
            return slot;
        }

        public String getHope() {
            return hope;
        }

        public String getLikes_count() {
            return likes_count;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getLikes_status() {
            return likes_status;
        }

        public String getButton_status() {
            return button_status;
        }

        public long getCreated_at() {
            return created_at;
        }

        public List<String> getDates_photo() {
            return dates_photo;
        }

        public List<DTDetailBean.DataBean.LikesBean> getLikes() {
            return likes;
        }
    }
}
