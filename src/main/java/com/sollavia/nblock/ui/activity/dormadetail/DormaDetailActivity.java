/*
 * Reads the lock's mac and alias from the launching intent, shows the alias as the title, and
 * passes both values to the pager adapter that builds the pages. While the activity lives it stays
 * registered on the default EventBus for title changes.
 */
package com.sollavia.nblock.ui.activity.dormadetail;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.adapter.MyFragmentPagerAdapter;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.ViewTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Detail of one lock (extras "dev_mac", "dev_alias"): its messages and settings pages, titled with
 * the alias. A rename ("setDormaName" event) updates the title. Results for the pages (request 12
 * of DormaSettingFragment) reach them through FragmentActivity.onActivityResult.
 */
public class DormaDetailActivity extends MVPBaseActivity<DormaDetailContract.View, DormaDetailPresenter> implements DormaDetailContract.View {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.vp_detail)
    ViewPager vpDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorma_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy. initView must run only once, because
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        String dev_mac = getIntent().getStringExtra("dev_mac");
        String dev_alias = getIntent().getStringExtra("dev_alias");
        ViewTools.setTextViewText(tvDormaTitle, dev_alias);
        // A missing extra reaches the adapter as null.
        vpDetail.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), dev_mac, dev_alias));
    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        finish();
    }

    /**
     * With the default thread mode, the event is delivered on the posting thread, so setDormaName
     * must be posted from the main thread for this view update.
     */
    @Subscribe
    public void notifyView(MyEvent myEvent) {
        // Events of other types are ignored, and the value becomes the title as it is.
        if ("setDormaName".equals(myEvent.getType())) {
            ViewTools.setTextViewText(tvDormaTitle, myEvent.getValue());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
