/*
 * Holds the platform app id and one request address per server endpoint, all as static fields set
 * once when the class is first loaded. The base address comes from a system property with a local
 * fallback. withSlash normalizes it before any endpoint is built from it, so the endpoints do not
 * depend on whether the property ends in a slash.
 */
package com.syratia.zone.utils;

/**
 * Server addresses. The base address comes from the system property "server.url"; every endpoint
 * is the base address followed by its name. Ids are appended by the callers as "/" + id.
 */
public class Config {

    //微信开放平台 app id
    public static final String APP_ID = "wx_app_id";

    //服务器地址，以 "/" 结尾
    public static String url = withSlash(System.getProperty("server.url", "http://localhost:8090/"));

    /**
     * Static fields initialize top to bottom, so url is ready when this line runs. Moving an
     * endpoint above url would build it from null and give a string starting with "null". The
     * endpoint strings are computed only once: assigning a new value to url later leaves every
     * endpoint on the old base.
     */
    public static String account = url + "account";
    /**
     * Only the string literal reaches the server. A field can be renamed freely, but editing a
     * literal such as "reciveRedPacket" changes the request path.
     */
    public static String apply = url + "apply";
    public static String banner = url + "banner";
    public static String bind = url + "bind";
    public static String bindDetails = url + "bindDetails";
    public static String black = url + "black";
    public static String blacking = url + "blacking";
    public static String card = url + "card";
    public static String center = url + "center";
    public static String changePhone = url + "changePhone";
    public static String chats = url + "chats";
    public static String checkRelease = url + "checkRelease";
    public static String client = url + "client";
    public static String comment = url + "comment";
    public static String commenting = url + "commenting";
    public static String commentStatus = url + "commentStatus";
    public static String contactUs = url + "contactUs";
    public static String coordinate = url + "coordinate";
    public static String dates = url + "dates";
    public static String datescommenting = url + "datescommenting";
    public static String datescommentStatus = url + "datescommentStatus";
    public static String datesliking = url + "datesliking";
    public static String datessign = url + "datessign";
    public static String deal = url + "deal";
    public static String delete = url + "delete";
    public static String deletesocial = url + "deletesocial";
    public static String deletion = url + "deletion";
    public static String details = url + "details";
    public static String edit = url + "edit";
    public static String ending = url + "ending";
    public static String face = url + "face";
    public static String follow = url + "follow";
    public static String followMe = url + "followMe";
    public static String following = url + "following";
    public static String get = url + "get";
    public static String getcomment = url + "getcomment";
    public static String getdates = url + "getdates";
    public static String getdatescomment = url + "getdatescomment";
    public static String getdatesdetails = url + "getdatesdetails";
    public static String getdatings = url + "getdatings";
    public static String getdetails = url + "getdetails";
    public static String gethopes = url + "gethopes";
    public static String getIndex = url + "getIndex";
    public static String getprofession = url + "getprofession";
    public static String getsocial = url + "getsocial";
    public static String getuserInfo = url + "getuserInfo";
    public static String goddess = url + "goddess";
    public static String liking = url + "liking";
    public static String loginByAccessToken = url + "loginByAccessToken";
    public static String notify = url + "notify";
    public static String notifyaccount = url + "notifyaccount";
    public static String notifydates = url + "notifydates";
    public static String pay = url + "pay";
    public static String phoneLogin = url + "phoneLogin";
    public static String photo = url + "photo";
    public static String photoWall = url + "photoWall";
    public static String reciveRedPacket = url + "reciveRedPacket";
    public static String record = url + "record";
    public static String RedPacket = url + "RedPacket";
    public static String redPacketStatus = url + "redPacketStatus";
    public static String report = url + "report";
    public static String send = url + "send";
    public static String sendSMS = url + "sendSMS";
    public static String setliking = url + "setliking";
    public static String setting = url + "setting";
    public static String share = url + "share";
    public static String sign = url + "sign";
    public static String signUp = url + "signUp";
    public static String snapChat = url + "snapChat";
    public static String social = url + "social";
    public static String store = url + "store";
    public static String system = url + "system";
    public static String unlock = url + "unlock";
    public static String updateHeadImg = url + "updateHeadImg";
    public static String visitor = url + "visitor";
    public static String weChatLogin = url + "weChatLogin";
    public static String withdrawal = url + "withdrawal";
    public static String vip = url + "vip";

    /**
     * Appends a slash only when it is missing, so a base given as "…:8080" and one given as
     * "…:8080/" both yield "…:8080/account", never a doubled or missing separator. getProperty is
     * given a default, so s is not null here.
     */
    private static String withSlash(String s) {
        return s.endsWith("/") ? s : s + "/";
    }
}
