/*
 * Fetches messages for a device through MinaClient and hands the String reply, or the failure's
 * message, to the view.
 */
package com.sollavia.nblock.ui.fragment.dormamessage;

import android.util.Log;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class DormaMessagePresenter extends BasePresenterImpl<DormaMessageContract.View> implements DormaMessageContract.Presenter{

    MinaClient minaClient = MinaClient.getInstance();

    @Override
    public void getMessage(String req, String dev_mac, Object params) {

        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, params);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                // Unlike the dormalist presenter, the reply is passed on without a null check, and
                // an exception thrown by the view is caught and printed.
                try {
                    mView.getListOk(data);
                    Log.e("djskljdkls",data);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Throwable t) {
                    // Every failure goes to getListError, whatever its type or error code.
                    mView.getListError(t.getMessage());
                    Log.e("ssasaaaasa",t.getMessage().toString());
            }
        });

    }
}
