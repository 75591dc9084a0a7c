/*
 * Asks the user to type a password a second time and compares it with the "new_password" intent
 * extra. PasswordInputEdt is set for non-numeric input of length 8 and calls back when input is
 * over. On a match the screen hides the error row, saves the input in SPUtils, shows a success
 * toast and closes. On a mismatch it shows an error and clears the field for another try. The back
 * row and the right-hand text both close the screen without saving anything.
 */
package com.sollavia.nblock.ui.activity.dormapasswordtwo;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;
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
    @BindView(R.id.tv_message_error)
    TextView tvMessageError;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;

    /**
     * Binds the password input views; initView then sets up the confirmation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aactivity_pass_word);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Second step of setting the text password: the 8 characters from PasswordInputActivity
     * ("new_password") must be typed again; a match stores them as "TextPassword".
     */
    @Override
    public void initView() {
        // Declared final so the listener can read it; if the extra is missing it is null,
        // inputStr.equals(null) is false, and every attempt takes the mismatch branch.
        final String newPassword = getIntent().getStringExtra("new_password");
        ViewTools.setTextViewText(tvRight, "取消");
        ViewTools.setTextViewText(tvDormaTitle, "确认密码");
        ViewTools.setTextViewText(tvPasswordMessage, "请再次输入密码");
        rlBack.setVisibility(View.VISIBLE);

        edt.setIsNumber(false);
        edt.isBgFill();
        edt.setNumLength(8);
        edt.setRectChooseColor(getResources().getColor(R.color.dorma_main_color));
        edt.setOnInputOverListener(new PasswordInputEdt.onInputOverListener() {
            @Override
            public void onInputOver(String inputStr) {
                // Example: a first entry of abcd1234 and a second of abcd1235 fail here, and
                // nothing is stored.
                if (inputStr.equals(newPassword)) {
                    rlErrorMessage.setVisibility(View.GONE);
                    new SPUtils(DormaPasswordTwoActivity.this).putString("TextPassword", inputStr);
                    ToastUtil.showMessage("你已经成功启用密码验证");
                    finish();
                } else {
                    rlErrorMessage.setVisibility(View.VISIBLE);
                    ViewTools.setTextViewText(tvMessageError, "两次输入的密码不一致");
                    edt.setText("");
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.tv_right})
    public void onClick(View view) {
        // There is no switch on the id: both bound views just close the screen, and any stored
        // TextPassword stays as it was.
        finish();
    }
}
