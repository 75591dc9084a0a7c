package com.sollavia.nblock.ui.v2_activity.v2home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollavia.nblock.R;
import com.sollavia.nblock.adapter.V2MyFragmentPagerAdapter;
import com.sollavia.nblock.mvp.MVPBaseActivity;

/**
 * Home screen: the three tabs of V2MyFragmentPagerAdapter (devices, messages, settings). Results
 * of activities started by the pages reach them through FragmentActivity.onActivityResult.
 */
public class V2HomeActivity extends MVPBaseActivity<V2HomeContract.View, V2HomePresenter> implements V2HomeContract.View {
    @BindView(R.id.vp_home)
    ViewPager vpHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_home);
        // Binding must come before initView, which configures vpHome.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // All three pages stay alive: the list and message pages register on EventBus once per view.
        vpHome.setOffscreenPageLimit(2);
        vpHome.setAdapter(new V2MyFragmentPagerAdapter(getSupportFragmentManager(), null, null));
    }
}
