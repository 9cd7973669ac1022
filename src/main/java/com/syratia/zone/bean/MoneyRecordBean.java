/*
 * Wraps one page of wallet records two levels deep, data inside data. Each row gives an amount,
 * the other party's nickname and avatar, and a timestamp.
 */
package com.syratia.zone.bean;

import java.util.List;

/**
 * Reply of {@code record}: one page of the wallet's incomes and spendings.
 */
public class MoneyRecordBean {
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
            /**
             * The amount is text, so its sign and decimals stay as sent and parsing is left to the
             * caller.
             */
            private String amount;
            private String nickname;
            private String header_img;
            private long timestamp;

            public String getAmount() {
                return amount;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeader_img() {
                return header_img;
            }

            public long getTimestamp() {
                return timestamp;
            }
        }
    }
}
