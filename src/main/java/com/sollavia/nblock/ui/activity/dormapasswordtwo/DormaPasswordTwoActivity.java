package com.sollavia.nblock.ui.activity.dormapasswordtwo;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.view.PasswordInputEdt;

public class DormaPasswordTwoActivity extends MVPBaseActivity<DormaPasswordTwoContract.View, DormaPasswordTwoPresenter> implements DormaPasswordTwoContract.View {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_password_message)
    TextView tvPasswordMessage;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edt)
    PasswordInputEdt edt;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;

    /**
     * Binds the password input views; initView is empty, so the screen adds no behaviour after
     * binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout name begins with a double "a" and has to match the resource exactly.
        setContentView(R.layout.aactivity_pass_word);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {

    }
}
