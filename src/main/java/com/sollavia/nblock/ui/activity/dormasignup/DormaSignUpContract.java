/*
 * Declares a sign-up presenter taking an account name and password, and view callbacks for success
 * with an auth key or failure.
 */
package com.sollavia.nblock.ui.activity.dormasignup;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaSignUpContract {
    interface View extends BaseView {
        void signUpOk(String authKey);
        void signUpError(String message);
    }

    interface Presenter extends BasePresenter<View> {
        void signUp(String account_name, String account_password);
    }
}
