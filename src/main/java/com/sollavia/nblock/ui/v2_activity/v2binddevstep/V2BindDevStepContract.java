/*
 * Pairs the binding screen with its presenter: the presenter sends bind and add requests, and the
 * screen receives each outcome as a response string or an error message.
 */
package com.sollavia.nblock.ui.v2_activity.v2binddevstep;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class V2BindDevStepContract {

    interface View extends BaseView {
        void bindLockOk(String data);

        void bindLockError(String message);

        void addLockOK(String data);

        void addLockError(String message);

    }

    interface Presenter extends BasePresenter<View> {

        void bindLock(String req, String dev_im,  String phone,String dev_id);
        void addLock(String req,String dev_id);
    }
}
