/*
 * Pairs the time-sync screen's view callbacks with the presenter calls that read or write a
 * device's "time" property.
 */
package com.sollavia.nblock.ui.activity.dormasettime;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaSetTimeContract {
    interface View extends BaseView {
        void getTimeOk(String data);

        void getTimeError(String message);

        void setTimeOk(String data);

        void setTimeError(String message);
    }

    interface Presenter  extends BasePresenter<View>{
        /**
         * req is the server command, mac the device and type the property name; setTime adds the
         * value to write.
         */
        void getTime(String req,String mac,String type);
        void setTime(String req,String mac,String type,String time);
    }
}
