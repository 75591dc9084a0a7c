/*
 * Holds app-wide constant values: a receiver action string, a server host and port, storage key
 * names, request operation names, integer result codes, user-facing messages, web page paths,
 * event and request type strings, and device property keys. Nested interfaces group related
 * values, so callers write forms such as Constants.SPKey.TOKEN. Fields declared in an interface
 * are implicitly public static final. Every value here is therefore a compile-time constant that
 * is copied into the classes that use it, except the non-final fields of the Url class.
 */
package com.sollavia.nblock;

public interface Constants {

    /**
     * Action string for the receiver; a sender and a receiver only match when they use this exact
     * string.
     */
    String appReceiver = "com.wisqo.dorma.SMARTHOME_RECEIVER";

    interface Server {
        /**
         * Server.appIp and Server.appPort hold the same host and port as separate fields, so
         * changing one does not change the other.
         */
        String host = "r.vendor.example";
        int port = 7443;
    }

    /**
     * mina整包粘包处理
     */
    interface Mina {
        int BUFFER_SIZE = 128;
    }

    /**
     * Each value is itself the key string, so renaming a value changes the key that callers read
     * and write.
     */
    interface SPKey {
        String TOKEN = "TOKEN";
        String USER_ID = "USER_ID";
        String USER_NAME = "USER_NAME";
        String USER_PASSWORD = "USER_PASSWORD";
        String USER_EMAIL = "USER_EMAIL";
        String EMAIL_ACTIVATED = "EMAIL_ACTIVATED";
    }

    /**
     * 请求操作接口
     */
    interface Operation {
        String SIGNIN = "SIGNIN";
        String SIGNUP = "SIGNUP";
        String NEWMAN = "NEWMAN";
        String OLDMAN = "OLDMAN";
        String RESIGN = "RESIGN";
        /**
         * Same string as SPKey.TOKEN, but a separate constant; changing one leaves the other
         * unchanged.
         */
        String TOKEN = "TOKEN";
        String SETFILE = "SETFILE";
        String GETFILE = "GETFILE";

    }

    String DORMAMAC = "DORMAMAC";
    /**
     * Zero means success and each failure has its own negative value, so a caller can tell
     * outcomes apart with one switch over the code.
     */
    int SUCCESS = 0;
    int TIMEOUT_HANDLE_MSG = -100;
    int WRITE_ERROR_HANDLE_MSG = -400;
    int TOKEN_INVALID = -2;
    int CONNECT_FAIL = -500;

    String TIMEOUT_STR = "Network Timeout";
    String NETWORK_NOT_AVAILABLE_STR = "Please check your network!";
    String RECONNECT_STR = "Connecting network...";
    String tag_type = "tag_type";
    String GESTURE_PASSWORD = "GesturePassword";
    String TEXT_PASSWORD = "TextPassword";

    int hdb_dev_leng = 16;
    int hdb_dev_id_leng = 11;

    /**
     * Url is a class, not an interface, so its fields need explicit modifiers. The fields without
     * final can be reassigned at runtime by any code, unlike the rest of this file.
     */
    class Url {
        public static final String RESET_PASSWORD = "user/reset-password?hideAppBar=1&hideFooter=1";
        /**
         * Ends with "auth_key=", so callers append the key value directly to this path.
         */
        public static final String UPDATE_PASSWORD = "user/update-password?hideAppBar=1&hideFooter=1&auth_key=";
        public static String USER_AGREEMENT = "http://www.vendor-cn.example/app.asp";
        public static String PRIVACY_POLICY = "http://www.vendor.example/privacy-policy";
        public static String SHOPPING_MAIL = "http://www.vendor.example/";
        public static final String FACEBOOK_WISQO = "https://www.facebook.com/ExampleVendor";
        public static final String TWITTER_WISQO = "https://twitter.com/ExampleVendor/media";
        public static String CONTACT_US = "https://www.vendor-uk.example/support";
        public static String SUPPORT_WISQO = "http://www.vendor.example/support";
        public static String ABOUT_WISQO = "https://www.vendor-uk.example/about";
        public static String MANUALS="http://www.vendor.example/operating-manuals";

        public static String TERMS="https://www.vendor-uk.example/terms-of-use";

        public static String HUB_RESET="https://www.vendor-uk.example/hub-not-powered-up-or-not-flashing";
        public static String HUB_TIME_OUT="https://www.vendor-uk.example/hub-fail-to-connect-to-phone";
        public static String HUB_FAIL="https://www.vendor-uk.example/terms-of-use";
        public static String DEVICE_CHECK="https://www.vendor-uk.example/manual";
        public static String DEVICE_FAIL="https://www.vendor-uk.example/manual";
    }

    /**
     * 发送的操作类型
     */
    interface EventType {
        String RENAME_DEVICE = "RENAME_DEVICE";
        /**
         * Unlike its siblings this value is lowercase; string comparison with equals is
         * case-sensitive.
         */
        String ADD_DEVICE = "add_device";
        String RENAME_DEVICE_MANAGER = "RENAME_DEVICE_MANAGER";
    }

    /**
     * 用来存储设备ID在本地储存设备
     */
    String USER_PHONE = "user_phone";
    /**
     * Key names for per-device values stored on the phone.
     */
    String DEV_ID = "dev_id";
    String DEV_MAC = "dev_mac";
    String DEV_IM = "dev_im";
    String DEV_NAME = "dev_name";
    String DEV_ALIAS = "dev_alias";

    long TIME_OUT = 10;

    /**
     * 请求时的数据类型
     */
    interface Type {
        /**
         * Values mix lowercase and uppercase forms and are matched exactly as written.
         */
        String PHONE = "phone";
        String MAC = "mac";
        String ADDRESS = "address";
        String TYPE_LAMP = "LAMP";
        String TYPE_CAGE = "CAGE";
        String TYPE_METER = "METER";
        String TYPE_RING = "RING";
        String TYPE_ALERT = "ALERT";
        String DEVICE = "device";
        String HUB_STATE = "HUB_STATE";
        String NAME = "name";
    }
    /**
     * 设备属性
     */

    interface DEV_SPKey {
        /**
         * Several values differ from their field names: user_country maps to "app_country",
         * WirelessModule to "tvWirelessModule" and low_power to "lpw_power". Data is stored and
         * read under the value, not the name.
         */
        String timeFormat = "time_format";
        String user_country = "app_country";
        String ProductNumbe = "ProductNumbe";
        String WirelessModule = "tvWirelessModule";

        String DeviceId = "DeviceId";
        String voiceSet = "voiceSet";
        String parseVolume = "parseVolume";
        String activated = "activated";
        String oftwareVersion = "oftwareVersion";
        String swnVersion = "swnVersion";
        String FingerprintVerString = "FingerprintVerString";
        String electronicSerial = "electronicSerial";
        String product_number="product_number";
        String isBind="isBind";

        String SysTime = "sysTime";
        String power = "power";
        String dev_activated_art = "dev_activated_art";
        String dev_activated_time = "dev_activated_time";//激活时间，时间戳
        String dev_name="dev_name";
        String product_id="product_id";
        String app_shock="app_shock";//app震动类型类型
        String app_sound="app_sound";//app铃声类型

        String frist_bind="frist_bind";
        String low_power="lpw_power";//低电压状态;
        String fingerprint_header_version_number="fingerprint_header_version_number";//指纹头版本号
        String firmware_version_number="firmware_version_number";//软件版本号
        String wireless_firmware_version_number="wireless_firmware_version_number";//无线模块版本号
        /**
         * Each credential kind (password, wireless, card, finger, combination) has a used,
         * remaining and capacity key triple.
         */
        String password_used="password_used";
        String password_remaining="password_remaining";
        String password_capacity="password_capacity";
        String wireless_used="wireless_used";
        String wireless_remaining="wireless_remaining";
        String wireless_capacity="wireless_capacity";
        String card_remaining="card_remaining";
        String card_capacity="card_capacity";
        String card_used="card_used";
        String finger_remaining="finger_remaining";
        String finger_capacity="finger_capacity";
        String finger_used="finger_used";
        String ombinations_used="ombinations_used";//组合已用
        String ombinations_remaining="ombinations_remaining";//组合剩余
        String ombinations_capacity="ombinations_capacity";//组合容量

        String haveMessage="haveMessage";//是否有报警消息;
        String local="local";
        String alwaysOn="alwaysOn";//始终开启
    }

}
