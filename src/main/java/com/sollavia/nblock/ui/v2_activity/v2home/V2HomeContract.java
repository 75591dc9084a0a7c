package com.sollavia.nblock.ui.v2_activity.v2home;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

/**
 * Contract of the home screen; the pages make their own server calls.
 */
public class V2HomeContract {
    /**
     * Both interfaces add nothing beyond BaseView and BasePresenter. They only pair the view and
     * presenter types.
     */
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
