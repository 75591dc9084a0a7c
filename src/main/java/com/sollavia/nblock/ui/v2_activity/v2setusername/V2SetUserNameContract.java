/*
 * Pairs a view that receives either a success reply or an error message with a presenter whose
 * setDevName takes a request type, a MAC and a name.
 */
package com.sollavia.nblock.ui.v2_activity.v2setusername;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class V2SetUserNameContract {

    interface View extends BaseView {

        void setNameOk(String data);

        void setError(String message);
    }

    interface Presenter extends BasePresenter<View> {

        void setDevName(String req, String dev_mac, String dev_name);
    }
}
