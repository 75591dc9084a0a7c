/*
 * Sends device property requests through the MinaClient singleton, which it fetches once at
 * construction. getPower and getSysMessage differ only in which view callbacks their listeners
 * call. Each request packs the request name, device id and property name into a RequestMsgPackage.
 */
package com.sollavia.nblock.ui.activity.dormasetsysmessage;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class DormaSetSysMessagePresenter extends BasePresenterImpl<DormaSetSysMessageContract.View>
        implements
        DormaSetSysMessageContract.Presenter {
    MinaClient minaClient;

    public DormaSetSysMessagePresenter() {
        minaClient = MinaClient.getInstance();
    }

    @Override
    public void getPower(String req, String dev_mac, String type) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, type);
        ResponseListener listener = new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                // Exceptions from the view's success callback are printed and swallowed.
                try {
                    mView.getPowerOk(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // This failure path calls the view without a try block, so an exception from
                // getPowerError propagates out of onFailure.
                mView.getPowerError(t.getMessage());
            }
        };
        minaClient.request(requestMsgPackage, String.class, listener);
    }

    @Override
    public void getSysMessage(String req, String dev_mac, String type) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, type);
        ResponseListener listener = new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                try {
                    mView.getSysMessageOK(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Here both the success and the failure view calls are guarded, each printing and
                // dropping any exception.
                try {
                    mView.getSysMessageError(t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        minaClient.request(requestMsgPackage, String.class, listener);
    }

}
