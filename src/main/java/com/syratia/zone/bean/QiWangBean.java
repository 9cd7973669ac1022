package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of {@code gethopes} and {@code getdatings}: the choices, each with id, name and photo.
 * {@code checked} is the client's selection.
 */
public class QiWangBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String photo;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
