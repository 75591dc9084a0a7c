package com.sollavia.nblock.ui.v2_activity.v2dormauserset;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

/**
 * Contract of the user setting screen; it makes no server call.
 */
public class V2DormaUserSetContract {
    /**
     * Both interfaces add nothing beyond BaseView and BasePresenter. They only pair the view and
     * presenter types.
     */
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
