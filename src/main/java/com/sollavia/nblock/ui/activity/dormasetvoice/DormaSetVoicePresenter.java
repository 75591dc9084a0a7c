package com.sollavia.nblock.ui.activity.dormasetvoice;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class DormaSetVoicePresenter extends BasePresenterImpl<DormaSetVoiceContract.View> implements DormaSetVoiceContract.Presenter {
    MinaClient minaClient = MinaClient.getInstance();

    @Override
    public void getlvva(String mac, String token, String status) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(mac, token, status);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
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
