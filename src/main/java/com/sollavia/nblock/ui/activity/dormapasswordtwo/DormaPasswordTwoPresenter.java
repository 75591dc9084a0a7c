/*
 * Presenter with no members; its behavior is inherited from BasePresenterImpl.
 */
package com.sollavia.nblock.ui.activity.dormapasswordtwo;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class DormaPasswordTwoPresenter extends BasePresenterImpl<DormaPasswordTwoContract.View> implements DormaPasswordTwoContract.Presenter {
}
