/*
 * Defines the rename screen's contract. The presenter takes a request type, a device MAC and a new
 * name, and it reports back through the view's success callback or its error callback.
 */
package com.sollavia.nblock.ui.v2_activity.v2setname;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class V2SetNameContract {

    interface View extends BaseView {

        void setDevNameOk(String data);

        void setDevError(String message);

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * req selects the request type; the activity passes Server.DEVICE_ALIAS.
         */
        void setDevName(String req, String dev_mac, String dev_name);
    }
}
