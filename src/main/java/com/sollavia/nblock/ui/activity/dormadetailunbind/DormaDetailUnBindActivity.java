/*
 * Activity whose initView is empty and which overrides no onCreate, so it adds no setup or layout
 * of its own.
 */
package com.sollavia.nblock.ui.activity.dormadetailunbind;

import com.sollavia.nblock.mvp.MVPBaseActivity;

public class DormaDetailUnBindActivity extends MVPBaseActivity<DormaDetailUnBindContract.View, DormaDetailUnBindPresenter>
        implements DormaDetailUnBindContract.View {
    @Override
    public void initView() {

    }
}
