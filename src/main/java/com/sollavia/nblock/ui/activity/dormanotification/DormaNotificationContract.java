/*
 * Declares the view's success and error callbacks for a sound setting, and the presenter's
 * setSound, which takes req, dev_mac, type and type_one strings.
 */
package com.sollavia.nblock.ui.activity.dormanotification;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaNotificationContract {
    interface View extends BaseView {
        void setSoundOk(String data);

        void setSoundError(String data);
    }

    interface Presenter extends BasePresenter<View> {
        void setSound(String req, String dev_mac, String type, String type_one);
    }
}
