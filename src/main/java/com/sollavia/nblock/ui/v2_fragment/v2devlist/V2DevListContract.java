/*
 * Pairs the device list screen's view and presenter: the presenter sends a list request or an open
 * or close command for a device MAC, and replies through the view's matching success or error
 * callback.
 */
package com.sollavia.nblock.ui.v2_fragment.v2devlist;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class V2DevListContract {
    interface View extends BaseView {
        void getListOk(String data);

        void getListError(String message);

        void OpenOk(String data);

        void OpenError(String message);

        void CloseOk(String data);

        void CloseError(String message);

    }


    interface Presenter extends BasePresenter<View> {
        void getDormaList(String req);

        void OpenDoor(String req,String dev_mac,String type);

        void CloseDoor(String req,String dev_mac,String type);

    }
}
