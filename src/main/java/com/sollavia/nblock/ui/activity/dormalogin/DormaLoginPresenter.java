/*
 * Uses the shared MinaClient to turn one login call into one request. The String reply or the
 * failure message is passed to the attached view.
 */
package com.sollavia.nblock.ui.activity.dormalogin;

import com.sollavia.nblock.Server;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

/**
 * Sends User.login with [email, password] and hands the raw reply to the view.
 */
public class DormaLoginPresenter extends BasePresenterImpl<DormaLoginContract.View> implements DormaLoginContract.Presenter {
    MinaClient minaClient = MinaClient.getInstance();

    @Override
    public void login(String email, String password) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(Server.USER_LOGIN, email, password);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // Exceptions thrown inside the view's loginOk, such as a failed parse, are printed
                // and dropped here instead of reaching the client's callback code.
                try {
                    mView.loginOk(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // t.getMessage() can be null for an exception created without a message.
                mView.loginError(t.getMessage());
            }
        });
    }
}
