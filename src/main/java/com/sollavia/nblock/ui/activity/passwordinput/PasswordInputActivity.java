/*
 * Takes an eight-character entry and, depending on the password_type intent extra, passes on a new
 * text password, clears the stored one, or checks it before a device deletion. initView reads the
 * stored password from SPUtils under TextPassword, sets the title and configures PasswordInputEdt,
 * whose completion listener does all the checking. The input type hands the entry to
 * DormaPasswordTwoActivity. The login and del_check types compare it with the stored value, and
 * three misses bring up a dialog that empties the token and the stored password and opens the
 * login activity.
 */
package com.sollavia.nblock.ui.activity.passwordinput;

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
import com.sollavia.nblock.ui.activity.dormalogin.DormaLoginActivity;
import com.sollavia.nblock.ui.activity.dormapasswordtwo.DormaPasswordTwoActivity;
import com.sollavia.nblock.utils.AlertDialogTwo;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;
import com.sollavia.nblock.view.PasswordInputEdt;

/**
 * 密码输入界面
 */
public class PasswordInputActivity extends MVPBaseActivity<PasswordInputContract.View, PasswordInputPresenter>
        implements PasswordInputContract.View, View.OnClickListener {

    @BindView(R.id.edt)
    PasswordInputEdt edt;
    @BindView(R.id.tv_password_message)
    TextView tvPasswordMessage;
    @BindView(R.id.tv_message_error)
    TextView tvMessageError;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    SPUtils spUtils;
    /**
     * Read once in initView; null or empty means no text password is set.
     */
    private String dorma_password;
    /**
     * Misses in this activity instance, used by both the login and del_check paths and never
     * reset.
     */
    private int inputCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aactivity_pass_word);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        spUtils = new SPUtils(PasswordInputActivity.this);
        dorma_password = spUtils.getString("TextPassword");

        // Handled values are input, login and del_check; login gets the last title, as does any
        // other value.
        String type = getIntent().getStringExtra("password_type");
        ViewTools.setTextViewText(tvRight,"取消");
        rlBack.setVisibility(View.VISIBLE);
        if(type.equals("input")){
            ViewTools.setTextViewText(tvDormaTitle,"启用密码");
        }else if(type.equals("del_check")){
            ViewTools.setTextViewText(tvDormaTitle,"删除设备-验证密码");
        }else{
            ViewTools.setTextViewText(tvDormaTitle,"不启用密码");
        }

        // Entry is not limited to digits and completes at eight characters.
        edt.setIsNumber(false);
        edt.isBgFill();
        edt.setNumLength(8);
        edt.setRectChooseColor(getResources().getColor(R.color.dorma_main_color));
        edt.setOnInputOverListener(new PasswordInputEdt.onInputOverListener() {
            @Override
            public void onInputOver(String inputStr) {
                //设置新密码时，进入确认密码页面
                if(type.equals("input")){
                    // The new password is not saved here; it goes to the confirmation screen as
                    // new_password and this screen closes.
                    Intent intent = new Intent(PasswordInputActivity.this, DormaPasswordTwoActivity.class);
                    intent.putExtra("new_password",inputStr);
                    startActivity(intent);
                    finish();
                }else if(dorma_password != null && !dorma_password.equals("")){
                    if(type.equals("login")){
                        if(dorma_password.equals(inputStr)){
                            rlErrorMessage.setVisibility(View.GONE);
                            // A correct entry in login mode empties TextPassword, which is how the
                            // password gets turned off.
                            spUtils.putString("TextPassword","");
                            ToastUtil.showMessage("你已经成功关闭密码验证");
                            finish();
                        }else{
                            rlErrorMessage.setVisibility(View.VISIBLE);
                            ToastUtil.showMessage("你的密码输入错误");
                            // The label shows the running miss count, e.g. 2 after the second
                            // wrong entry.
                            inputCount = inputCount + 1;
                            ViewTools.setTextViewText(tvMessageError,"密码错误" + inputCount + "次");
                            // At the third miss and on every miss after it the dialog appears
                            // again; the screen itself stays open.
                            if(inputCount >= 3){
                                new AlertDialogTwo(PasswordInputActivity.this).builder()
                                        .setMsg(getString(R.string.input_password_error))
                                        .setNegativeButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Confirming empties both the token and the stored
                                                // password, closes this screen and opens the login
                                                // activity.
                                                spUtils.putString("TOKEN", "");
                                                spUtils.putString("TextPassword","");
                                                finish();
                                                openActivity(DormaLoginActivity.class);
                                            }
                                        })
                                        .show();
                            }
                        }
                    }else if(type.equals("del_check")){
                        // The caller gets RESULT_OK with check_return set to the string true; the
                        // stored password is left as it is.
                        if(dorma_password.equals(inputStr)){
                            rlErrorMessage.setVisibility(View.GONE);
                            Intent intent = new Intent();
                            intent.putExtra("check_return","true");
                            setResult(RESULT_OK,intent);
                            finish();
                        }else{
                            rlErrorMessage.setVisibility(View.VISIBLE);
                            ToastUtil.showMessage("你的密码输入错误");
                            // Miss handling here matches the login branch, including the dialog at
                            // three misses.
                            inputCount = inputCount + 1;
                            ViewTools.setTextViewText(tvMessageError,"密码错误" + inputCount + "次");
                            if(inputCount >= 3){
                                new AlertDialogTwo(PasswordInputActivity.this).builder()
                                        .setMsg(getString(R.string.input_password_error))
                                        .setNegativeButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                spUtils.putString("TOKEN", "");
                                                spUtils.putString("TextPassword","");
                                                finish();
                                                openActivity(DormaLoginActivity.class);
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    @OnClick({R.id.rl_back, R.id.tv_right})
    public void onClick(View view) {
        // Back and cancel both close without setting a result, so a del_check caller gets no
        // RESULT_OK.
        switch (view.getId()){
            case R.id.rl_back:  //返回
                finish();
                break;
            case R.id.tv_right: //取消
                finish();
                break;
        }
    }
}
