/*
 * Gson model of one conversation page, nested as an outer data object whose own data field holds
 * the message list. Every field is a string except read.
 */
package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of {@code chats/{cid}}: one page of a conversation. {@code body} holds the message content
 * as a JSON string; {@code read} is kept on the client only (voice message played).
 */
public class ChatListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Most fields have setters, and only from, type, body and read have getters, so a message
         * can be filled in field by field as well as parsed.
         */
        public static class DataBean {
            private String id;
            private String flag;
            private String from;
            private String to;
            private String type;
            private String body;
            /**
             * read is a plain boolean, so every message starts out false unless setRead changes
             * it.
             */
            private boolean read;

            public void setId(String id) {
                this.id = id;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public void setTo(String to) {
                this.to = to;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public boolean isRead() {
                return read;
            }

            public void setRead(boolean read) {
                this.read = read;
            }
        }
    }
}
