/*
 * Shows a screen titled with the user-management string whose only action is the back row, which
 * closes it. Its contract and presenter add no behavior of their own.
 */
package com.sollavia.nblock.ui.activity.dormaloginmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.utils.ViewTools;

public class DormaLoginManageActivity extends MVPBaseActivity<DormaLoginManageContract.View, DormaLoginManagePresenter> implements DormaLoginManageContract.View, View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_manage);
        ButterKnife.bind(this);
        // initView must run after ButterKnife.bind because it writes into the bound title view,
        // which is unset before binding.
        initView();

    }

    @Override
    public void initView() {
        ViewTools.setTextViewText(tvDormaTitle, this.getResources().getString(R.string.dorma_setting_user_management));
    }

    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        // Only the back row has a case, so any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
