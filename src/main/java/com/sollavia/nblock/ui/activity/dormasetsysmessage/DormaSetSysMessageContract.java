/*
 * Declares the system-info MVP pair. The presenter requests one named property of a device, with
 * separate calls for power and for product info. The view has a success callback and an error
 * callback for each.
 */
package com.sollavia.nblock.ui.activity.dormasetsysmessage;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaSetSysMessageContract {
    interface Presenter extends BasePresenter<View> {
        void getPower(String req,String dev_id,String property);
        void getSysMessage(String req,String dev_id,String property);
    }

    interface View extends BaseView {
        void getPowerOk(String data);
        void getPowerError(String message);
        void getSysMessageOK(String data);
        void getSysMessageError(String message);
    }
}
