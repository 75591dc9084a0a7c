/*
 * Sign-up screen that reads an email and a password typed twice, checks them locally, and only
 * then asks the presenter to register. The presenter answers through signUpOk or signUpError. On
 * success a dialog is shown, and confirming it returns the typed email and password to the caller
 * as a RESULT_OK result before the screen closes. Errors become fixed toasts chosen by matching
 * substrings of the server message.
 */
package com.sollavia.nblock.ui.activity.dormasignup;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.utils.DialogUtils;
import com.sollavia.nblock.utils.ToastUtil;

public class DormaSignUpActivity extends MVPBaseActivity<DormaSignUpContract.View, DormaSignUpPresenter> implements DormaSignUpContract.View, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.edit_sign_email)
    EditText editSignEmail;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_re_password)
    EditText editRePassword;
    @BindView(R.id.rl_sign_up)
    RelativeLayout rlSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorma_sign);
        // Binding must come after setContentView so the @BindView fields find their views in the
        // inflated layout; until then they are null.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {

    }

    /**
     * Handles both the back and the sign-up buttons. Sign-up runs four checks in order and stops
     * at the first failure with that check's own toast.
     */
    @OnClick({R.id.rl_sign_up, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_sign_up:
                String address = editSignEmail.getText().toString();
                String password = editPassword.getText().toString();
                String rePassword = editRePassword.getText().toString();
                if (address.isEmpty()) {
                    ToastUtil.showMessage(getString(R.string.dorma_address_no));
                    break;
                }
                if (password.isEmpty()) {
                    ToastUtil.showMessage(getString(R.string.dorma_password_no));
                    break;
                }
                if (rePassword.isEmpty()) {
                    ToastUtil.showMessage(getString(R.string.dorma_repassword_no));
                    break;
                }
                // Checked last, so an empty confirmation gets its own message rather than a
                // mismatch; the strings are compared exactly, with no trimming.
                if (!rePassword.equals(password)) {
                    ToastUtil.showMessage(getString(R.string.dorma_re_password_chart));
                    break;
                }
                mPresenter.signUp(address, password);
                break;
        }
    }

    @Override
    public void signUpOk(String authKey) {
        DialogUtils.confirmDialogStyle2(this, "注册账号成功", "已成功注册，激活邮件已发送到注册邮箱，登录前请先验证邮箱。", "确定", "", new DialogUtils.ConfirmDialog() {
            @Override
            public void onOKClick(Dialog dialog) {
                // The fields are read again at confirm time, so the result carries whatever they
                // hold when OK is pressed, under the keys address and password.
                String account_name = editSignEmail.getText().toString();
                String account_password = editPassword.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("address", account_name);
                intent.putExtra("password", account_password);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void signUpError(String message) {
        Log.e("djsldsdsdjk;", message);
        // Checks run top to bottom on substrings of the server text, so the first hit wins. Any
        // message containing 307 anywhere gets the address toast, and unmatched messages fall
        // through to a generic failure toast.
        if (message.contains("Email address already taken by other users")) {
            ToastUtil.showMessage("该邮箱已被注册");
        } else if(message.contains("307")) {
            ToastUtil.showMessage("邮箱地址错误");
        } else if(message.contains("Your password is not strong enough for the lowest safety standard")){
            ToastUtil.showMessage("密码过于简单，请设置安全性较高的密码");
        } else {
            ToastUtil.showMessage("注册失败");
        }
    }
}
