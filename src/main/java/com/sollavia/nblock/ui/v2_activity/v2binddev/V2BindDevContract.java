/*
 * Declares the MVP pair for adding a lock: the presenter's addLock sends the request, and the view
 * receives the success, already-added or error reply.
 */
package com.sollavia.nblock.ui.v2_activity.v2binddev;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class V2BindDevContract {
    interface View extends BaseView {

       void addLockOK(String data);
       void addLockError(String message);
       void addLockAlreadyAdded();
    }

    interface Presenter extends BasePresenter<View> {

        void addLock(String req, String lock);
    }
}
