/*
 * Adds no behavior; it only binds the settings view type to the base presenter implementation.
 */
package com.sollavia.nblock.ui.v2_fragment.v2devsetting;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class V2DevSettingPresenter extends BasePresenterImpl<V2DevSettingContract.View> implements V2DevSettingContract.Presenter{

}
