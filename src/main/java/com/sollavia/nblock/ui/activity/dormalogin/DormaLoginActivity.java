/*
 * Checks that both fields are non-empty and asks the presenter to log in. On loginOk it parses the
 * reply as a User, writes the token and account fields to SPUtils, then starts V2HomeActivity and
 * finishes. Failures come back through loginError and are shown as a toast. Sign-up runs as a
 * child activity started for a result.
 */
package com.sollavia.nblock.ui.activity.dormalogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.bean.User;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.activity.dormasignup.DormaSignUpActivity;
import com.sollavia.nblock.ui.v2_activity.v2home.V2HomeActivity;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;
import com.google.gson.Gson;

/**
 * Login with email and password; a successful login stores what sign-up stores and opens the home
 * screen. The sign-up row returns the new account's email and password into the fields.
 */
public class DormaLoginActivity extends MVPBaseActivity<DormaLoginContract.View, DormaLoginPresenter> implements DormaLoginContract.View, View.OnClickListener {
    /**
     * The request code checked in onActivityResult; results with any other code are ignored here.
     */
    private static final int REQUEST_SIGN_UP = 1;

    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.edit_login_email)
    EditText editLoginEmail;
    @BindView(R.id.edit_login_password)
    EditText editLoginPassword;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.rl_sign_up)
    RelativeLayout rlSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorma_login);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        ViewTools.setTextViewText(tvDormaTitle, "登录");
    }

    @OnClick({R.id.rl_login, R.id.rl_sign_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_login:
                String email = editLoginEmail.getText().toString();
                String password = editLoginPassword.getText().toString();
                // There is no trimming, so a field of spaces passes this check and is sent as
                // typed.
                if (email.isEmpty()) {
                    ToastUtil.showMessage(getString(R.string.dorma_address_no));
                    break;
                }
                if (password.isEmpty()) {
                    ToastUtil.showMessage(getString(R.string.dorma_password_no));
                    break;
                }
                mPresenter.login(email, password);
                break;
            case R.id.rl_sign_up:
                // Started for a result so the new account can come back in the "address" and
                // "password" extras.
                startActivityForResult(new Intent(this, DormaSignUpActivity.class), REQUEST_SIGN_UP);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sign-up or a null intent leaves both fields untouched.
        if (requestCode == REQUEST_SIGN_UP && resultCode == RESULT_OK && data != null) {
            ViewTools.setTextViewText(editLoginEmail, data.getStringExtra("address"));
            ViewTools.setTextViewText(editLoginPassword, data.getStringExtra("password"));
        }
    }

    /**
     * Stores the same keys as sign-up, then goes on like the splash screen's loginOk.
     */
    @Override
    public void loginOk(String data) {
        // If the reply is not a User JSON object, Gson throws or returns null. The presenter's
        // catch around loginOk then drops the error, so nothing is stored and the screen stays
        // open.
        User user = new Gson().fromJson(data, User.class);
        SPUtils spUtils = new SPUtils(getContext());
        spUtils.putString("TOKEN", user.getAuth_key());
        // USER_NAME is the text typed in the field, while USER_EMAIL is the address taken from the
        // reply.
        spUtils.putString("USER_NAME", editLoginEmail.getText().toString());
        spUtils.putString("USER_EMAIL", user.getEmail());
        spUtils.putBoolean("EMAIL_ACTIVATED", user.isEmail_activated());
        openActivity(V2HomeActivity.class);
        // Finishing removes the login screen from the back stack, so pressing Back on home does
        // not come back here.
        finish();
    }

    @Override
    public void loginError(String message) {
        ToastUtil.showMessage(message);
    }
}
