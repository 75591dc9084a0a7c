/*
 * Shows a settings menu for one device. onCreate inflates the layout and binds the views, and
 * initView then reads the "dev_mac" and "dev_alias" extras and sets the title. Tapping a row does
 * one of three things: it closes the screen, opens the capacity screen with the MAC passed along,
 * or opens the login management screen with no extras. The presenter is never called from this
 * class.
 */
package com.sollavia.nblock.ui.activity.dormausermanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.activity.dormaloginmanage.DormaLoginManageActivity;
import com.sollavia.nblock.ui.activity.dormausercapacity.DormaUserCapacityActivity;
import com.sollavia.nblock.utils.ViewTools;

public class DormaUserManageActivity extends MVPBaseActivity<DormaUserManageContract.View, DormaUserManagePresenter> implements DormaUserManageContract.View, View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.rl_user_capacity)
    RelativeLayout rlUserCapacity;
    @BindView(R.id.rl_login_manage)
    RelativeLayout rlLoginManage;
    private String dev_mac;
    private String dev_alias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorma_user_manage);
        // ButterKnife.bind must run after setContentView so the @BindView fields can find their
        // views, and initView uses tvDormaTitle, so it has to come after bind.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // getStringExtra returns null when the launching Intent lacks the key, and dev_mac would
        // then be forwarded as null to the capacity screen.
        dev_mac = getIntent().getStringExtra("dev_mac");
        dev_alias = getIntent().getStringExtra("dev_alias");
        ViewTools.setTextViewText(tvDormaTitle,getResources().getString(R.string.dorma_setting_user_management));
    }


    /**
     * Only the three ids listed here are routed to this method, and each one matches a case below.
     */
    @OnClick({R.id.rl_back, R.id.rl_user_capacity,R.id.rl_login_manage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_user_capacity:
                Intent userCapacity = new Intent(this, DormaUserCapacityActivity.class);
                userCapacity.putExtra("dev_mac",dev_mac);
                startActivity(userCapacity);
                break;
            case R.id.rl_login_manage:
                // Unlike the capacity screen, this screen is started without the device MAC or any
                // other extra.
                Intent LoginManage = new Intent(this, DormaLoginManageActivity.class);
                startActivity(LoginManage);
                break;
        }
    }
}
