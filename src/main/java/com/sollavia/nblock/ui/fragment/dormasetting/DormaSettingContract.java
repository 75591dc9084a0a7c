/*
 * Defines the settings screen's two requests, deleting a device and setting its time, each paired
 * with a View success callback and an error callback that carries the message.
 */
package com.sollavia.nblock.ui.fragment.dormasetting;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaSettingContract {
    interface Presenter extends BasePresenter<View> {

        void deleteDev(String req,String dev_mac);

        void SetTime(String req,String dev_mac,String type,String time);
    }

    interface View extends BaseView {

        void delOk(String data);

        void delerror(String message);

        void SetTimeOk(String data);

        void SetTimeError(String message);


    }
}
