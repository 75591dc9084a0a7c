/*
 * Sends three kinds of requests over the shared MinaClient and routes each String reply to the
 * view. getMessage reports through getListOk/getListError, getDormaList through
 * getDevOk/getDevError, and getDormaListTwo through getDevTwoOk/getDevTwoError. Every request
 * builds a RequestMsgPackage and registers an anonymous ResponseListener, so results arrive
 * asynchronously through those callbacks rather than as return values.
 */
package com.sollavia.nblock.ui.v2_fragment.v2devmessage;

import android.util.Log;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.MyThrowable;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class V2DevMessagePresenter extends BasePresenterImpl<V2DevMessageContract.View> implements V2DevMessageContract.Presenter{
    /**
     * Obtained once from the MinaClient singleton in the constructor and reused by all three
     * requests.
     */
    MinaClient minaClient;

    public V2DevMessagePresenter(){
        minaClient = MinaClient.getInstance();
    }

    @Override
    public void getMessage(String req, String dev_mac, Object query) {
        RequestMsgPackage requestMsgPackage=new RequestMsgPackage(req,dev_mac,query);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                // Exceptions thrown by the view while it handles the reply are caught and printed,
                // so they do not escape into the client's listener.
                try {
                    mView.getListOk(data);
                    Log.e("djskljdkls",data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.getListError(t.getMessage());
                Log.e("ssasaaaasa",t.getMessage().toString());

            }
        });
    }

    @Override
    public void getDormaList(String req) {
        RequestMsgPackage requestMsgPackage=new RequestMsgPackage(req);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // A null reply is dropped without notifying the view, so the view gets neither
                // getDevOk nor getDevError.
                if (response!=null){
                    Log.e("android_test",response);
                    try {
                        mView.getDevOk(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Only MyThrowable failures reach the view: error code 302 is just logged, and any
                // other Throwable type is ignored, so in those cases the view hears nothing.
                if (t instanceof MyThrowable) {
                    if (((MyThrowable) t).getErrorCode() == 302) {
                        Log.e("android_test", "s");
                    } else {
                        mView.getDevError(t.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void getDormaListTwo(String req) {
        // Same flow as getDormaList, including the null and 302 handling, but the outcome goes to
        // the Two callbacks.
        RequestMsgPackage requestMsgPackage=new RequestMsgPackage(req);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if (response!=null){
                    Log.e("android_test",response);
                    try {
                        mView.getDevTwoOk(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (t instanceof MyThrowable) {
                    if (((MyThrowable) t).getErrorCode() == 302) {
                        Log.e("android_test", "s");
                    } else {
                        mView.getDevTwoError(t.getMessage());
                    }
                }
            }
        });
    }
}
