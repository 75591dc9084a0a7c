/*
 * Declares empty view and presenter interfaces linking DormaLoginManageActivity to
 * DormaLoginManagePresenter.
 */
package com.sollavia.nblock.ui.activity.dormaloginmanage;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaLoginManageContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
