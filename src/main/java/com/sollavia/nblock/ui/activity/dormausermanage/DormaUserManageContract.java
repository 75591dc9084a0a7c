/*
 * Declares the empty view and presenter interfaces that pair the user-manage screen with its
 * presenter through the base MVP types.
 */
package com.sollavia.nblock.ui.activity.dormausermanage;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaUserManageContract {

    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {

    }

}
