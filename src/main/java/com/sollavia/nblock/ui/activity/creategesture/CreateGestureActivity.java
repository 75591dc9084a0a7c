/*
 * Runs a two-step pattern setup on a LockPatternView. The first pattern of at least four cells is
 * turned into bytes and held. A second pattern is then checked against those bytes before they are
 * written to ACache. The listener drives every step, and both the step change and showError clear
 * the drawing after the same 600 ms delay. The presenter is empty, so nothing goes to the server.
 */
package com.sollavia.nblock.ui.activity.creategesture;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.utils.ACache;
import com.sollavia.nblock.utils.LockPatternUtil;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;
import com.sollavia.nblock.view.LockPatternView;

import java.util.List;

/**
 * 设置手势密码：绘制两次一致后保存到 ACache "GesturePassword"
 */
public class CreateGestureActivity extends MVPBaseActivity<CreateGestureContract.View, CreateGesturePresenter>
        implements CreateGestureContract.View, View.OnClickListener {

    private static final long DELAYTIME = 600L;
    private static final int MIN_CELLS = 4;
    @BindView(R.id.lockPatternView)
    LockPatternView lockPatternView;
    @BindView(R.id.messageTv)
    TextView messageTv;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    // 第一次绘制的手势（已转成字节），null 表示还未绘制
    private byte[] firstPattern;

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // A new stroke cancels any pending clear, so the grid is not wiped while the user is
            // still drawing.
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            if (pattern == null) {
                return;
            }
            // A pattern that is too short is rejected at either step. firstPattern keeps its
            // value, so a short second try does not restart the setup.
            if (pattern.size() < MIN_CELLS) {
                showError("至少连接4个点，请重新绘制");
            } else if (firstPattern == null) {
                firstPattern = LockPatternUtil.patternToBytes(pattern);
                messageTv.setText("请再次绘制手势密码");
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                lockPatternView.postClearPatternRunnable(DELAYTIME);
            } else if (LockPatternUtil.checkPattern(pattern, firstPattern)) {
                // Stores the first drawing's bytes, which match the second drawing because
                // checkPattern has just returned true.
                ACache.get(CreateGestureActivity.this).put("GesturePassword", firstPattern);
                ToastUtil.showMessage("手势密码设置成功");
                finish();
            } else {
                // A mismatch keeps firstPattern, so the user redraws only the second pattern
                // instead of starting over.
                showError("与上次绘制不一致，请再次绘制");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_gesture);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        ViewTools.setTextViewText(tvDormaTitle, "设置手势密码");
        messageTv.setText("请绘制手势密码");
        lockPatternView.setOnPatternListener(patternListener);
    }

    private void showError(String msg) {
        messageTv.setText(msg);
        lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
        // Shows the error state briefly, then clears the grid so the user can draw again.
        lockPatternView.postClearPatternRunnable(DELAYTIME);
    }

    @Override
    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
