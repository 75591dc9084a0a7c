/*
 * Sends a registration request through the shared MinaClient. On a User reply it stores the
 * session details with SPUtils before telling the view. Failures are logged, and their message is
 * passed to signUpError.
 */
package com.sollavia.nblock.ui.activity.dormasignup;

import com.sollavia.nblock.MyApplication;
import com.sollavia.nblock.bean.User;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;
import com.sollavia.nblock.utils.SPUtils;
import com.orhanobut.logger.Logger;

public class DormaSignUpPresenter extends BasePresenterImpl<DormaSignUpContract.View> implements DormaSignUpContract.Presenter {
    MinaClient minaClient = MinaClient.getInstance();

    @Override
    public void signUp(String account_name, String account_password) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(account_name,account_password);
        minaClient.register(requestMsgPackage, User.class, new ResponseListener<User>() {
            @Override
            public void onResponse(User response) {
                // An exception from storing or from the view is printed and swallowed; if it
                // happens before signUpOk, the view gets neither callback.
                try {
                    // Saved before signUpOk so the email, token, typed account name and activation
                    // flag are in place when the view reacts; the reply's auth key is stored as
                    // TOKEN.
                    SPUtils sp = new SPUtils(MyApplication.getContext());
                    sp.putString("USER_EMAIL", response.getEmail());
                    sp.putString("TOKEN", response.getAuth_key());
                    sp.putString("USER_NAME", account_name);
                    sp.putBoolean("EMAIL_ACTIVATED", response.isEmail_activated());
                    mView.signUpOk(response.getAuth_key());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.e(e.getMessage());
                mView.signUpError(e.getMessage());
            }
        });
    }
}
