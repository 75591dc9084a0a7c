package com.sollavia.nblock.ui.activity.dormalogin;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaLoginContract {
    interface View extends BaseView {
        /**
         * Receives the raw reply text of a successful login (a User object).
         */
        void loginOk(String data);
        /**
         * Receives the failure's message text, which may be null.
         */
        void loginError(String message);
    }

    interface Presenter extends BasePresenter<View> {
        void login(String email, String password);
    }
}
