package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of {@code getprofession}: professions in two levels ({@code pid} "0" = top level).
 */
public class ZhiyeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String pid;
        private String name;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }
    }
}
