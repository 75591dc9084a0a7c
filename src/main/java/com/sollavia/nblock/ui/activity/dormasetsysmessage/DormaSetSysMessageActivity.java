/*
 * Shows a device's system details and refreshes them on request. initView fills each row from
 * values cached in SPUtils, under keys made of the device's "dev_mac" extra plus a suffix, and
 * uses a placeholder when nothing is cached. The right-hand header button asks the presenter for
 * the power and product-info properties and opens PromptActivity. The results arrive as MyEvent
 * objects whose type string is a JSON message, not through the presenter callbacks, whose success
 * bodies are empty. notifyView matches those strings by substring, parses them with Gson, skips
 * other hubs, then caches and shows the values.
 */
package com.sollavia.nblock.ui.activity.dormasetsysmessage;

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
import com.sollavia.nblock.bean.EventGetPower;
import com.sollavia.nblock.bean.electronicSerial;
import com.sollavia.nblock.bean.fingerPrintHeaderVersion;
import com.sollavia.nblock.bean.productData;
import com.sollavia.nblock.bean.productMode;
import com.sollavia.nblock.bean.softVersion;
import com.sollavia.nblock.bean.swnVersion;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.activity.prompt.PromptActivity;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.RequestMsgPackage;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DormaSetSysMessageActivity extends MVPBaseActivity<DormaSetSysMessageContract.View,
        DormaSetSysMessagePresenter> implements
        DormaSetSysMessageContract.View, View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.iv_power)
    ImageView ivPower;
    @BindView(R.id.rl_power)
    RelativeLayout rlPower;
    @BindView(R.id.tv_product_number)
    TextView tvProductNumber;
    @BindView(R.id.rl_product_number)
    RelativeLayout rlProductNumber;
    @BindView(R.id.tv_dorma_date_of_manufacture)
    TextView tvDormaDateOfManufacture;
    @BindView(R.id.rl_dorma_date_of_manufacture)
    RelativeLayout rlDormaDateOfManufacture;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.rl_device_id)
    RelativeLayout rlDeviceId;
    @BindView(R.id.tv_software_version)
    TextView tvSoftwareVersion;
    @BindView(R.id.rl_software_version)
    RelativeLayout rlSoftwareVersion;
    @BindView(R.id.rl_normally_open_mode)
    RelativeLayout rlNormallyOpenMode;
    @BindView(R.id.rl_fingerprint_version)
    RelativeLayout rlFingerprintVersion;
    @BindView(R.id.tv_normally_open_mode)
    TextView tvNormallyOpenMode;
    @BindView(R.id.iv_dorma_to)
    ImageView ivDormaTo;
    @BindView(R.id.tv_dorma_fingerprint_version)
    TextView tvDormaFingerprintVersion;

    /**
     * Identifies this screen's device: every cache key is prefixed with it, and incoming events
     * are accepted only when their hub equals it.
     */
    private String dev_mac;

    /**
     * Cached display name, used only to label the prompt screen opened on refresh.
     */
    String dev_name;

    SPUtils spUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sys_message);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // SPUtils is created before registration because notifyView also reads and writes through
        // it, and events can only arrive once the activity is registered.
        spUtils = new SPUtils(this);
        EventBus.getDefault().register(this);
        dev_mac = getIntent().getStringExtra("dev_mac");
        ViewTools.setTextViewText(tvDormaTitle,getString(R.string.dorma_system_message));
        // Power defaults to "100" when nothing is cached, so a first visit shows 100% with the
        // warning icon hidden; the cached value must be an integer string because it is parsed
        // below.
        String power = spUtils.getString(dev_mac + "power", "100");
        ViewTools.setTextViewText(tvPower,power + "%");
        tvRight.setVisibility(View.VISIBLE);
        ViewTools.setTextViewText(tvRight,"更新");
        dev_name = spUtils.getString(dev_mac + "dev_name");
        // Below 25 percent the low-power icon is shown: a cached "20" shows it, while "25" hides
        // it.
        if (Integer.parseInt(power) < 25) {
            ivPower.setVisibility(View.VISIBLE);
        } else {
            ivPower.setVisibility(View.GONE);
        }

        // Each key suffix here, spelled exactly as written, must match the one notifyView writes,
        // or refreshed values will not reappear on the next visit.
        String productNumber = spUtils.getString(dev_mac + "ProductNumbe", "未获取");
        ViewTools.setTextViewText(tvProductNumber,productNumber);

        String real_serial = spUtils.getString(dev_mac + "electronicSerial", "未获取");
        ViewTools.setTextViewText(tvDeviceId,real_serial);


        String softwareVersion = spUtils.getString(dev_mac + "oftwareVersion", "未获取");
        ViewTools.setTextViewText(tvSoftwareVersion,softwareVersion);
        String FingerprintVerString = spUtils.getString(dev_mac + "FingerprintVerString", "未获取");
        ViewTools.setTextViewText(tvDormaFingerprintVersion,FingerprintVerString);
    }

    /**
     * Only the back row and the refresh button have cases; taps on the other bound rows reach the
     * switch and do nothing.
     */
    @OnClick({R.id.rl_back, R.id.rl_power, R.id.rl_product_number, R.id
            .rl_dorma_date_of_manufacture, R.id
            .rl_device_id, R.id.rl_software_version, R.id
            .rl_fingerprint_version,
            R.id.rl_normally_open_mode,R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_right:
                // Requests power and product info; the values arrive later as separate events
                // handled in notifyView.
                mPresenter.getPower(Server.DEVICE_GETPROPERTY,dev_mac,Server.power);
                mPresenter.getSysMessage(Server.DEVICE_GETPROPERTY,dev_mac,Server.ProductInfo);
                // The prompt text is the cached device name followed by a fixed label, along with
                // the string argument "0" given to openToActivity.
                openToActivity(PromptActivity.class,"0",dev_name+":获取产品信息");
                break;

        }
    }


    /**
     * Left empty; the displayed power changes only through the get-power event handled in
     * notifyView.
     */
    @Override
    public void getPowerOk(String data) {

    }

    @Override
    public void getPowerError(String message) {
        ToastUtil.showMessage(message);
    }


    /**
     * Also empty; the product details on screen change only through the product-info events in
     * notifyView.
     */
    @Override
    public void getSysMessageOK(String data) {

    }

    @Override
    public void getSysMessageError(String message) {
        ToastUtil.showMessage(message);
    }

    @Subscribe
    public void notifyView(MyEvent myEvent) {
        // On a reLogin event, the stored "TOKEN" is sent in a "User.loginByToken" request. Both
        // outcomes are ignored, so this screen neither waits for nor reacts to the login result.
        if ("reLogin".equals(myEvent.getType())) {
            String token = spUtils.getString("TOKEN");
            MinaClient minaClient = MinaClient.getInstance();
            RequestMsgPackage requestMsgPackage = new RequestMsgPackage("User.loginByToken", token);
            ResponseListener listener = new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                }

                @Override
                public void onFailure(Throwable t) {
                }
            };
            minaClient.request(requestMsgPackage, String.class, listener);
        } else if (myEvent.getType().contains("event") && myEvent.getType().contains
                ("properties") && myEvent
                .getType().contains("message")) {
            // Property messages must contain "event", "properties" and "message". "get-power" is
            // tested first, and each product-info branch needs "product-info" plus its field name.
            // The first matching branch wins, so a message naming two fields updates only the
            // earlier one.
            if (myEvent.getType().contains("get-power")) {
                Gson gson = new Gson();
                // The whole type string is the JSON payload; Gson maps it to EventGetPower, and
                // the percent read from its nested power object is cached as text for initView.
                EventGetPower eventGetPower = gson.fromJson(myEvent.getType(),
                        EventGetPower.class);
                // Events for other devices are dropped; the same hub check guards every branch
                // below.
                if (eventGetPower.getHub().equals(dev_mac)) {
                    int power = eventGetPower.getProperties().getPower().getPercent();
                    spUtils.putString(dev_mac + "power", power + "");
                    ViewTools.setTextViewText(tvPower, power + "%");
                    // Same 25 percent threshold as initView, so the icon agrees before and after a
                    // refresh.
                    if (power < 25) {
                        ivPower.setVisibility(View.VISIBLE);
                    } else {
                        ivPower.setVisibility(View.GONE);
                    }
                }
            } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains
                    ("productMode")) {
                Gson gson = new Gson();
                productMode productMode = gson.fromJson(myEvent.getType(),
                        com.sollavia.nblock.bean.productMode.class);
                if (productMode.getHub().equals(dev_mac)) {
                    String productNumber = productMode.getMessage().getProductMode();
                    ViewTools.setTextViewText(tvProductNumber,productNumber);
                    // Cached under the "ProductNumbe" suffix that initView reads.
                    spUtils.putString(dev_mac + "ProductNumbe", productNumber);
                }
            } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains
                    ("electronicSerial")) {
                Gson gson = new Gson();
                electronicSerial electronicSerial = gson.fromJson(myEvent.getType(),
                        com.sollavia.nblock.bean.electronicSerial.class);
                if (electronicSerial.getHub().equals(dev_mac)) {
                    String serial = electronicSerial.getMessage().getElectronicSerial();
                    // at most the first 10 characters are shown as the device id
                    String real_serial = serial.substring(0, Math.min(10, serial.length()));
                    ViewTools.setTextViewText(tvDeviceId,real_serial);
                    // The truncated text is what gets cached, so initView shows the same value: a
                    // 16-character serial keeps characters 0 to 9, and a 6-character one stays
                    // whole.
                    spUtils.putString(dev_mac + "electronicSerial", real_serial);
                }
            } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains
                    ("softwareVersion")) {
                Gson gson = new Gson();
                softVersion softVersion = gson.fromJson(myEvent.getType(),
                        com.sollavia.nblock.bean.softVersion.class);
                if (softVersion.getHub().equals(dev_mac)) {
                    String softwareVersion = softVersion.getMessage().getSoftwareVersion();
                    ViewTools.setTextViewText(tvSoftwareVersion,softwareVersion);
                    // Stored under the "oftwareVersion" suffix read by initView.
                    spUtils.putString(dev_mac + "oftwareVersion", softwareVersion);
                }
            } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains
                    ("productDate")) {
                Gson gson = new Gson();
                productData productData = gson.fromJson(myEvent.getType(),
                        com.sollavia.nblock.bean.productData.class);
                if (productData.getHub().equals(dev_mac)) {
                    // The production date is cached under "productData", but no view is updated
                    // here.
                    spUtils.putString(dev_mac + "productData", productData.getMessage()
                            .getProductDate());
                }
            } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains
                    ("swnVersion")) {
                Gson gson = new Gson();
                swnVersion swnVersion = gson.fromJson(myEvent.getType(),
                        com.sollavia.nblock.bean.swnVersion.class);
                if (swnVersion.getHub().equals(dev_mac)) {
                    // swnVersion is likewise only cached.
                    spUtils.putString(dev_mac + "swnVersion", swnVersion.getMessage()
                            .getSwnVersion());
                }
            } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains
                    ("fingerPrintHeaderVersion")) {
                Gson gson = new Gson();
                fingerPrintHeaderVersion fingerPrintHeaderVersion = gson.fromJson(myEvent
                                .getType(),
                        com.sollavia.nblock.bean.fingerPrintHeaderVersion.class);
                if (fingerPrintHeaderVersion.getHub().equals(dev_mac)) {
                    // The fingerprint header version is both cached and shown, under the key
                    // initView reads.
                    spUtils.putString(dev_mac + "FingerprintVerString", fingerPrintHeaderVersion
                            .getMessage().getFingerPrintHeaderVersion());
                    ViewTools.setTextViewText(tvDormaFingerprintVersion,fingerPrintHeaderVersion
                        .getMessage().getFingerPrintHeaderVersion());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
