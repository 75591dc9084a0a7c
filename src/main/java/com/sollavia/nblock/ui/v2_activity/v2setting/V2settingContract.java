/*
 * Pairs a view interface and a presenter interface for one MVP screen; neither adds methods to its
 * base interface.
 */
package com.sollavia.nblock.ui.v2_activity.v2setting;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class V2settingContract {

    interface View extends BaseView {


    }

    interface Presenter extends BasePresenter<View> {


    }
}
