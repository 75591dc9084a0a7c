/*
 * Sends device requests through a MinaClient and routes each reply to the view. Every public
 * method follows the same path: it packs its arguments into a RequestMsgPackage and calls request
 * with String.class, so the reply arrives as a raw string. It then forwards either that string or
 * the failure message to the matching pair of view callbacks. The presenter keeps no state besides
 * the client reference and the view inherited from BasePresenterImpl, and nothing here orders or
 * serializes requests.
 */
package com.sollavia.nblock.ui.v2_activity.v2devdetail;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class V2DevDetailPresenter extends BasePresenterImpl<V2DevDetailContract.View> implements V2DevDetailContract.Presenter {
    /**
     * Obtained once per presenter from getInstance; every request below goes through this
     * instance.
     */
    MinaClient minaClient = MinaClient.getInstance();

    @Override
    public void deleteDev(final String req, String mac) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, mac);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
                @Override
                public void onResponse(String data) {
                    // Any exception thrown by the view callback is printed here rather than
                    // escaping into the client's listener.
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
                // Unlike the success path, this failure call has no try/catch, so an exception
                // from the view propagates out of onFailure.
                mView.SetTimeError(t.getMessage());
            }
        });
    }

    @Override
    public void getPower(String req, String dev_mac, String type) {
        // Uses the same three-argument package form as getSysMessage, getTime and getlvva.
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, type);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                try {
                    mView.getPowerOk(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                mView.getPowerError(t.getMessage());
            }
        });
    }

    @Override
    public void getSysMessage(String req, String dev_mac, String type) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, type);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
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
                try {
                    // Besides deleteDev, this is the only request whose failure callback is also
                    // guarded by a try/catch.
                    mView.getSysMessageError(t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getTime(String req, String mac, String type) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, mac, type);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                try {
                    mView.getTimeOk(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                mView.getTimeError(t.getMessage());
            }
        });
    }

    @Override
    public void getlvva(String req, String dev_mac, String type) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, type);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                try {
                    mView.getlvvaOk(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                mView.getlvvaError(t.getMessage());
            }
        });
    }
}
