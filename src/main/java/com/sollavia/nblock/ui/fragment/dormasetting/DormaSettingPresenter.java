/*
 * Sends device requests through the shared MinaClient and passes each asynchronous reply or
 * failure back to the attached view. deleteDev packs a request code and MAC; SetTime also packs a
 * type and a time value. Both expect a String reply.
 */
package com.sollavia.nblock.ui.fragment.dormasetting;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class DormaSettingPresenter extends BasePresenterImpl<DormaSettingContract.View> implements DormaSettingContract.Presenter {
    /**
     * The singleton is fetched once when the presenter is built, so every request from this
     * presenter goes through the same client.
     */
    MinaClient minaClient = MinaClient.getInstance();

    @Override
    public void deleteDev(String req, String mac) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, mac);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                // Exceptions thrown by the view callback are caught and printed here, so they do
                // not escape into the client's listener call.
                try {
                    mView.delOk(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                try {
                    mView.delerror(t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void SetTime(String req, String mac, String type, String time) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, mac, type, time);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                try {
                    mView.SetTimeOk(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                // Passes the throwable's message to the view; getMessage can return null.
                mView.SetTimeError(t.getMessage());
            }
        });
    }
}
