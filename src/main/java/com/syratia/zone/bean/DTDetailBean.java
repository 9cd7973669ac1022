/*
 * Gson model of a single moment's detail under data. It holds the author's profile fields, the
 * text, place and distance, and counts and like state. It also holds the photo links and a list of
 * likers with their ids and avatars. Everything is read-only here, so changes to likes or counts
 * must be tracked elsewhere.
 */
package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of {@code getdetails/{sid}}: one moment with its author, photos, counts and likers.
 */
public class DTDetailBean {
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
        private String content;
        private String place;
        private String distance;
        /**
         * pv and the like and comment counts arrive as strings, so any arithmetic on them needs a
         * parse first.
         */
        private String pv;
        private String likes_count;
        private String comment_count;
        private String likes_status;
        private long created_at;
        /**
         * Missing lists stay null after a Gson parse, not empty, so callers must check
         * social_photo and likes before iterating.
         */
        private List<String> social_photo;
        private List<LikesBean> likes;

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

        public String getLikes_count() {
            return likes_count;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getLikes_status() {
            return likes_status;
        }

        public long getCreated_at() {
            return created_at;
        }

        public List<String> getSocial_photo() {
            return social_photo;
        }

        public List<LikesBean> getLikes() {
            return likes;
        }

        /**
         * Each liker carries only an id and an avatar link, which is enough to draw a row of faces
         * but no names.
         */
        public static class LikesBean {
            private String cid;
            private String header_img;

            public String getCid() {
                return cid;
            }

            public String getHeader_img() {
                return header_img;
            }
        }
    }
}
