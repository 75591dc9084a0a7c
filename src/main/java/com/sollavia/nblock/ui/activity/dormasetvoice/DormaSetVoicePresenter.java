/*
 * Turns a getlvva call into one request on the shared MinaClient singleton and relays the outcome
 * to the attached view. A string reply goes to getlvvaOk, and a failure's message goes to
 * getlvvaError.
 */
package com.sollavia.nblock.ui.activity.dormasetvoice;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class DormaSetVoicePresenter extends BasePresenterImpl<DormaSetVoiceContract.View> implements DormaSetVoiceContract.Presenter {
    MinaClient minaClient = MinaClient.getInstance();

    @Override
    public void getlvva(String req, String dev_mac, String type) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, type);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // Any exception the view throws while handling the reply is printed and swallowed
                // here, so it does not escape into the client's callback.
                try {
                    mView.getlvvaOk(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mView.getlvvaError(e.getMessage());
            }
        });
    }
}
