/*
 * Models the chat-list reply as a flat list of conversation rows. Each row names both ends twice:
 * from and to as plain ids, and froms and tos as nested UserBean objects with nickname, avatar and
 * online state. A row also carries the last message's type, body and timestamp, a lock value and
 * an int unread count.
 */
package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of {@code chats}: the conversations, each with its last message, both users and the
 * unread count.
 */
public class MessageListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String maxid;
        private String flag;
        private String from;
        private String to;
        private UserBean froms;
        private UserBean tos;
        private String type;
        private String body;
        /**
         * One of only two numeric fields in a row, so it reads 0 when unset rather than null.
         */
        private long timestamp;
        private String lock;
        /**
         * An int, so an unset count reads as 0, which looks the same as having no unread messages.
         */
        private int flag_count;

        public String getMaxid() {
            return maxid;
        }

        public String getFlag() {
            return flag;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public UserBean getFroms() {
            return froms;
        }

        public UserBean getTos() {
            return tos;
        }

        public String getType() {
            return type;
        }

        public String getBody() {
            return body;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getLock() {
            return lock;
        }

        public int getFlag_count() {
            return flag_count;
        }

        public static class UserBean {
            private String nickname;
            private String header_img;
            /**
             * online is text, so callers must compare it as a String.
             */
            private String online;

            public String getNickname() {
                return nickname;
            }

            public String getHeader_img() {
                return header_img;
            }

            public String getOnline() {
                return online;
            }
        }
    }
}
