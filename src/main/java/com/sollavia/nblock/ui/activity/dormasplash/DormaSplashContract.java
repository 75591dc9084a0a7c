/*
 * Declares the splash screen's MVP pair: the presenter logs in with a saved token and reports back
 * through loginOk or loginError.
 */
package com.sollavia.nblock.ui.activity.dormasplash;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaSplashContract {
    interface View extends BaseView{
        void loginOk(String result);
        void loginError(String message);
    }

    interface Presenter extends BasePresenter<View>{
        void LoginToken(String token);
    }
}
