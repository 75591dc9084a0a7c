/*
 * Presenter for the user-manage screen; it adds nothing to what BasePresenterImpl provides.
 */
package com.sollavia.nblock.ui.activity.dormausermanage;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class DormaUserManagePresenter extends BasePresenterImpl<DormaUserManageContract.View> implements DormaUserManageContract.Presenter {


}
