/*
 * Nests the IP-location reply as content, then address_detail and point. Each level is a separate
 * object that is null until filled, so readers need a null check at every step down.
 */
package com.syratia.zone.bean;

/**
 * Reply of the map service's IP location: city, province and point (x longitude, y latitude).
 */
public class LocBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private AddressDetailBean address_detail;
        private PointBean point;

        public AddressDetailBean getAddress_detail() {
            return address_detail;
        }

        public PointBean getPoint() {
            return point;
        }

        public static class AddressDetailBean {
            private String city;
            private String province;

            public String getCity() {
                return city;
            }

            public String getProvince() {
                return province;
            }
        }

        public static class PointBean {
            /**
             * These are doubles, so an unset coordinate reads as 0.0, which cannot be told apart
             * from a real zero.
             */
            private double x;
            private double y;

            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }
        }
    }
}
