/*
 * Shows and refreshes a lock's voice settings: language, volume, voice mode and an always-on flag.
 * At start it reads cached display labels from SPUtils under keys made of the lock's MAC plus a
 * suffix, so each lock keeps its own values. Tapping a row opens the matching settings screen with
 * the MAC, and the update button asks the presenter for the lvva property while a prompt opens.
 * Replies arrive as EventBus MyEvent messages whose type string is JSON; notifyView parses them
 * with Gson, maps protocol values to Chinese labels, and writes each label both to its view and
 * back to the cache for the next launch.
 */
package com.sollavia.nblock.ui.activity.dormasetvoice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.bean.EventGetlvva;
import com.sollavia.nblock.bean.EventSetLocale;
import com.sollavia.nblock.bean.EventVoiceSet;
import com.sollavia.nblock.bean.EventVolume;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.activity.dormalanguageselection.DormaLanguageSelectionActivity;
import com.sollavia.nblock.ui.activity.dormanotification.DormaNotificationActivity;
import com.sollavia.nblock.ui.activity.dormavoicemode.DormaVoiceModeActivity;
import com.sollavia.nblock.ui.activity.dormavolumeselect.DormaVolumeSelectActivity;
import com.sollavia.nblock.ui.activity.prompt.PromptActivity;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.RequestMsgPackage;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 语音设置
 */
public class DormaSetVoiceActivity extends MVPBaseActivity<DormaSetVoiceContract.View, DormaSetVoicePresenter>
        implements DormaSetVoiceContract.View, View.OnClickListener {

    /**
     * Bound by ButterKnife in onCreate; every id listed here must exist in
     * activity_dorma_set_voice, since required bindings fail when a view is absent.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.rl_language_selection)
    RelativeLayout rlLanguageSelection;
    @BindView(R.id.iv_language_selection)
    ImageView ivLanguageSelection;
    @BindView(R.id.tv_language_selection)
    TextView tvLanguageSelection;
    @BindView(R.id.rl_volume_select)
    RelativeLayout rlVolumeSelect;
    @BindView(R.id.iv_volume_select)
    ImageView ivVolumeSelect;
    @BindView(R.id.tv_volume_select)
    TextView tvVolumeSelect;
    @BindView(R.id.rl_voice_mode)
    RelativeLayout rlVoiceMode;
    @BindView(R.id.iv_voice_mode)
    ImageView ivVoiceMode;
    @BindView(R.id.tv_voice_mode)
    TextView tvVoiceMode;
    /**
     * This row has no text label; it only opens the notification screen.
     */
    @BindView(R.id.rl_messege_notification)
    RelativeLayout rlMessegeNotification;
    @BindView(R.id.iv_messege_notification)
    ImageView ivMessegeNotification;
    @BindView(R.id.rl_alwaysOn)
    RelativeLayout rlAlwaysOn;
    @BindView(R.id.iv_alwaysOn)
    ImageView ivAlwaysOn;
    @BindView(R.id.tv_alwaysOn)
    TextView tvAlwaysOn;

    /**
     * MAC passed in by the caller; it prefixes every cache key this screen reads and is compared
     * with the hub of get-lvva replies.
     */
    private String dev_mac;
    private String dev_alias;
    /**
     * Cached display name of the lock, used as the prefix of every prompt message.
     */
    private String dev_name;
    /**
     * Created in initView before EventBus registration, so every event handler finds it set.
     */
    SPUtils spUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorma_set_voice);

        // Must follow setContentView so the bound views exist; initView writes to them right
        // after.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        spUtils = new SPUtils(this);
        // Paired with the unregister in onDestroy; events reach this instance only between the
        // two.
        EventBus.getDefault().register(this);
        dev_mac = getIntent().getStringExtra("dev_mac");
        dev_alias = getIntent().getStringExtra("dev_alias");
        ViewTools.setTextViewText(tvDormaTitle, "门锁状态");
        // Keys are plain string concatenation, e.g. MAC "AA:BB" plus "dev_name" gives
        // "AA:BBdev_name"; a missing extra makes the prefix "null".
        dev_name = spUtils.getString(dev_mac + "dev_name");
        // "未获取" is the fallback label shown until the lock has reported a value for this MAC.
        String local = spUtils.getString(dev_mac + "local", "未获取");
        String parseVolume = spUtils.getString(dev_mac + "parseVolume", "未获取");
        String voiceSet = spUtils.getString(dev_mac + "voiceSet", "未获取");
        String alwaysOn = spUtils.getString(dev_mac + "alwaysOn", "未获取");

        ViewTools.setTextViewText(tvLanguageSelection, local);
        ViewTools.setTextViewText(tvVolumeSelect, parseVolume);
        ViewTools.setTextViewText(tvVoiceMode, voiceSet);
        ViewTools.setTextViewText(tvAlwaysOn, alwaysOn);
        // The right-hand title text acts as the refresh button handled by the tv_right case in
        // onClick.
        tvRight.setVisibility(View.VISIBLE);
        ViewTools.setTextViewText(tvRight, "更新");

    }


    /**
     * Each settings row passes only dev_mac to the screen it opens.
     */
    @Override
    @OnClick({R.id.rl_back, R.id.rl_language_selection, R.id.rl_voice_mode, R.id.rl_volume_select,
            R.id.rl_messege_notification, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_language_selection:
                Intent language = new Intent(this, DormaLanguageSelectionActivity.class);
                language.putExtra("dev_mac", dev_mac);
                startActivity(language);
                break;
            case R.id.rl_voice_mode:
                Intent voiceMode = new Intent(this, DormaVoiceModeActivity.class);
                voiceMode.putExtra("dev_mac", dev_mac);
                startActivity(voiceMode);
                break;
            case R.id.rl_volume_select:
                Intent volume = new Intent(this, DormaVolumeSelectActivity.class);
                volume.putExtra("dev_mac", dev_mac);
                startActivity(volume);
                break;
            case R.id.rl_messege_notification:
                Intent message = new Intent(this, DormaNotificationActivity.class);
                message.putExtra("dev_mac", dev_mac);
                startActivity(message);
                break;
            case R.id.tv_right:
                // Values on screen change only when a matching get-lvva event later reaches
                // notifyView, because getlvvaOk does nothing with the reply.
                mPresenter.getlvva(Server.DEVICE_GETPROPERTY, dev_mac, Server.lvva);
                // The prompt opens at once, before any reply has arrived.
                openToActivity(PromptActivity.class, "0",dev_name+":获取门锁状态");
                break;
            default:
                break;
        }
    }


    /**
     * On failure only a toast is shown; the labels keep their cached values.
     */
    @Override
    public void getlvvaError(String msg) {
        ToastUtil.showMessage(msg);
    }

    /**
     * Does nothing with the response; the get-lvva branch of notifyView is what updates the labels
     * and cache.
     */
    @Override
    public void getlvvaOk(String response) {

    }

    //接收EventBus传递过来的消息
    @Subscribe
    public void notifyView(MyEvent myEvent) {
        // A reLogin event sends a loginByToken request with the token cached under "TOKEN" through
        // the MinaClient singleton; both callbacks are empty, so the outcome does not touch this
        // screen.
        if ("reLogin".equals(myEvent.getType())) {
            String token = spUtils.getString("TOKEN");
            final MinaClient minaClient = MinaClient.getInstance();
            RequestMsgPackage requestMsgPackage = new RequestMsgPackage("User.loginByToken", token);
            minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {

                @Override
                public void onResponse(String response) {

                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            });

        }
        // Only types containing all of "event", "properties" and "message" are parsed; the first
        // matching action wins in the order get-lvva, set-locale, set-volume, set-voiceSet, so a
        // type naming two actions is handled as the earlier one.
        if (myEvent.getType().contains("event") && myEvent.getType().contains("properties") && myEvent.getType().contains("message")) {
            if (myEvent.getType().contains("get-lvva")) {
                Gson gson = new Gson();
                // The whole type string is the JSON payload, not just an event name.
                EventGetlvva eventGetlvva = gson.fromJson(myEvent.getType(), EventGetlvva.class);
                // Replies for other locks are ignored; equals is called on the hub, so a reply
                // without a hub throws here.
                if (eventGetlvva.getHub().equals(dev_mac)) {
                    Log.e("dsdklshjdklshkjl", myEvent.getType() + "----");
                    String local = eventGetlvva.getProperties().getLvva().getLocale();
                    int voiceSet = eventGetlvva.getProperties().getLvva().getVoiceSet();
                    // String.valueOf turns whatever getParseVolume returns into text, so the
                    // comparisons below work on its string form.
                    String parseVolume = String.valueOf(eventGetlvva.getProperties().getLvva().getParseVolume());

                    // A reply lacking the volume field reads "null"; it and any unrecognised value
                    // are shown and cached as "未获取" so the cache never keeps a stale level.
                    if (parseVolume.equals("medium")) {
                        ViewTools.setTextViewText(tvVolumeSelect, "中");
                        spUtils.putString(dev_mac + "parseVolume", "中");
                    } else if (parseVolume.equals("loud")) {
                        ViewTools.setTextViewText(tvVolumeSelect, "高");
                        spUtils.putString(dev_mac + "parseVolume", "高");
                    } else if (parseVolume.equals("quiet")) {
                        ViewTools.setTextViewText(tvVolumeSelect, "低");
                        spUtils.putString(dev_mac + "parseVolume", "低");
                    } else if (parseVolume.equals("mute")) {
                        ViewTools.setTextViewText(tvVolumeSelect, "静音");
                        spUtils.putString(dev_mac + "parseVolume", "静音");
                    } else {
                        ViewTools.setTextViewText(tvVolumeSelect, "未获取");
                        spUtils.putString(dev_mac + "parseVolume", "未获取");
                    }


                    // Unlike the volume, a missing locale leaves both label and cache untouched,
                    // while an unrecognised code such as "fr-FR" is stored and shown as "未获取".
                    if (local != null) {
                        if (local.equals("zh-CN")) {
                            ViewTools.setTextViewText(tvLanguageSelection, "中文");
                            spUtils.putString(dev_mac + "local", "中文");
                        } else if (local.equals("es-ES")) {
                            ViewTools.setTextViewText(tvLanguageSelection, "西班牙文");
                            spUtils.putString(dev_mac + "local", "西班牙文");
                        } else if (local.equals("en-US")) {
                            ViewTools.setTextViewText(tvLanguageSelection, "英文");
                            spUtils.putString(dev_mac + "local", "英文");
                        } else if (local.equals("pt-PT")) {
                            ViewTools.setTextViewText(tvLanguageSelection, "葡萄牙语");
                            spUtils.putString(dev_mac + "local", "葡萄牙语");
                        } else if (local.equals("ar-SA")) {
                            ViewTools.setTextViewText(tvLanguageSelection, "阿拉伯语");
                            spUtils.putString(dev_mac + "local", "阿拉伯语");
                        } else {
                            ViewTools.setTextViewText(tvLanguageSelection, "未获取");
                            spUtils.putString(dev_mac + "local", "未获取");
                        }
                    }

                    // Only 1 and 2 have labels; any other value, such as 0, is cached and shown as
                    // "未获取".
                    if (voiceSet == 1) {
                        spUtils.putString(dev_mac + "voiceSet", "提示音");
                        ViewTools.setTextViewText(tvVoiceMode, "提示音");
                    } else if (voiceSet == 2) {
                        spUtils.putString(dev_mac + "voiceSet", "语音");
                        ViewTools.setTextViewText(tvVoiceMode, "语音");
                    } else {
                        spUtils.putString(dev_mac + "voiceSet", "未获取");
                        ViewTools.setTextViewText(tvVoiceMode, "未获取");
                    }

                    // A boolean, so one of the two labels is always written and there is no
                    // unknown state for this field.
                    if (eventGetlvva.getProperties().getLvva().isAlwaysOn()) {
                        spUtils.putString(dev_mac + "alwaysOn", "开启");
                        ViewTools.setTextViewText(tvAlwaysOn, "开启");
                    } else {
                        spUtils.putString(dev_mac + "alwaysOn", "关闭");
                        ViewTools.setTextViewText(tvAlwaysOn, "关闭");
                    }
                }

            } else if (myEvent.getType().contains("set-locale")) {
                Gson gson = new Gson();
                // No hub check is made here: the cache entry is written under the event's hub,
                // while the prompt uses this screen's dev_name and the label on this screen
                // changes regardless of which lock replied.
                EventSetLocale eventSetLocale = gson.fromJson(myEvent.getType(), EventSetLocale.class);
                String local = eventSetLocale.getProperties().getLocale();
                // Each known code caches, prompts and relabels in that order; for example "en-US"
                // stores "英文" under hub + "local". An unknown code still opens a prompt reporting
                // the setting as unknown, and getLocale must not be null since equals is called on
                // it.
                if (local.equals("zh-CN")) {
                    spUtils.putString(eventSetLocale.getHub() + "local", "中文");
                    openToActivity(PromptActivity.class, "0", dev_name + ":语音语言设置中文成功");
                    ViewTools.setTextViewText(tvLanguageSelection, "中文");
                } else if (local.equals("es-ES")) {
                    spUtils.putString(eventSetLocale.getHub() + "local", "西班牙文");
                    openToActivity(PromptActivity.class, "0", dev_name + ":语音语言设置西班牙文成功");
                    ViewTools.setTextViewText(tvLanguageSelection, "西班牙文");

                } else if (local.equals("en-US")) {
                    spUtils.putString(eventSetLocale.getHub() + "local", "英文");
                    openToActivity(PromptActivity.class, "0", dev_name + ":语音语言设置英文成功");
                    ViewTools.setTextViewText(tvLanguageSelection, "英文");

                } else if (local.equals("pt-PT")) {
                    spUtils.putString(eventSetLocale.getHub() + "local", "葡萄牙语");
                    openToActivity(PromptActivity.class, "0", dev_name + ":语音语言设置葡萄牙语成功");
                    ViewTools.setTextViewText(tvLanguageSelection, "葡萄牙语");

                } else if (local.equals("ar-SA")) {
                    spUtils.putString(eventSetLocale.getHub() + "local", "阿拉伯语");
                    openToActivity(PromptActivity.class, "0", dev_name + ":语音语言设置阿拉伯语成功");
                    ViewTools.setTextViewText(tvLanguageSelection, "阿拉伯语");

                } else {
                    spUtils.putString(eventSetLocale.getHub() + "local", "未获取");
                    openToActivity(PromptActivity.class, "0", dev_name + ":语音语言设置未知");
                    ViewTools.setTextViewText(tvLanguageSelection, "未获取");

                }

            } else if (myEvent.getType().contains("set-volume")) {
                Gson gson = new Gson();
                EventVolume eventVolume = gson.fromJson(myEvent.getType(), EventVolume.class);
                // Same mapping as the get-lvva branch, e.g. "loud" stores "高" under hub +
                // "parseVolume"; equals is called on the value, so a reply without a volume throws
                // here.
                String parseVolume = eventVolume.getProperties().getVolume();
                if (parseVolume.equals("medium")) {
                    spUtils.putString(eventVolume.getHub() + "parseVolume", "中");
                    openToActivity(PromptActivity.class, "0", dev_name + ":语音音量设置中成功");
                    ViewTools.setTextViewText(tvVolumeSelect, "中");
                } else if (parseVolume.equals("loud")) {
                    spUtils.putString(eventVolume.getHub() + "parseVolume", "高");
                    openToActivity(PromptActivity.class, "0", dev_name + ":语音音量设置高成功");
                    ViewTools.setTextViewText(tvVolumeSelect, "高");
                } else if (parseVolume.equals("quiet")) {
                    spUtils.putString(eventVolume.getHub() + "parseVolume", "低");
                    openToActivity(PromptActivity.class, "0", dev_name + ":语音音量设置低成功");
                    ViewTools.setTextViewText(tvVolumeSelect, "低");
                } else if (parseVolume.equals("mute")) {
                    spUtils.putString(eventVolume.getHub() + "parseVolume", "静音");
                    openToActivity(PromptActivity.class, "0", dev_name + ":语音音量设置静音成功");
                    ViewTools.setTextViewText(tvVolumeSelect, "静音");
                } else {
                    spUtils.putString(eventVolume.getHub() + "parseVolume", "未获取");
                    openToActivity(PromptActivity.class, "0", dev_name + ":语音音量设置未获取");
                    ViewTools.setTextViewText(tvVolumeSelect, "未获取");
                }
            } else if (myEvent.getType().contains("set-voiceSet")) {
                Gson gson = new Gson();
                EventVoiceSet eventVoiceSet = gson.fromJson(myEvent.getType(), EventVoiceSet.class);
                // The success prompt opens before the value is checked; only codes 1 and 2 update
                // cache and label, so any other code leaves both as they were.
                openToActivity(PromptActivity.class, "0", dev_name + ":语音模式设置成功");
                if (eventVoiceSet.getProperties().getVoiceSet() == 1) {
                    spUtils.putString(eventVoiceSet.getHub() + "voiceSet", "提示音");
                    ViewTools.setTextViewText(tvVoiceMode, "提示音");
                } else if (eventVoiceSet.getProperties().getVoiceSet() == 2) {
                    spUtils.putString(eventVoiceSet.getHub() + "voiceSet", "语音");
                    ViewTools.setTextViewText(tvVoiceMode, "语音");

                }
            }

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from keeping a reference to this activity after it is
        // destroyed and from delivering events to its views.
        EventBus.getDefault().unregister(this);
    }
}
