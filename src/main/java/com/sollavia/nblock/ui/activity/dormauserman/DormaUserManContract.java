/*
 * Declares the user list screen's contract: the presenter fetches a device's users and renames
 * one, and the view receives each outcome through its own success and error methods.
 */
package com.sollavia.nblock.ui.activity.dormauserman;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaUserManContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * The third argument goes into the request unchanged; the activity passes "users".
         */
        void getUserMan(String req, String dev_mac, String type);

        /**
         * The last argument is the new name; it is passed through unchanged.
         */
        void setUserName(String req, String mac, int user_id, String name);
    }

    interface View extends BaseView {

        void getUserManOk(String data);

        void getUserManError(String error);

        void setUserNameOk(String data);

        void setUserNameError(String data);
    }
}
