/*
 * Presenter for the user-management screen, with no behavior beyond BasePresenterImpl.
 */
package com.sollavia.nblock.ui.fragment.dormausermannage;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class DormaUserMannagePresenter extends BasePresenterImpl<DormaUserMannageContract.View> implements
        DormaUserMannageContract.Presenter {

}
