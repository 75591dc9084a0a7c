package com.sollavia.nblock.ui.activity.dormasetvoice;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaSetVoiceContract {

    interface View extends BaseView {
        void getlvvaOk(String obj);
        void getlvvaError(String obj);
    }

    interface Presenter extends BasePresenter<View> {

        void getlvva(String token, String mac, String status);

    }
}
