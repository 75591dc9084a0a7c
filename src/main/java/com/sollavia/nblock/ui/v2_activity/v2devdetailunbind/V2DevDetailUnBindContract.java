package com.sollavia.nblock.ui.v2_activity.v2devdetailunbind;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

/**
 * Contract for the unbound device detail screen: only deleting the device goes to the server.
 */
public class V2DevDetailUnBindContract {
    interface View extends BaseView {
        void delOk(String data);
        void delerror(String message);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * req is the request name given to RequestMsgPackage, and mac is its only argument.
         */
        void deleteDev(String req, String mac);
    }
}
