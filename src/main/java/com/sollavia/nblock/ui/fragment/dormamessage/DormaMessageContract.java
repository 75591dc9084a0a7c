package com.sollavia.nblock.ui.fragment.dormamessage;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

/**
 * Pairs the lock message screen with its presenter.
 */
public class DormaMessageContract {
    interface Presenter extends BasePresenter<View> {

        /**
         * The params object goes into the request as it is, not as a string.
         */
        void getMessage(String req,String dev_mac,Object params);

    }

    interface View extends BaseView {

        void getListOk(String data);

        void getListError(String message);
    }
}
