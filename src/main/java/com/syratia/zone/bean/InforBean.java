/*
 * Gson model of the signed-in user's own page under data. It holds profile fields, the follow,
 * fan, blacklist and visitor counts as strings, auth and level, and a VIP end time. It also holds
 * a list of album photos. On each photo, role and tag can be changed in place, and a local file
 * can be attached before upload.
 */
package com.syratia.zone.bean;

import java.io.File;
import java.util.List;

/**
 * Reply of {@code center}: the signed-in user's own page with counts, state and album. A photo
 * picked on the device is held in {@code linkurl} (not sent or read as JSON) until it is uploaded.
 */
public class InforBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String header_img;
        private String sex;
        private String age;
        private int constellation;
        private String profession;
        private String permanent;
        /**
         * These four counts are strings, so showing them needs no conversion but comparing them
         * does.
         */
        private String follow;
        private String followMe;
        private String black_list;
        private String visitors;
        private String snapchat;
        private String face_auth;
        private String customer_level;
        /**
         * vip_end is a long and reads 0 when absent.
         */
        private long vip_end;
        private List<PhotosBean> photos;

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

        public String getPermanent() {
            return permanent;
        }

        public String getFollow() {
            return follow;
        }

        public String getFollowMe() {
            return followMe;
        }

        public String getBlack_list() {
            return black_list;
        }

        public String getVisitors() {
            return visitors;
        }

        public String getSnapchat() {
            return snapchat;
        }

        public String getFace_auth() {
            return face_auth;
        }

        public String getCustomer_level() {
            return customer_level;
        }

        public long getVip_end() {
            return vip_end;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        /**
         * id, type and link are read-only. role, tag and the local file have setters, so a photo's
         * visibility and tag can be edited before saving.
         */
        public static class PhotosBean {
            private String id;
            private String type;
            private String role;
            private String link;
            /**
             * Because the field is transient, Gson neither fills nor writes it, so it is null on
             * every parsed photo until setLinkurl gives it a file.
             */
            private transient File linkurl;
            private String tag;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getLink() {
                return link;
            }

            public File getLinkurl() {
                return linkurl;
            }

            public void setLinkurl(File linkurl) {
                this.linkurl = linkurl;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }
}
