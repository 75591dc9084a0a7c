/*
 * Security settings screen with switches for a text password and a gesture password. Whether each
 * one is set is read from storage, "TextPassword" in SPUtils and "GesturePassword" in ACache, and
 * a non-empty string counts as set. Tapping a switch saves nothing itself; it opens another
 * screen, a setup screen when nothing is stored and a verification screen otherwise. onResume
 * reads storage again, so the switches reflect whatever those screens saved once the user comes
 * back.
 */
package com.sollavia.nblock.ui.activity.dormasafeset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.activity.creategesture.CreateGestureActivity;
import com.sollavia.nblock.ui.activity.gesturelogin.GestureLoginActivity;
import com.sollavia.nblock.ui.activity.passwordinput.PasswordInputActivity;
import com.sollavia.nblock.utils.ACache;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.SwitchButton;

public class DormaSafeSetActivity extends MVPBaseActivity<DormaSafeSetContract.View, DormaSafeSetPresenter> implements DormaSafeSetContract.View, View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.but_password_check)
    SwitchButton butPasswordCheck;
    @BindView(R.id.but_gesture_check)
    SwitchButton butGestureCheck;
    @BindView(R.id.but_fingerprint_check)
    SwitchButton butFingerprintCheck;
    /**
     * Both storage helpers are created in initView, which onCreate calls, so onResume, which runs
     * after onCreate, always finds them non-null.
     */
    SPUtils spUtils;
    private ACache aCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorma_safe);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, for example after CreateGestureActivity or
        // PasswordInputActivity finishes, so a newly stored value turns the matching switch on.
        String gesturePassword = aCache.getAsString("GesturePassword");
        if (gesturePassword == null || "".equals(gesturePassword)) {
            butGestureCheck.setSwitch(false);
        } else {
            butGestureCheck.setSwitch(true);
        }
        String textPassWord = spUtils.getString("TextPassword");
        if (textPassWord == null || textPassWord.equals("")) {
            butPasswordCheck.setSwitch(false);
        } else {
            butPasswordCheck.setSwitch(true);
        }
    }

    @Override
    public void initView() {
        spUtils = new SPUtils(this);
        aCache = ACache.get(this);
        butGestureCheck.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(SwitchButton switchButton, boolean check) {
                // The check argument is ignored and routing depends only on storage: with no
                // gesture saved this opens CreateGestureActivity, and with one saved it opens
                // GestureLoginActivity with password_type "gestureLogin".
                String gesturePassword = aCache.getAsString("GesturePassword");
                if (gesturePassword == null || "".equals(gesturePassword)) {
                    Intent intent = new Intent(DormaSafeSetActivity.this, CreateGestureActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(DormaSafeSetActivity.this, GestureLoginActivity.class);
                    intent.putExtra("password_type", "gestureLogin");
                    startActivity(intent);

                }
                return false;
            }
        });
        butPasswordCheck.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(SwitchButton switchButton, boolean check) {
                // Both branches open PasswordInputActivity and differ only in the password_type
                // extra, which is "input" when no TextPassword is stored and "login" when one is.
                String textPassWord = spUtils.getString("TextPassword");
                if (textPassWord == null || textPassWord.equals("")) {
                    Intent intent = new Intent(DormaSafeSetActivity.this, PasswordInputActivity.class);
                    intent.putExtra("password_type", "input");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(DormaSafeSetActivity.this, PasswordInputActivity.class);
                    intent.putExtra("password_type", "login");
                    startActivity(intent);
                }
                return false;
            }
        });
    }

    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        // Only rl_back is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
