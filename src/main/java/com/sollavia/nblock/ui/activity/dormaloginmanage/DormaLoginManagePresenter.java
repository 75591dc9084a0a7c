/*
 * Presenter with no members of its own; all its behavior comes from BasePresenterImpl, typed to
 * this contract's view.
 */
package com.sollavia.nblock.ui.activity.dormaloginmanage;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class DormaLoginManagePresenter extends BasePresenterImpl<DormaLoginManageContract.View> implements DormaLoginManageContract.Presenter {
}
