package com.sollavia.nblock.utils;

import com.sollavia.nblock.bean.WifiInfo;

import java.util.List;

public interface WifiListCallback {
    /**
     * Delivers the scanned WiFi list together with the 12 MAC bytes of the reply.
     */
    void getWifiList(List<WifiInfo> wifiInfoList, byte[] mac);
}
