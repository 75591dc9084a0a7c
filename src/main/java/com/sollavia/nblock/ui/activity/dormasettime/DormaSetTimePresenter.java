/*
 * Sends time read and write requests for a device through the MinaClient singleton and routes each
 * outcome to the matching view callback. A response goes to getTimeOk or setTimeOk, and a
 * failure's message goes to getTimeError or setTimeError.
 */
package com.sollavia.nblock.ui.activity.dormasettime;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class DormaSetTimePresenter extends BasePresenterImpl<DormaSetTimeContract.View> implements DormaSetTimeContract.Presenter {

    MinaClient minaClient=MinaClient.getInstance();
    @Override
    public void setTime(String req, String mac, String type,String time) {
        // This four-argument package carries the value to write, which the activity passes as its
        // yyMMddHHmmss text.
        RequestMsgPackage requestMsgPackage=new RequestMsgPackage(req,mac,type,time);
        // Exceptions thrown by the view on success are caught and printed. onFailure calls the
        // view without that guard, and the message passed on can be null.
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                try{
                    mView.setTimeOk(data);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                mView.setTimeError(t.getMessage());
            }
        });
    }


    @Override
    public  void  getTime(String req, String mac, String type){
        // Three-argument package with no value; the third argument is the property name ("time").
        RequestMsgPackage requestMsgPackage=new RequestMsgPackage(req,mac,type);
        // Responses are handled the same way as in setTime, but go to the get callbacks.
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                try{
                    mView.getTimeOk(data);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                mView.getTimeError(t.getMessage());
            }
        });
    }
}
