/*
 * Shows, for one lock identified by the dev_mac intent extra, how many fingerprint, password,
 * card, combination and wireless slots are used out of their capacity. Values cached in SPUtils
 * under keys prefixed with dev_mac are shown at start. The right-hand button asks the presenter
 * for fresh storage and opens a prompt screen. MyEvent objects delivered by EventBus carry the
 * message JSON in their type string. notifyView parses get-storage events for this lock, updates
 * the labels and rewrites the cache. Tapping a category row opens DormaUserManActivity for that
 * credential type.
 */
package com.sollavia.nblock.ui.activity.dormausercapacity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.bean.EventGetStorage;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.activity.dormauserman.DormaUserManActivity;
import com.sollavia.nblock.ui.activity.prompt.PromptActivity;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.RequestMsgPackage;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DormaUserCapacityActivity extends MVPBaseActivity<DormaUserCapacityContract.View, DormaUserCapacityPresenter> implements DormaUserCapacityContract.View, View.OnClickListener {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_dorma_category)
    TextView tvDormaCategory;
    @BindView(R.id.rl_dorma_category)
    RelativeLayout rlDormaCategory;
    @BindView(R.id.iv_dorma_fingerprint_storage)
    ImageView ivDormaFingerprintStorage;
    @BindView(R.id.tv_dorma_fingerprint_storage)
    TextView tvDormaFingerprintStorage;
    @BindView(R.id.rl_dorma_fingerprint_storage)
    RelativeLayout rlDormaFingerprintStorage;
    @BindView(R.id.iv_dorma_password_storage)
    ImageView ivDormaPasswordStorage;
    @BindView(R.id.tv_dorma_password_storage)
    TextView tvDormaPasswordStorage;
    @BindView(R.id.rl_dorma_password_storage)
    RelativeLayout rlDormaPasswordStorage;
    @BindView(R.id.iv_card_storage)
    ImageView ivCardStorage;
    @BindView(R.id.tv_card_storage)
    TextView tvCardStorage;
    @BindView(R.id.rl_card_storage)
    RelativeLayout rlCardStorage;
    @BindView(R.id.iv_combinations)
    ImageView ivCombinations;
    @BindView(R.id.tv_combinations)
    TextView tvCombinations;
    @BindView(R.id.combinations)
    RelativeLayout combinations;
    @BindView(R.id.rl_combinations)
    RelativeLayout rlCombinations;
    @BindView(R.id.iv_wireless)
    ImageView ivWireless;
    @BindView(R.id.tv_wireless)
    TextView tvWireless;
    /**
     * This is the MAC of the lock shown. It prefixes every cache key and is compared with the hub
     * field of incoming storage events.
     */
    private String dev_mac;

    /**
     * Created in initView, just before the EventBus registration. notifyView writes the cache
     * through it.
     */
    SPUtils spUtils;
    /**
     * The lock name is cached under dev_mac + "dev_name" and is used in the prompt text when
     * refreshing.
     */
    String dev_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_capacity);
        ButterKnife.bind(this);
        initView();
    }

    /************************************
     * 函数说明：初始化控件
     ************************************/
    @Override
    public void initView() {
        spUtils = new SPUtils(this);

        // 注册EventBus
        EventBus.getDefault().register(this);
        //显示右侧更新按钮
        tvRight.setVisibility(View.VISIBLE);
        ViewTools.setTextViewText(tvRight, "更新");

        //获取上个页面传递的数据（锁的mac）
        Intent intent = getIntent();
        // If the extra is absent, dev_mac is null and string concatenation makes every key below
        // start with "null".
        dev_mac = intent.getStringExtra("dev_mac");
        dev_name = spUtils.getString(dev_mac + "dev_name");
        //设置标题
        ViewTools.setTextViewText(tvDormaTitle, "用户管理");

        //获取本地存储的数据，并显示
        String finger_capacity = spUtils.getString(dev_mac + "finger_capacity");
        String finger_remaining = spUtils.getString(dev_mac + "finger_remaining");
        String finger_used = spUtils.getString(dev_mac + "finger_used");

        String password_capacity = spUtils.getString(dev_mac + "password_capacity");
        String password_remaining = spUtils.getString(dev_mac + "password_remaining");
        String password_used = spUtils.getString(dev_mac + "password_used");

        String card_capacity = spUtils.getString(dev_mac + "card_capacity");
        String card_remaining = spUtils.getString(dev_mac + "card_remaining");
        String card_used = spUtils.getString(dev_mac + "card_used");

        // These "ombinations_" keys match the ones notifyView writes, so renaming them in one
        // place alone loses the cached combination count.
        String combinations_capacity = spUtils.getString(dev_mac + "ombinations_capacity");
        String combinations_remaining = spUtils.getString(dev_mac + "ombinations_remaining");
        String combinations_used = spUtils.getString(dev_mac + "ombinations_used");

        String wireless_capacity = spUtils.getString(dev_mac + "wireless_capacity");
        String wireless_remaining = spUtils.getString(dev_mac + "wireless_remaining");
        String wireless_used = spUtils.getString(dev_mac + "wireless_used");

        // Each label is set only when both capacity and remaining were cached; otherwise the
        // layout's own text stays. For cached used 3 and capacity 100 the label reads "3/100".
        if (finger_capacity != null && finger_remaining != null) {
            ViewTools.setTextViewText(tvDormaFingerprintStorage, finger_used + "/" + finger_capacity);
        }
        if (password_capacity != null && password_remaining != null) {
            ViewTools.setTextViewText(tvDormaPasswordStorage, password_used + "/" + password_capacity);
        }
        if (card_capacity != null && card_remaining != null) {
            ViewTools.setTextViewText(tvCardStorage, card_used + "/" + card_capacity);
        }
        if (combinations_capacity != null && combinations_remaining != null) {
            ViewTools.setTextViewText(tvCombinations, combinations_used + "/" + combinations_capacity);
        }
        if (wireless_capacity != null && wireless_remaining != null) {
            ViewTools.setTextViewText(tvWireless, wireless_used + "/" + wireless_capacity);
        }


    }


    /**
     * Covers the back button, four category rows and the refresh button. Each row opens
     * DormaUserManActivity with the lock MAC, a display label and a type string: finger-print,
     * password, card or combination.
     */
    @OnClick({R.id.rl_back, R.id.rl_dorma_fingerprint_storage,
            R.id.rl_dorma_password_storage, R.id.rl_card_storage,
            R.id.combinations, R.id.tv_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_dorma_fingerprint_storage:
                Intent intent_one = new Intent(this, DormaUserManActivity.class);
                intent_one.putExtra("dev_mac", dev_mac);
                intent_one.putExtra("name", "指纹容量");
                intent_one.putExtra("type", "finger-print");
                startActivity(intent_one);
                break;
            case R.id.rl_dorma_password_storage:
                Intent intent_two = new Intent(this, DormaUserManActivity.class);
                intent_two.putExtra("dev_mac", dev_mac);
                intent_two.putExtra("name", "密码容量");
                intent_two.putExtra("type", "password");
                startActivity(intent_two);
                break;
            case R.id.rl_card_storage:
                Intent intent_three = new Intent(this, DormaUserManActivity.class);
                intent_three.putExtra("dev_mac", dev_mac);
                intent_three.putExtra("name", "卡容量");
                intent_three.putExtra("type", "card");
                startActivity(intent_three);
                break;
            case R.id.combinations:
                Intent intent_four = new Intent(this, DormaUserManActivity.class);
                intent_four.putExtra("dev_mac", dev_mac);
                intent_four.putExtra("name", "组合用户容量");
                intent_four.putExtra("type", "combination");
                startActivity(intent_four);
                break;
            case R.id.tv_right:
                // Requests the storage property of this lock and shows a prompt titled with the
                // lock name. The labels change only when a matching get-storage event reaches
                // notifyView.
                mPresenter.getCapacity(Server.DEVICE_GETPROPERTY, dev_mac, Server.storage);
                openToActivity(PromptActivity.class, "0", dev_name+":获取锁的用户容量");
                break;
        }
    }

    @Override
    public void getCapacityError(String message) {
        // An error only raises a toast; the labels and the cache keep their previous values.
        ToastUtil.showMessage(message);
    }

    @Override
    public void getCapacityOk(String data) {
    }


    /**
     * 处理重新登录事件和锁的用户容量事件
     */
    @Subscribe
    public void notifyView(MyEvent myEvent) {
        // A reLogin event repeats the token login with the token saved under "TOKEN", over the
        // shared MinaClient. Neither the response nor a failure is used here.
        if ("reLogin".equals(myEvent.getType())) {
            SPUtils spUtils=new SPUtils(this);
            String token = spUtils.getString("TOKEN");
            MinaClient minaClient=MinaClient.getInstance();
            RequestMsgPackage requestMsgPackage=new RequestMsgPackage("User.loginByToken",token);
            ResponseListener<String> listener = new ResponseListener<String>() {

                @Override
                public void onResponse(String response) {

                }

                @Override
                public void onFailure(Throwable t) {

                }
            };
            minaClient.request(requestMsgPackage,String.class,listener);

        }else if (myEvent.getType().contains("event")&&myEvent.getType().contains("properties")&&myEvent.getType().contains("message")){
            // Payloads are matched by substring on the raw JSON. An activated lock-bind message is
            // skipped even if it also mentions get-storage, because this branch is tested first.
            if (myEvent.getType().contains("lock-bind")&&myEvent.getType().contains("\"activated\":true")){
                // 已激活的绑定事件不处理

            }else if (myEvent.getType().contains("get-storage")){
                Gson gson =new Gson();
                // The whole type string is the event JSON. It is mapped onto EventGetStorage so
                // the nested storage figures can be read.
                EventGetStorage eventGetStorage =gson.fromJson(myEvent.getType(), EventGetStorage.class);
                // Events for other locks are ignored. equals is called on the parsed hub value, so
                // that field must be present in the JSON.
                if (eventGetStorage.getHub().equals(dev_mac)){
                    int finger_capacity=eventGetStorage.getProperties().getStorage().getFingerprints().getCapacity();
                    int finger_remaining=eventGetStorage.getProperties().getStorage().getFingerprints().getRemaining();
                    // Used is derived as capacity minus remaining. For example, capacity 100 and
                    // remaining 97 give 3 used and the label "3/100".
                    int finger_used=finger_capacity-finger_remaining;
                    int password_capacity=eventGetStorage.getProperties().getStorage().getPasswords().getCapacity();
                    int password_remaining=eventGetStorage.getProperties().getStorage().getPasswords().getRemaining();
                    int password_used=password_capacity-password_remaining;
                    int card_capacity=eventGetStorage.getProperties().getStorage().getCards().getCapacity();
                    int card_remaining=eventGetStorage.getProperties().getStorage().getCards().getRemaining();
                    int card_used=card_capacity-card_remaining;
                    int combinations_capacity=eventGetStorage.getProperties().getStorage().getCombinations().getCapacity();
                    int combinations_remaining=eventGetStorage.getProperties().getStorage().getCombinations().getRemaining();
                    int combinations_used=combinations_capacity-combinations_remaining;
                    int wireless_capacity=eventGetStorage.getProperties().getStorage().getWireless().getCapacity();
                    int wireless_remaining=eventGetStorage.getProperties().getStorage().getWireless().getRemaining();
                    int wireless_used=wireless_capacity-wireless_remaining;
                    // Labels use the same used/capacity format that initView uses for the cached
                    // values.
                    ViewTools.setTextViewText(tvDormaFingerprintStorage,finger_used+"/"+finger_capacity);
                    ViewTools.setTextViewText(tvDormaPasswordStorage,password_used+"/"+password_capacity);
                    ViewTools.setTextViewText(tvCardStorage,card_used+"/"+card_capacity);
                    ViewTools.setTextViewText(tvCombinations,combinations_used+"/"+combinations_capacity);
                    ViewTools.setTextViewText(tvWireless,wireless_used+"/"+wireless_capacity);

                    // All three numbers per category are cached as strings under dev_mac-prefixed
                    // keys. Reopening the screen then shows these figures before any refresh.
                    spUtils.putString(dev_mac + "finger_capacity", finger_capacity + "");
                    spUtils.putString(dev_mac + "finger_remaining", finger_remaining + "");
                    spUtils.putString(dev_mac + "finger_used", finger_used + "");

                    spUtils.putString(dev_mac + "password_capacity", password_capacity + "");
                    spUtils.putString(dev_mac + "password_remaining", password_remaining + "");
                    spUtils.putString(dev_mac + "password_used", password_used + "");

                    spUtils.putString(dev_mac + "card_capacity", card_capacity + "");
                    spUtils.putString(dev_mac + "card_remaining", card_remaining + "");
                    spUtils.putString(dev_mac + "card_used", card_used + "");

                    spUtils.putString(dev_mac + "ombinations_capacity", combinations_capacity + "");
                    spUtils.putString(dev_mac + "ombinations_remaining", combinations_remaining + "");
                    spUtils.putString(dev_mac + "ombinations_used", combinations_used + "");

                    spUtils.putString(dev_mac + "wireless_capacity", wireless_capacity + "");
                    spUtils.putString(dev_mac + "wireless_remaining", wireless_remaining + "");
                    spUtils.putString(dev_mac + "wireless_used", wireless_used + "");


                }
            }
        }

    }

    /**
     * 反注册 EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in initView, so events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
