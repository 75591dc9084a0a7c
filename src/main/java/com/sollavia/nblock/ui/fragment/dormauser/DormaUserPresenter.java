/*
 * Presenter for the user screen that adds nothing to BasePresenterImpl.
 */
package com.sollavia.nblock.ui.fragment.dormauser;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class DormaUserPresenter extends BasePresenterImpl<DormaUserContract.View> implements
        DormaUserContract.Presenter {

}
