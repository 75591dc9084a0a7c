/*
 * Presenter typed to the contract's view; it declares no members beyond those inherited from
 * BasePresenterImpl.
 */
package com.sollavia.nblock.ui.v2_activity.v2settime;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class V2SetTimePresenter extends BasePresenterImpl<V2SetTimeContract.View>
        implements V2SetTimeContract.Presenter {
}
