/*
 * Gson model of one comment page, nested as data.data. Each entry carries the commenter's id,
 * avatar, nickname, level and auth flags beside the comment text and its time. All values come
 * only from parsing, since no setters exist.
 */
package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of {@code getcomment/{sid}} and {@code getdatescomment/{date_id}}: one page of comments.
 */
public class CommentBean {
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
            private String header_img;
            private String nickname;
            private String customer_level;
            private String face_auth;
            private String goddess_auth;
            private String content;
            /**
             * created_at is a long, so a reply without it gives 0 rather than null; the other
             * fields are strings and would be null.
             */
            private long created_at;

            public String getCid() {
                return cid;
            }

            public String getHeader_img() {
                return header_img;
            }

            public String getNickname() {
                return nickname;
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

            public long getCreated_at() {
                return created_at;
            }
        }
    }
}
