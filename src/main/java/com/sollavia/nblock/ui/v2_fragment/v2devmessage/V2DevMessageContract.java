/*
 * Defines the MVP contract for a message screen: each Ok/Error pair on the view receives the
 * outcome of one of the three presenter requests.
 */
package com.sollavia.nblock.ui.v2_fragment.v2devmessage;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class V2DevMessageContract {

    interface View extends BaseView {
        void getListOk(String data);
        void getListError(String msg);
        void getDevOk(String data);
        void getDevError(String msg);
        void getDevTwoOk(String data);
        void getDevTwoError(String msg);

    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Unlike the other two requests, this one also sends a device MAC and a query object.
         */
        void getMessage(String req, String dev_mac,Object query);
        void getDormaList(String req);
        void getDormaListTwo(String req);


    }
}
