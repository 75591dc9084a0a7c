package com.sollavia.nblock.utils;

import com.sollavia.nblock.bean.WifiInfo;

import java.util.List;

public interface WifiListCallback {
    /**
     * Delivers the scanned WiFi list together with raw bytes from the scan.
     */
    void getWifiList(List<WifiInfo> wifiInfoList, byte[] btCodes);
}
