/*
 * Presenter typed to the contract's view; it declares no members beyond those inherited from
 * BasePresenterImpl.
 */
package com.sollavia.nblock.ui.v2_activity.v2selecttime;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class V2SelectTimePresenter extends BasePresenterImpl<V2SelectTimeContract.View>
        implements V2SelectTimeContract.Presenter {
}
