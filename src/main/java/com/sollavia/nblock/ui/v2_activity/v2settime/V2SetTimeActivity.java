/*
 * Inflates activity_v2_set_name and binds it with ButterKnife. initView has an empty body, so no
 * view state is set and the presenter is never called.
 */
package com.sollavia.nblock.ui.v2_activity.v2settime;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;

public class V2SetTimeActivity extends MVPBaseActivity<V2SetTimeContract.View, V2SetTimePresenter>
        implements V2SetTimeContract.View {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_set_name);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {


    }
}
