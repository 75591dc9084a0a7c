/*
 * A main-thread Handler schedules the close Runnable from initView, and onDestroy removes it
 * again. If the screen is left early, the delayed finish never runs.
 */
package com.sollavia.nblock.ui.activity.prompt;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.utils.ViewTools;

/**
 * Short status message opened by openToActivity(PromptActivity.class, "0", text): shows the "text"
 * extra and finishes itself after 2 s.
 */
public class PromptActivity extends MVPBaseActivity<PromptContract.View, PromptPresenter> implements PromptContract.View {
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

    /**
     * Created along with the activity on the main thread, so the delayed finish runs on the main
     * looper.
     */
    private Handler handler = new Handler();
    private Runnable close = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        ViewTools.setTextViewText(tvPrompt, getIntent().getStringExtra("text"));
        // The 2000 ms count starts when initView runs from onCreate, not when the screen becomes
        // visible.
        handler.postDelayed(close, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending close so finish is not called on an activity that is already being
        // destroyed.
        handler.removeCallbacks(close);
    }
}
