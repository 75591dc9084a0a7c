/*
 * Declares the rename screen's MVP pair: the presenter sends a name request for a device, and the
 * view gets the reply data or an error message.
 */
package com.sollavia.nblock.ui.activity.dormasetname;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaSetNameContract {
    interface Presenter extends BasePresenter<View> {
        void setDevName(String req, String dev_mac,String dev_name);
    }

    interface View extends BaseView {
        void setDevNameOk(String data);
        void setDevError(String message);
    }
}
