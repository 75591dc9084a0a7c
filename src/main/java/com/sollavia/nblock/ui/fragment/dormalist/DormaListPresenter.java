/*
 * Sends the getDormaList, addLock, OpenDoor, CloseDoor and bindLock requests over MinaClient and
 * reports each outcome to the attached view. Every method wraps its arguments in a
 * RequestMsgPackage, asks for a String reply, and passes a non-null reply unchanged to the
 * matching View success callback. Failures reach the view only when they are MyThrowable instances
 * whose error code is not 302. Each method handles code 302 in its own way, and other throwables
 * produce no callback.
 */
package com.sollavia.nblock.ui.fragment.dormalist;

import android.util.Log;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.MyThrowable;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class DormaListPresenter extends BasePresenterImpl<DormaListContract.View> implements DormaListContract.Presenter{

    /**
     * The client comes from MinaClient.getInstance() rather than being created here, and final
     * keeps it from being replaced after construction.
     */
    final MinaClient minaClient  = MinaClient.getInstance();

    @Override
    public void getDormaList(String req) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // A null reply produces no view callback at all.
                if(response != null) {
                    Log.e("android_test", response);
                    // The try block catches exceptions thrown inside the view callback, so they
                    // are printed here instead of propagating back into the client's listener.
                    try {
                        mView.getListOk(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Throwable t) {
                if (t instanceof MyThrowable) {
                    // Error code 302 is only logged here; the view gets getListError for any other
                    // MyThrowable code.
                    if (((MyThrowable) t).getErrorCode()==302){
                                Log.e("android_test","s");
                    }else {
                        mView.getListError(t.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void addLock(String req, String lock) {
        // The third argument is the fixed string "lock", and the lock value itself travels as the
        // second argument.
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req,lock,"lock");
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if(response != null){
                    try {
                        Log.e("cdhskhdkj",response);
                        mView.addLockOK(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if(t instanceof MyThrowable){
                    // For this request, code 302 is turned into a fixed message instead of the
                    // server's text, so the view shows that message for 302 and t.getMessage() for
                    // any other code.
                    if(((MyThrowable)t).getErrorCode() ==302){
                        mView.addLockError("门锁已经添加了");
                    }else{
                        mView.addLockError(t.getMessage());

                    }

                }
            }
        });
    }

    @Override
    public void OpenDoor(String req, String dev_mac, String type) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req,dev_mac,"open");
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if(response != null){
                    try {
                        mView.OpenOk(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Throwable t) {
                if(t instanceof MyThrowable){
                    // Only MyThrowable failures with a code other than 302 reach OpenError; a 302
                    // failure ends without any view callback.
                    if(((MyThrowable)t).getErrorCode() ==302){

                    }else{
                        mView.OpenError(t.getMessage());

                    }

            }
        }});
    }

    @Override
    public void CloseDoor(String req, String dev_mac, String type) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req,dev_mac,"close");
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if(response != null){
                    try {
                        mView.CloseOk(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Throwable t) {
                if(t instanceof MyThrowable){
                    // As with OpenDoor, a 302 failure calls nothing and other codes go to
                    // CloseError.
                    if(((MyThrowable)t).getErrorCode() ==302){

                    }else{
                        mView.CloseError(t.getMessage());

                    }

            }
        }});
    }

    @Override
    public void bindLock(String req, String dev_mac, String phone, String code) {
        // Binding sends the device MAC together with the phone number and code in one package. The
        // reply flows to bindLockOk, and non-302 MyThrowable errors flow to bindLockError.
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req,dev_mac,phone,code);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if(response != null){
                    try {
                        mView.bindLockOk(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Throwable t) {
                if(t instanceof MyThrowable){
                    if(((MyThrowable)t).getErrorCode() ==302){

                    }else{
                        mView.bindLockError(t.getMessage());

                    }

            }
        }});
    }
}
