/*
 * Sends the voice-mode change through the shared MinaClient singleton. setDevBeep packs its four
 * arguments into a RequestMsgPackage and registers a listener. The listener routes a String reply
 * to setDevBeepOK and a failure to setDevBeepError on the attached view.
 */
package com.sollavia.nblock.ui.activity.dormavoicemode;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class DormaVoiceModePresenter extends BasePresenterImpl<DormaVoiceModeContract.View> implements DormaVoiceModeContract.Presenter {
    MinaClient minaClient = MinaClient.getInstance();

    @Override
    public void setDevBeep(String req, String dev_mac, String type, String type_one) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, type, type_one);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {

                // Exceptions thrown while the view handles the reply are caught and printed, so
                // they do not reach the client's callback; the failure path below has no such
                // guard.
                try {
                    mView.setDevBeepOK(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.setDevBeepError(t.getMessage());
            }
        });
    }

}
