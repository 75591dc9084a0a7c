/*
 * Pairs an empty view interface and an empty presenter interface on the shared MVP base types.
 */
package com.sollavia.nblock.ui.activity.passwordinput;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class PasswordInputContract {
    interface View extends BaseView{

    }
    interface Presenter extends BasePresenter<View>{

    }
}
