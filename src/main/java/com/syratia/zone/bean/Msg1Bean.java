/*
 * One row type serves several notification lists and the view-request list. Each DataBean
 * therefore carries the union of their fields, and a given list fills only some of them. The page
 * sits two levels deep, data inside data, and any field a list does not fill stays null.
 */
package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of the notification lists ({@code system}, {@code liking}, {@code comment}, {@code sign},
 * {@code notifydates}, {@code notifyaccount}) and of {@code apply} (view requests): one page.
 */
public class Msg1Bean {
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
            private String id;
            private String cid;
            private String nickname;
            private String header_img;
            private String content;
            private String note;
            private String link;
            /**
             * liking_type, comment_type and apply_type are subtypes held as text. A row from one
             * list can leave the other two null.
             */
            private String liking_type;
            private String comment_type;
            /**
             * relation_id and did are plain String values, and nothing in this class resolves them
             * to other objects.
             */
            private String relation_id;
            private String did;
            private String apply_type;
            /**
             * examine and history are Strings too, so any state check on them is a text
             * comparison.
             */
            private String examine;
            private String history;
            /**
             * The only numeric field in a row. It reads 0 when unset, which a time display would
             * show as the epoch.
             */
            private long timestamp;

            public String getId() {
                return id;
            }

            public String getCid() {
                return cid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeader_img() {
                return header_img;
            }

            public String getContent() {
                return content;
            }

            public String getNote() {
                return note;
            }

            public String getLink() {
                return link;
            }

            public String getLiking_type() {
                return liking_type;
            }

            public String getComment_type() {
                return comment_type;
            }

            public String getRelation_id() {
                return relation_id;
            }

            public String getDid() {
                return did;
            }

            public String getApply_type() {
                return apply_type;
            }

            public String getExamine() {
                return examine;
            }

            public String getHistory() {
                return history;
            }

            public long getTimestamp() {
                return timestamp;
            }
        }
    }
}
