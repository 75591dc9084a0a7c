/*
 * Pairs a view interface and a presenter interface for one MVP screen; neither adds methods to its
 * base interface.
 */
package com.sollavia.nblock.ui.v2_activity.v2settime;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class V2SetTimeContract {

    interface View extends BaseView {


    }

    interface Presenter extends BasePresenter<View> {


    }
}
