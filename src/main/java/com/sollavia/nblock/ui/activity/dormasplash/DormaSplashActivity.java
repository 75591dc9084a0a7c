/*
 * Shows the splash screen with the app version, connects to the Mina server on a worker thread
 * and, when a token is saved, asks the presenter to log in with it. A successful login opens
 * V2HomeActivity and finishes the activity. Otherwise a handler message posted for 7 seconds later
 * opens DormaLoginActivity. Finishing first runs onDestroy, which removes that pending message, so
 * the two screens do not both open.
 */
package com.sollavia.nblock.ui.activity.dormasplash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollavia.nblock.R;
import com.sollavia.nblock.bean.User;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.activity.dormalogin.DormaLoginActivity;
import com.sollavia.nblock.ui.v2_activity.v2home.V2HomeActivity;
import com.sollavia.nblock.utils.APKVersionCodeUtils;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ViewTools;
import com.google.gson.Gson;

public class DormaSplashActivity extends MVPBaseActivity<DormaSplashContract.View, DormaSplashPresenter> implements DormaSplashContract.View {


    @BindView(R.id.tv_app_code)
    TextView tvAppCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void initView() {

        // 发送广播
        Intent intent = new Intent();
        intent.setAction("com.wisqo.dorma.SMARTHOME_RECEIVER");
        sendBroadcast(intent);


        String verName = APKVersionCodeUtils.getVerName(getContext());
        int verCode = APKVersionCodeUtils.getVersionCode(getContext());
        // For version name 1.2 and code 34 the label reads "Version: 1.2(34）", which ends with a
        // full-width parenthesis.
        ViewTools.setTextViewText(tvAppCode, "Version: " + verName + "(" + verCode + "）");


        //连接MinaServer
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Connecting runs off the main thread. Any exception, including a failed
                    // connect, is caught and dropped, so the timer then opens the login screen.
                    MinaClient.connect();
                    boolean connected = MinaClient.isConnected();
                    SPUtils spUtils = new SPUtils(DormaSplashActivity.this);
                    String token = spUtils.getString("TOKEN");
                    if (connected) {
                        if(!TextUtils.isEmpty(token)){
                            mPresenter.LoginToken(token);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        t.start();

        // Message 1 is the fallback to the login screen. It only fires if the activity is still
        // alive after 7 seconds.
        handler.sendEmptyMessageDelayed(1, 7 * 1000);
    }


    /**
     * This is the only message this handler acts on. Any other what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startActivity(new Intent(DormaSplashActivity.this, DormaLoginActivity.class));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void loginOk(String data) {
        Gson gson =new Gson();
        // The response is parsed as User JSON. Only its email activation flag is kept, stored in
        // SPUtils under EMAIL_ACTIVATED before home opens.
        User user = gson.fromJson(data, User.class);
        SPUtils spUtils=new SPUtils(getContext());
        spUtils.putBoolean("EMAIL_ACTIVATED",user.isEmail_activated());

        openActivity(V2HomeActivity.class);
        finish();


    }

    @Override
    public void loginError(String message) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal, the delayed message could start the login screen after a
        // successful token login had already moved to home.
        handler.removeMessages(1);
    }
}
