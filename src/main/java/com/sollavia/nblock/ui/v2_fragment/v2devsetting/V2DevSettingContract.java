/*
 * Declares empty view and presenter interfaces that only tie the settings fragment and presenter
 * to the base MVP types.
 */
package com.sollavia.nblock.ui.v2_fragment.v2devsetting;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class V2DevSettingContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
