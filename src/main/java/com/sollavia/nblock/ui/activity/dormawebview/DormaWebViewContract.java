/*
 * Pairs an empty view interface and an empty presenter interface on the shared MVP base types.
 */
package com.sollavia.nblock.ui.activity.dormawebview;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaWebViewContract {
    interface View extends BaseView{

    }
    interface Presenter extends BasePresenter<View>{

    }
}
