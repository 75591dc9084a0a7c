/*
 * Declares empty view and presenter interfaces linking DormaSafeSetActivity to
 * DormaSafeSetPresenter.
 */
package com.sollavia.nblock.ui.activity.dormasafeset;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaSafeSetContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
