/*
 * One Gson model serves two reply shapes. An album reply fills role and list. A single-photo reply
 * fills link, snapchat and play. Fields a reply does not carry stay null, or 0 for play, so
 * callers must know which endpoint the object came from.
 */
package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of {@code photoWall/{cid}} (a user's album: its visibility role and its photos) and of
 * {@code photo/{id}} / {@code get/{id}} (one photo: link, burn state and seconds to show).
 */
public class InfPhotoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String role;
        private String link;
        private String snapchat;
        /**
         * play is an int, so a reply without it gives 0.
         */
        private int play;
        private List<ListBean> list;

        public String getRole() {
            return role;
        }

        public String getLink() {
            return link;
        }

        public String getSnapchat() {
            return snapchat;
        }

        public int getPlay() {
            return play;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Every album item field except type has a setter, so pid, role, vague_link, snapchat and
         * tag can be rewritten in place once parsed.
         */
        public static class ListBean {
            private String pid;
            private String type;
            private String role;
            private String vague_link;
            private String snapchat;
            private String tag;

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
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

            public String getVague_link() {
                return vague_link;
            }

            public void setVague_link(String vague_link) {
                this.vague_link = vague_link;
            }

            public String getSnapchat() {
                return snapchat;
            }

            public void setSnapchat(String snapchat) {
                this.snapchat = snapchat;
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
