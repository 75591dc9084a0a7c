/*
 * Shows the user settings screen: it sets the title text, lets the back row close the activity,
 * and puts a DormaUserFragment into the fl_content container.
 */
package com.sollavia.nblock.ui.v2_activity.v2dormauserset;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.fragment.dormauser.DormaUserFragment;
import com.sollavia.nblock.utils.ViewTools;

/**
 * User setting screen of the settings tab: hosts DormaUserFragment (user name, safety, about, log out).
 */
public class V2DormaUserSetActivity extends MVPBaseActivity<V2DormaUserSetContract.View, V2DormaUserSetPresenter> implements V2DormaUserSetContract.View {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_dorma_user_set);
        // Binding has to follow setContentView, because the bound views exist only once the layout
        // is inflated.
        ButterKnife.bind(this);
        initView();
        // Add the fragment only on a fresh start; after recreation the FragmentManager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new DormaUserFragment()).commit();
        }
    }

    @Override
    public void initView() {
        ViewTools.setTextViewText(tvDormaTitle, "用户设置");
    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        finish();
    }
}
