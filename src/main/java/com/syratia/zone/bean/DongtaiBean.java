/*
 * Gson model of one page of moments, nested as data.data. Each moment has the same profile, text,
 * place and count fields as DTDetailBean's data, plus id and comment. Photos are string links.
 * Only pv, likes_count, comment_count and likes_status have setters; every other field is set by
 * parsing alone.
 */
package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of {@code getsocial} and {@code social/{cid}}: one page of moments. The like state and the
 * counts are set back from the detail screen's result.
 */
public class DongtaiBean {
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
            /**
             * id appears here but not in DTDetailBean's data.
             */
            private String id;
            private String cid;
            private String header_img;
            private String nickname;
            private String sex;
            private String customer_level;
            private String face_auth;
            private String goddess_auth;
            private String content;
            private String place;
            private String distance;
            private String pv;
            private String likes_count;
            private String comment_count;
            private String likes_status;
            private String comment;
            /**
             * created_at is a long, so a missing value parses as 0, while the string fields beside
             * it would be null.
             */
            private long created_at;
            private List<String> social_photo;

            public String getId() {
                return id;
            }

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

            public String getContent() {
                return content;
            }

            public String getPlace() {
                return place;
            }

            public String getDistance() {
                return distance;
            }

            public String getPv() {
                return pv;
            }

            /**
             * The settable values are replaced as whole strings, so raising a count, say from "3"
             * to "4", means parsing and formatting in the caller.
             */
            public void setPv(String pv) {
                this.pv = pv;
            }

            public String getLikes_count() {
                return likes_count;
            }

            public void setLikes_count(String likes_count) {
                this.likes_count = likes_count;
            }

            public String getComment_count() {
                return comment_count;
            }

            public void setComment_count(String comment_count) {
                this.comment_count = comment_count;
            }

            public String getLikes_status() {
                return likes_status;
            }

            /**
             * likes_status is a string like the counts; this class holds no rule for which values
             * mean liked.
             */
            public void setLikes_status(String likes_status) {
                this.likes_status = likes_status;
            }

            public String getComment() {
                return comment;
            }

            public long getCreated_at() {
                return created_at;
            }

            public List<String> getSocial_photo() {
                return social_photo;
            }
        }
    }
}
