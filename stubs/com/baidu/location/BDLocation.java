// Stand-in for the Baidu location SDK's BDLocation: one fix as LocationClient reports it.
package com.baidu.location;

public class BDLocation {

    /** Fix made from the network (cell / Wi-Fi), as the SDK reports it. */
    static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String coorType;
    private final Address address;

    BDLocation(double latitude, double longitude, float radius, String coorType, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.coorType = coorType;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy of the fix in metres. */
    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }

    /** Province and city; both null unless the option asked for the address. */
    public Address getAddress() {
        return address;
    }
}
