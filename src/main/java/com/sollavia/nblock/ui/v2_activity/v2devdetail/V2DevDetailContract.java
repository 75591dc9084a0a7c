/*
 * Defines the view/presenter pair for the device detail screen: the presenter issues six device
 * requests, and each one reports back through its own pair of success and error view callbacks.
 */
package com.sollavia.nblock.ui.v2_activity.v2devdetail;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class V2DevDetailContract {
    /**
     * Every request has an Ok callback that receives the raw response string and an Error callback
     * that receives the failure message.
     */
    interface View extends BaseView {
        void getPowerOk(String data);// 设备电量
        void getPowerError(String message);// 设备电量

        void getSysMessageOK(String data);// 获取系统信息
        void getSysMessageError(String message);// 获取系统信息

        void getTimeOk(String data);//设备系统时间
        void getTimeError(String message);//设备系统时间

        void getlvvaOk(String data);
        void getlvvaError(String message);

        void delOk(String data);
        void delerror(String message);

        void SetTimeOk(String data);
        void SetTimeError(String message);
    }

    /**
     * Each method takes the request identifier first, then the device address, then any arguments
     * specific to that request.
     */
    interface Presenter extends BasePresenter<View> {
        void getPower(String req, String dev_mac, String type);
        void getSysMessage(String req, String dev_mac, String type);
        void getTime(String req, String mac, String type);
        void getlvva(String req, String dev_mac, String type);
        void deleteDev(String req, String dev_mac);
        void SetTime(String req, String dev_mac, String imei, String DeviceUtcTime);
    }
}
