/*
 * Sends a User.loginByToken request carrying the token over the shared MinaClient. It hands the
 * raw response string to the view's loginOk. Failures are not passed on to the view.
 */
package com.sollavia.nblock.ui.activity.dormasplash;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class DormaSplashPresenter  extends BasePresenterImpl<DormaSplashContract.View> implements DormaSplashContract.Presenter{
    /**
     * This is the shared client from MinaClient.getInstance(). The splash activity calls
     * MinaClient.connect() before it calls LoginToken.
     */
    MinaClient minaClient=MinaClient.getInstance();

    @Override
    public void LoginToken(String token) {

                RequestMsgPackage requestMsgPackage=new RequestMsgPackage("User.loginByToken",token);
                ResponseListener<String> listener = new ResponseListener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any exception thrown inside loginOk, such as a response that cannot
                            // be parsed as a User, is caught and printed here.
                            mView.loginOk(response);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                };
               minaClient.request(requestMsgPackage,String.class,listener);


    }
}
