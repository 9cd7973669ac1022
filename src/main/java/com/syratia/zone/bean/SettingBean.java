/*
 * Holds the settings reply as one DataBean of String switches and values. The class converts
 * nothing, so every check against "1" or another code is a String comparison done by the caller.
 * Fields stay null until filled.
 */
package com.syratia.zone.bean;

/**
 * Reply of {@code setting}: privacy and notification switches ("1" on), album visibility
 * {@code info} ("1" free, "2" paid at {@code price}, "3" by request).
 */
public class SettingBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String info;
        /**
         * price is text, so a paid album price must be parsed before any arithmetic.
         */
        private String price;
        /**
         * Each field from list down to shock is a switch in the same "1"-on text form. A null or
         * any other value counts as off only if the caller treats it that way.
         */
        private String list;
        private String coordinate;
        private String online;
        private String social;
        private String chat_msg;
        private String broad_sign;
        private String new_like;
        private String comment;
        private String new_broad;
        private String view_request;
        private String voice;
        private String shock;

        public String getInfo() {
            return info;
        }

        public String getPrice() {
            return price;
        }

        public String getList() {
            return list;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public String getOnline() {
            return online;
        }

        public String getSocial() {
            return social;
        }

        public String getChat_msg() {
            return chat_msg;
        }

        public String getBroad_sign() {
            return broad_sign;
        }

        public String getNew_like() {
            return new_like;
        }

        public String getComment() {
            return comment;
        }

        public String getNew_broad() {
            return new_broad;
        }

        public String getView_request() {
            return view_request;
        }

        public String getVoice() {
            return voice;
        }

        public String getShock() {
            return shock;
        }
    }
}
