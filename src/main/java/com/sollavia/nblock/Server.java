/*
 * Holds backend settings as public static, non-final strings: app and device host and port,
 * absolute password pages, and remote method names in Object.method form such as "User.login". It
 * also holds the parameter and value strings for locale and volume. Because nothing here is final,
 * any code can reassign a field at runtime, and every later reader sees the new value.
 */
package com.sollavia.nblock;

/**
 * 后台: 域名/IP地址 端口 接口
 */
public class Server {

    public static String appIp = "r.vendor.example";   //公网地址
    /**
     * The port is kept as a string built from the int 7443.
     */
    public static String appPort = String.valueOf(7443);

    public static String devIp = "accounts.vendor.example";
    public static String devPort = "7443";

    public static String RESET_PASSWORD = "https://console.vendor.example/user/reset-password?hideAppBar=1&hideFooter=1";
    /**
     * Ends with "auth_key=", so the key is appended directly to form the full address.
     */
    public static String UPDATE_PASSWORD = "https://console.vendor.example/user/update-password?hideAppBar=1&hideFooter=1&auth_key=";

    public static String USER_RESEND = "User.resend";
    public static String email="email";
    public static String prev="prev";
    //登录
    public static String USER_LOGIN = "User.login";
    /**
     * Method names follow an Object.method pattern and must match the server's names exactly.
     */
    public static String INFO_TREE = "Info.tree";
    public static String DEVICE_ALIAS = "Device.alias";
    public static String CHAIN_LIST = "Chain.list";
    public static String DEVICE_GETPROPERTIES ="Device.getProperties";
    public static String DEVICE_REMOVE ="Device.remove";
    public static String DEVICE_GETPROPERTY ="Device.getProperty";
    public static String History_retrieveLockEvents ="History.retrieveLockEvents";
    public static String DEVICE_ADD="Device.add";
    public static String DEVICE_SETPROPERTY="Device.setProperty";
    public static String DEVICE_CONTROL="Device.control";
    public static String FAULT="fault";
    public static String storage="storage";
    public static String lvva="lvva";
    public static String locale="locale";

    /**
     * Locale tags use the language-region form joined by a hyphen.
     */
    public static String zhCN="zh-CN";
    public static String enUS="en-US";
    public static String ptPT="pt-PT";
    public static String esES="es-ES";
    public static String arSA="ar-SA";
    public static String voiceSet="voiceSet";
    //volume
    public static String volume="volume";
    /**
     * The four volume levels, loudest first.
     */
    public static String loud="loud";
    public static String medium="medium";
    public static String quiet="quiet";
    public static String mute="mute";
    public static String sound="sound";
    //功能键
    public static String power="power";
    //设备绑定
    public static String Device_activate = "Device.activate";
    public static String ProductInfo="ProductInfo";

}
