/*
 * Presenter typed to the contract's view; it declares no members beyond those inherited from
 * BasePresenterImpl.
 */
package com.sollavia.nblock.ui.v2_activity.v2setting;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class V2settingPresenter extends BasePresenterImpl<V2settingContract.View>
        implements V2settingContract.Presenter {
}
