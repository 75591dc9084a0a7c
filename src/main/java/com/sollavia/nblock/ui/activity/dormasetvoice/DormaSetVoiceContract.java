/*
 * Pairs a view and presenter for one request: getlvva sends req, dev_mac and type, and the view
 * receives the reply text or an error message.
 */
package com.sollavia.nblock.ui.activity.dormasetvoice;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaSetVoiceContract {

    interface View extends BaseView {
        void getlvvaOk(String data);
        void getlvvaError(String message);
    }

    interface Presenter extends BasePresenter<View> {

        void getlvva(String req, String dev_mac, String type);

    }
}
