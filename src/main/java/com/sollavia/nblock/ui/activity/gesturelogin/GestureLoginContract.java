/*
 * Pairs an empty view interface and an empty presenter interface on the shared MVP base types.
 */
package com.sollavia.nblock.ui.activity.gesturelogin;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class GestureLoginContract {
    interface View extends BaseView{

    }
    interface Presenter extends BasePresenter<View>{

    }
}
