/*
 * Holds the notification summary as one DataBean with a fixed slot for each category, every slot
 * an ItemBean of the same shape. A slot that was not filled stays null, so each needs its own null
 * check. ItemBean carries the union of the fields the categories use, and the subtype fields are
 * left null where they don't apply.
 */
package com.syratia.zone.bean;

/**
 * Reply of {@code notify}: the latest item of each notification category.
 */
public class NotifyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * All seven slots share the ItemBean type, so one display routine can render any of them.
         * A new category needs a new field and getter here.
         */
        private ItemBean system;
        private ItemBean liking;
        private ItemBean comment;
        private ItemBean sign;
        private ItemBean dates;
        private ItemBean account;
        private ItemBean apply;

        public ItemBean getSystem() {
            return system;
        }

        public ItemBean getLiking() {
            return liking;
        }

        public ItemBean getComment() {
            return comment;
        }

        public ItemBean getSign() {
            return sign;
        }

        public ItemBean getDates() {
            return dates;
        }

        public ItemBean getAccount() {
            return account;
        }

        public ItemBean getApply() {
            return apply;
        }

        public static class ItemBean {
            private String nickname;
            private String content;
            private String note;
            private String liking_type;
            private String comment_type;
            private String apply_type;
            /**
             * A long, so an unset timestamp reads 0 rather than null.
             */
            private long timestamp;

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public String getNote() {
                return note;
            }

            public String getLiking_type() {
                return liking_type;
            }

            public String getComment_type() {
                return comment_type;
            }

            public String getApply_type() {
                return apply_type;
            }

            public long getTimestamp() {
                return timestamp;
            }
        }
    }
}
