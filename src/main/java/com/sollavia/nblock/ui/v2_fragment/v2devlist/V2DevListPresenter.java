/*
 * Sends the three device-list requests over the shared MinaClient and hands each reply to the
 * attached view. A non-null response goes to the success callback, and any exception the view
 * throws there is caught and printed; a null response is dropped. A failure reaches the view's
 * error callback only if it is a MyThrowable whose error code isn't 302; code 302 and any other
 * throwable are dropped.
 */
package com.sollavia.nblock.ui.v2_fragment.v2devlist;

import android.util.Log;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.MyThrowable;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class V2DevListPresenter extends BasePresenterImpl<V2DevListContract.View> implements V2DevListContract.Presenter {
    /**
     * The singleton client is fetched once per presenter and reused for every request.
     */
    final MinaClient minaClient = MinaClient.getInstance();
    @Override
    public void getDormaList(String req) {
        // The list request carries only the request name.
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("android_test", response);
                    try {
                        mView.getListOk(response);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (t instanceof MyThrowable) {
                    // Error code 302 is only logged, and the view is not told.
                    if(((MyThrowable) t).getErrorCode()==302){
                        Log.e("android_test","s");
                    }else{
                        mView.getListError(t.getMessage());
                    }

                }
            }
        });
    }

    @Override
    public void OpenDoor(String req, String dev_mac, String type) {
        // The door command packs the request name, the MAC and the action word into one package.
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, "open");
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {

                    try {
                        mView.OpenOk(response);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (t instanceof MyThrowable) {
                    if(((MyThrowable) t).getErrorCode()==302){

                    }else{
                        mView.OpenError(t.getMessage());
                    }

                }
            }
        });
    }

    @Override
    public void CloseDoor(String req, String dev_mac, String type) {
        // Same layout as the open command, with the close action word.
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, "close");
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        mView.CloseOk(response);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (t instanceof MyThrowable) {
                    if(((MyThrowable) t).getErrorCode()==302){

                    }else{
                        mView.CloseError(t.getMessage());
                    }

                }
            }
        });
    }
}
