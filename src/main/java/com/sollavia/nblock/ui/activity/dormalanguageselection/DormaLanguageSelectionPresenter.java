/*
 * Packs the four setLocale arguments, in order, into one request message and sends it through the
 * client from MinaClient.getInstance(). A reply goes to the view's setLocaleOk and a failure's
 * message goes to setLocaleError. Both callbacks use mView from the base class.
 */
package com.sollavia.nblock.ui.activity.dormalanguageselection;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class DormaLanguageSelectionPresenter extends BasePresenterImpl<DormaLanguageSelectionContract.View> implements DormaLanguageSelectionContract.Presenter {
    MinaClient minaClient = MinaClient.getInstance();


    @Override
    public void setLocale(String req, String dev_mac, String type, String type_two) {

        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, type, type_two);

        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // Exceptions thrown by the view's success handler are printed here and not passed
                // back to the client; the failure path has no such guard.
                try {
                    mView.setLocaleOk(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.setLocaleError(t.getMessage());
            }
        });
    }
}
