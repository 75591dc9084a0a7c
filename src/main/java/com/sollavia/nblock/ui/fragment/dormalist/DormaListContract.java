/*
 * Declares the Presenter and View interfaces for the dormalist screen: each Presenter request
 * method has a matching View success callback and error callback, such as addLock answered by
 * addLockOK or addLockError, carrying either the raw response text or an error message.
 */
package com.sollavia.nblock.ui.fragment.dormalist;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaListContract {
    interface Presenter extends BasePresenter<View> {

        void getDormaList(String req);

        void addLock(String req, String lock);

        void OpenDoor(String req, String dev_mac, String type);

        void CloseDoor(String req, String dev_mac, String type);

        void bindLock(String req, String dev_mac, String phone, String code);
    }

    interface View extends BaseView {

        void getListOk(String data);

        void getListError(String message);

        void addLockOK(String data);

        void addLockError(String message);

        void OpenOk(String data);

        void OpenError(String message);

        void CloseOk(String data);

        void CloseError(String message);

        void bindLockOk(String data);

        void bindLockError(String message);


    }
}
