/*
 * Runs one device-binding attempt. On creation it reads the device and phone extras from the
 * Intent, sends a Device_activate request through the presenter, and starts a 120-second countdown
 * that closes the screen if nothing arrives first. The result reaches the screen through an
 * EventBus lock-bind event. That event swaps the progress panels for the result panel, stops the
 * countdown and, on success, stores a per-hub flag through SPUtils. The bottom button then either
 * closes the screen or, after a failure, restores the progress panels, restarts the countdown and
 * resends the same request.
 */
package com.sollavia.nblock.ui.v2_activity.v2binddevstep;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.bean.EventLockBind;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class V2BindDevStepActivity extends MVPBaseActivity<V2BindDevStepContract.View, V2BindDevStepPresenter> implements V2BindDevStepContract.View, View.OnClickListener {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_bind_message)
    TextView tvBindMessage;
    @BindView(R.id.progress_bind)
    ProgressBar progressBind;
    @BindView(R.id.rl_bind_dev)
    RelativeLayout rlBindDev;
    @BindView(R.id.rl_bind_progress)
    RelativeLayout rlBindProgress;
    @BindView(R.id.tv_bind_ok)
    TextView tvBindOk;
    @BindView(R.id.rl_bind_ok)
    RelativeLayout rlBindOk;
    @BindView(R.id.rl_message_show)
    RelativeLayout rlMessageShow;
    @BindView(R.id.tv_bind_time)
    TextView tvBindTime;
    @BindView(R.id.rl_bind_time)
    RelativeLayout rlBindTime;

    /**
     * Read once from the Intent in initView and reused unchanged for every retry sent from
     * onClick.
     */
    private String dev_id;
    private String dev_im;
    private String phone;
    SPUtils spUtils;
    /**
     * Counts 120 s in 1 s steps, and each tick shows the whole seconds left, so 95400 ms remaining
     * shows 95s. Reaching zero closes the screen, so every bind result cancels the countdown.
     */
    CountDownTimer timer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvBindTime.setText("倒计时：" + millisUntilFinished / 1000 + "s");

        }

        @Override
        public void onFinish() {
            V2BindDevStepActivity.this.finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_bind_dev_step);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        spUtils=new SPUtils(this);
        // Registered before the request is sent so that a lock-bind event posted in reply finds
        // this subscriber; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ViewTools.setTextViewText(tvDormaTitle, getString(R.string.v2_bind_dev));
        dev_id = getIntent().getStringExtra("dev_id");
        dev_im = getIntent().getStringExtra("dev_im");
        phone = getIntent().getStringExtra("user_phone");
        // The request and the countdown both start here, but the outcome shown on screen comes
        // later from notifyView.
        mPresenter.bindLock(Server.Device_activate, dev_im, phone, dev_id);
        timer.start();
    }

    @Override
    public void bindLockOk(String data) {

    }

    @Override
    public void bindLockError(String message) {

    }

    @Override
    public void addLockOK(String data) {

    }

    @Override
    public void addLockError(String message) {

        // A failure whose text contains the device-offline phrase gets a local message, and any
        // other text is shown as received.
        if (message.contains("Target device is not online")) {

            ToastUtil.showMessage("设备不在线");
        } else {

            ToastUtil.showMessage(message);
        }

    }

    @Subscribe
    public void notifyView(MyEvent myEvent) {
        // The event type string must contain all four markers, and that same string is then parsed
        // as JSON, so it has to be a whole payload that Gson can map onto EventLockBind.
        if (myEvent.getType().contains("event") && myEvent.getType().contains("properties") && myEvent.getType().contains("message") && myEvent.getType().contains("lock-bind")) {
            Gson gson=new Gson();
            EventLockBind eventLockBind=gson.fromJson(myEvent.getType(),EventLockBind.class);
            if (eventLockBind.getProperties().isActivated()) {

                rlBindOk.setVisibility(View.VISIBLE);
                rlBindProgress.setVisibility(View.GONE);
                rlBindTime.setVisibility(View.GONE);
                rlMessageShow.setVisibility(View.GONE);
                rlBindDev.setVisibility(View.VISIBLE);
                ViewTools.setTextViewText(tvBindOk, "绑定成功");
                ViewTools.setTextViewText(tvBtn, "确定");

                timer.cancel();
                // The key is the hub value with a fixed suffix, so each hub keeps its own flag. It
                // is written only on a successful bind.
                spUtils.putBoolean(eventLockBind.getHub() + "frist_bind", true);


            } else {

                // Failure uses the same panel layout as success but sets the retry label, which
                // onClick reads to decide to resend.
                rlBindOk.setVisibility(View.VISIBLE);
                rlBindProgress.setVisibility(View.GONE);
                rlBindTime.setVisibility(View.GONE);
                rlMessageShow.setVisibility(View.GONE);
                rlBindDev.setVisibility(View.VISIBLE);
                ViewTools.setTextViewText(tvBindOk, "绑定失败，请重新激活设备后点击重新绑定。");
                ViewTools.setTextViewText(tvBtn, "重新绑定");
                timer.cancel();
            }

        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops the ticks from writing to views and keeps onFinish from calling finish
        // after the screen is destroyed.
        timer.cancel();
    }

    @OnClick({R.id.rl_back, R.id.rl_bind_dev})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_bind_dev:
                // The button label acts as the state: the label set on success means done, and any
                // other label means retry.
                if (tvBtn.getText().toString().equals("确定")){

                    finish();
                }else{

                    rlBindOk.setVisibility(View.GONE);
                    rlBindProgress.setVisibility(View.VISIBLE);
                    rlBindTime.setVisibility(View.VISIBLE);
                    rlMessageShow.setVisibility(View.VISIBLE);
                    rlBindDev.setVisibility(View.GONE);
                    ViewTools.setTextViewText(tvBindOk, "绑定成功");
                    ViewTools.setTextViewText(tvBtn, "确定");
                    // start runs the full 120 s again, since the timer was cancelled when the
                    // previous result arrived.
                    timer.start();
                    mPresenter.bindLock(Server.Device_activate, dev_im, phone, dev_id);
                }
                break;
        }
    }
}
