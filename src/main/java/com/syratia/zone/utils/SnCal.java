package com.syratia.zone.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Baidu web API "sn" of the IP location request: MD5 of the url-encoded path, query and secret key.
 */
public class SnCal {

    private static final String AK = "YOUR_BAIDU_AK";
    private static final String SK = "YOUR_BAIDU_SK";

    public static String main() {
        String whole = "/location/ip?ak=" + AK + "&coor=bd09ll" + SK;
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(URLEncoder.encode(whole, "UTF-8").getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
