/*
 * Checks a drawn lock pattern against the pattern bytes stored in ACache under GesturePassword,
 * either to confirm a device deletion or, for any other type, to clear the stored pattern. The
 * listener on LockPatternView receives each finished pattern, checks it through LockPatternUtil
 * and passes the outcome to updateStatus. updateStatus sets the message, its color and the view's
 * display mode, and on success calls loginGestureSuccess. The password_type intent extra, read in
 * initView, picks the title and what success does. Five wrong patterns bring up a dialog that
 * empties the token and the stored pattern and opens the login activity.
 */
package com.sollavia.nblock.ui.activity.gesturelogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.activity.dormalogin.DormaLoginActivity;
import com.sollavia.nblock.utils.ACache;
import com.sollavia.nblock.utils.AlertDialogTwo;
import com.sollavia.nblock.utils.LockPatternUtil;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ViewTools;
import com.sollavia.nblock.view.LockPatternView;

import java.util.List;

/**
 * 手势密码界面
 */
public class GestureLoginActivity extends MVPBaseActivity<GestureLoginContract.View, GestureLoginPresenter>
        implements GestureLoginContract.View, View.OnClickListener {

    private static final String TAG = "LoginGestureActivity";
    /**
     * Time in milliseconds that a wrong pattern stays shown in error mode before the view clears
     * it.
     */
    private static final long DELAYTIME = 600L;
    /**
     * Number of tries allowed; the fifth wrong pattern shows the dialog instead of the error
     * message.
     */
    private static final int MIN_ERROR_LIMIT = 5;
    @BindView(R.id.lockPatternView)
    LockPatternView lockPatternView;
    @BindView(R.id.messageTv)
    TextView messageTv;
    @BindView(R.id.forgetGestureBtn)
    Button forgetGestureBtn;
    SPUtils spUtils;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    /**
     * Loaded once in initView; every completed pattern is compared against it.
     */
    private byte[] gesturePassword;
    /**
     * Wrong patterns in this activity instance; never reset, and it also drives the
     * remaining-tries figure in the message.
     */
    private int mTryErrorTimes;
    private TranslateAnimation mTranslateAnim;
    private ACache aCache;
    private String password_type;
    /**
     * Each state pairs a message string with a text color; all three use the same red color
     * resource.
     */
    private enum Status {
        DEFAULT(R.string.gesture_default, R.color.red_f4333c),
        ERROR(R.string.gesture_error, R.color.red_f4333c),
        CORRECT(R.string.gesture_correct, R.color.red_f4333c);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels a clear still pending from an earlier error, so the pattern being drawn now
            // is not wiped when that delay runs out.
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A null pattern is ignored and does not count as a try.
            if (pattern != null) {
                if (LockPatternUtil.checkPattern(pattern, gesturePassword)) {
                    updateStatus(Status.CORRECT);
                } else {
                    mTryErrorTimes++;
                    // With a limit of 5, misses one to four show the error; e.g. the second miss
                    // leaves 5 - 2 = 3 in the message.
                    if (mTryErrorTimes < MIN_ERROR_LIMIT) {
                        messageTv.startAnimation(mTranslateAnim);
                        updateStatus(Status.ERROR);
                    } else {    //超过五次弹出相应窗口
                        // From the fifth miss on, every wrong pattern shows this dialog again, the
                        // counter keeps rising and the view is not put in error mode.
                        new AlertDialogTwo(GestureLoginActivity.this).builder()
                                .setMsg(getString(R.string.input_password_error))
                                .setNegativeButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Empties the saved token and the stored pattern, then
                                        // closes this screen and opens the login activity.
                                        spUtils.putString("TOKEN", "");
                                        aCache.put("GesturePassword","");
                                        finish();
                                        openActivity(DormaLoginActivity.class);
                                    }
                                })
                                .show();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_login);
        // Binding has to run before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        spUtils = new SPUtils(this);
        String mUserName = spUtils.getString("USER_NAME");
        ViewTools.setTextViewText(tvUserName,mUserName);

        // The caller must supply password_type; del_check selects the deletion title and the
        // returned result, any other value the other title and clearing of the pattern on success.
        password_type = getIntent().getStringExtra("password_type");
        if(password_type.equals("del_check")){
            ViewTools.setTextViewText(tvDormaTitle,"删除设备-验证密码");
        }else{
            ViewTools.setTextViewText(tvDormaTitle,"关闭手势验证");
        }

        aCache = ACache.get(this);
        gesturePassword = aCache.getAsBinary("GesturePassword");
        lockPatternView.setOnPatternListener(patternListener);
        // Shake for the message: moves from 20 px to 0 over 30 ms, then repeats 4 more times in
        // reverse, giving five 30 ms passes, about 150 ms.
        mTranslateAnim = new TranslateAnimation(20, 0, 0, 0);
        mTranslateAnim.setDuration(30);
        mTranslateAnim.setRepeatMode(Animation.REVERSE);
        mTranslateAnim.setRepeatCount(4);
        updateStatus(Status.DEFAULT);
    }

    /**
     * 更新界面状态
     *
     * @param status
     */
    private void updateStatus(Status status) {
        // The error string is a format filled with the tries left, MIN_ERROR_LIMIT minus the
        // misses so far.
        if(status == Status.ERROR){
            messageTv.setText(String.format(getResources().getString(status.strId),(MIN_ERROR_LIMIT - mTryErrorTimes)));
        }else{
            messageTv.setText(status.strId);
        }
        messageTv.setTextColor(getResources().getColor(status.colorId));
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // Keeps the wrong pattern visible for DELAYTIME before clearing it, unless a new
                // drawing starts first and cancels the clear.
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                loginGestureSuccess();
                break;
        }
    }

    /**
     * 登录成功
     */
    private void loginGestureSuccess() {
        // For del_check the caller gets RESULT_OK with check_return set to the string true;
        // otherwise the stored pattern is overwritten with an empty string and no result is set.
        if(password_type.equals("del_check")){
            Intent intent = new Intent();
            intent.putExtra("check_return","true");
            setResult(RESULT_OK,intent);
        }else{
            aCache.put("GesturePassword","");
        }
        finish();
    }

    @Override
    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        // Only the back area is bound here; it closes without setting a result.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
