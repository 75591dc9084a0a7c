/*
 * Presenter for the detail screen that adds nothing to its base implementation.
 */
package com.sollavia.nblock.ui.activity.dormadetail;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class DormaDetailPresenter extends BasePresenterImpl<DormaDetailContract.View> implements DormaDetailContract.Presenter {
}
