/*
 * Declares the single user list request and the two view callbacks answering it: one with the raw
 * reply, one with an error message.
 */
package com.sollavia.nblock.ui.v2_activity.v2userlist;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class V2UserListContract {

    interface Presenter  extends BasePresenter<View>{
        void  getUserMan(String req,String dev_mac,String content);
    }
    interface View extends BaseView{
        void  getUserManOk(String data);
        void  getUserManError(String error);


    }
}
