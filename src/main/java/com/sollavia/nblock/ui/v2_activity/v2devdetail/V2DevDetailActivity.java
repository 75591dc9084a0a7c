/*
 * Shows one lock's details (battery, lock clock, product number, serial, software, fingerprint and
 * wireless module versions, and an IMEI validity time) and lets the user rename it, open its other
 * setting screens or delete it. On start, initView fills the labels from SPUtils values keyed by
 * the lock's dev_mac, then setIm reads the validity time from a bundled JSON asset. New values
 * arrive as EventBus MyEvent strings in notifyView, which parses the JSON, stores it under the
 * same keys and updates the labels. Those values are requested through mPresenter from the
 * first-time dialog, the update text or the battery row. Deletion runs through a password or
 * gesture check, after which onActivityResult asks the presenter to remove the device.
 */
package com.sollavia.nblock.ui.v2_activity.v2devdetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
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
import com.sollavia.nblock.bean.EventGetPower;
import com.sollavia.nblock.bean.EventGetTime;
import com.sollavia.nblock.bean.ImList;
import com.sollavia.nblock.bean.electronicSerial;
import com.sollavia.nblock.bean.fingerPrintHeaderVersion;
import com.sollavia.nblock.bean.productData;
import com.sollavia.nblock.bean.productMode;
import com.sollavia.nblock.bean.softVersion;
import com.sollavia.nblock.bean.swnVersion;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.activity.dormasetsysmessage.DormaSetSysMessageActivity;
import com.sollavia.nblock.ui.activity.dormasettime.DormaSetTimeActivity;
import com.sollavia.nblock.ui.activity.dormasetvoice.DormaSetVoiceActivity;
import com.sollavia.nblock.ui.activity.dormausercapacity.DormaUserCapacityActivity;
import com.sollavia.nblock.ui.activity.gesturelogin.GestureLoginActivity;
import com.sollavia.nblock.ui.activity.passwordinput.PasswordInputActivity;
import com.sollavia.nblock.ui.activity.prompt.PromptActivity;
import com.sollavia.nblock.ui.v2_activity.v2setname.V2SetNameActivity;
import com.sollavia.nblock.utils.ACache;
import com.sollavia.nblock.utils.ActionSheetDialog;
import com.sollavia.nblock.utils.AlertDialog;
import com.sollavia.nblock.utils.DialogUtils;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.RequestMsgPackage;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.TimeUtils;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the View side of the V2DevDetailContract. The inherited mPresenter sends the device
 * requests, and the presenter reports back through the delOk, SetTime, get and lvva callbacks
 * below.
 */
public class V2DevDetailActivity extends MVPBaseActivity<V2DevDetailContract.View, V2DevDetailPresenter> implements V2DevDetailContract.View, View.OnClickListener {
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_setting_dorma_name)
    RelativeLayout rlSettingDormaName;
    @BindView(R.id.rl_setting_dorma_management)
    RelativeLayout rlSettingDormaManagement;
    @BindView(R.id.rl_setting_time)
    RelativeLayout rlSettingTime;
    @BindView(R.id.rl_setting_sys_message)
    RelativeLayout rlSettingSysMessage;
    @BindView(R.id.rl_setting_voice)
    RelativeLayout rlSettingVoice;
    @BindView(R.id.rl_setting_del)
    RelativeLayout rlSettingDel;
    @BindView(R.id.tv_test)
    TextView tvTest;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.rl_power)
    RelativeLayout rlPower;
    /**
     * MAC of the lock shown here, taken from the launching intent. Every SPUtils key for this lock
     * starts with it, and notifyView drops events whose hub differs from it.
     */
    private String dev_mac;
    /**
     * Alias passed in by the caller. It is shown as the device name and forwarded to the rename,
     * voice and system message screens.
     */
    private String dev_alias;
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.tv_dev_time)
    TextView tvDevTime;
    @BindView(R.id.tv_product_number)
    TextView tvProductNumber;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.tv_software_version)
    TextView tvSoftwareVersion;
    @BindView(R.id.iv_power)
    ImageView ivPower;
    @BindView(R.id.rl_dorma_date_of_manufacture)
    RelativeLayout rlDormaDateOfManufacture;
    @BindView(R.id.tv_dorma_date_of_manufacture)
    TextView tvDormaDateOfManufacture;
    @BindView(R.id.rl_fingerprint_version)
    RelativeLayout rlFingerprintVersion;
    @BindView(R.id.tv_dorma_fingerprint_version)
    TextView tvDormaFingerprintVersion;
    @BindView(R.id.rl_software_version)
    RelativeLayout rlSoftwareVersion;
    @BindView(R.id.rl_wireless_module)
    RelativeLayout rlWirelessModule;
    @BindView(R.id.tv_wireless_module)
    TextView tvWirelessModule;
    @BindView(R.id.iv_dorma_to)
    ImageView ivDormaTo;
    @BindView(R.id.rl_product_number)
    RelativeLayout rlProductNumber;
    @BindView(R.id.rl_device_id)
    RelativeLayout rlDeviceId;
    @BindView(R.id.tv_im_time)
    TextView tvImTime;
    @BindView(R.id.rl_im_time)
    RelativeLayout rlImTime;
    @BindView(R.id.iv_to_one)
    ImageView ivToOne;
    @BindView(R.id.iv_time_to)
    ImageView ivTimeTo;
    /**
     * Current estimated lock time in epoch milliseconds, worked out as phone time minus the stored
     * clock offset. onResume and notifyView assign it.
     */
    long dev_time;
    /**
     * Request code for the rename screen; onActivityResult matches it to update the name label.
     */
    private int REQUEST_CODE = 111;
    /**
     * Preference store that holds the cached device values between visits, created in initView
     * before any read.
     */
    SPUtils spUtils;
    ACache aCache;
    /**
     * Stored name under dev_mac + "dev_name", used only as the prefix of the PromptActivity
     * messages.
     */
    String dev_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dorma_setting);
        // Binding must happen before initView, because initView writes to the @BindView fields
        // straight away.
        ButterKnife.bind(this);
        initView();

    }

    /**
     * 初始化界面布局
     */
    @Override
    public void initView() {
        // The right-hand title text becomes the update button; tapping it is handled by the
        // tv_right case in onClick.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("更新");
        ViewTools.setTextViewText(this.tvDormaTitle, "设备信息");
        // dev_mac must be read before any preference lookup below, since each key is built from
        // it.
        dev_mac = getIntent().getStringExtra("dev_mac");
        dev_alias = getIntent().getStringExtra("dev_alias");
        ViewTools.setTextViewText(tvDevName, dev_alias);
        // Registered once here and unregistered in onDestroy. EventBus rejects a second register
        // of the same subscriber, so initView must run only once per instance.
        EventBus.getDefault().register(this);
        spUtils = new SPUtils(this);
        aCache = ACache.get(this);

        // "未获取" is both the default and the marker checked below for a value the lock has never
        // reported.
        String power = spUtils.getString(dev_mac + "power", "未获取");
        dev_name = spUtils.getString(dev_mac + "dev_name");

        // A cached value is always written by notifyView as an integer followed by "", so parseInt
        // below gets a plain number.
        if (power.equals("未获取")) {
            ViewTools.setTextViewText(tvPower, "电量：未获取");
        } else {
            ViewTools.setTextViewText(tvPower, power + "%");
            int powerInt = Integer.parseInt(power);
            // Icon buckets: 0–25 low, 26–60 the 50 icon, 61–90 the 70 icon, 91–100 the full icon.
            // For example 42 shows the 50 icon, and a value outside 0–100 keeps the layout's
            // default image.
            if (powerInt >= 0 && powerInt <= 25) {
                ivPower.setImageResource(R.mipmap.device_low_battery_icon);
            } else if (powerInt > 25 && powerInt <= 60) {
                ivPower.setImageResource(R.mipmap.device_low_battery_icon_50);
            } else if (powerInt > 60 && powerInt <= 90) {
                ivPower.setImageResource(R.mipmap.device_low_battery_icon_70);
            } else if (powerInt > 90 && powerInt <= 100) {
                ivPower.setImageResource(R.mipmap.device_low_battery_icon_100);
            }
        }


        //恢复系统时间
        long time = spUtils.getLong(dev_mac + "sysTime");

        // The stored sysTime is an offset, phone time minus lock time, so adding the current phone
        // time is enough to rebuild the lock clock.
        long now = new Date().getTime();
        // -1 is treated as "no offset stored yet", so the label stays "未获取".
        if (time == -1L) {
            tvDevTime.setText("未获取");
        } else {
            // Worked example: if the lock read 11:58:00 while the phone read 12:00:00, the stored
            // offset is 120000 ms. At phone time 12:05:00 this gives 12:03:00. This local value
            // feeds only the label; the dev_time field is assigned in onResume.
            long dev_time = now - time;
            // The time_format preference picks the pattern, and it defaults to "1" when unset.
            String time_format = spUtils.getString("time_format", "1");
            // "1" and unknown values give 24-hour year-first dates. "2" gives 12-hour with an
            // AM/PM marker, "3" is month-first 24-hour, and "4" is month-first 12-hour.
            switch (time_format) {
                case "1":
                    tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd HH:mm:ss"));
                    break;

                case "2":
                    tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd hh:mm:ss a"));
                    break;

                case "3":
                    tvDevTime.setText(stampToDate(dev_time + "", "MM-dd-yyyy HH:mm:ss"));
                    break;

                case "4":
                    tvDevTime.setText(stampToDate(dev_time + "", "MM-dd-yyyy hh:mm:ss a"));
                    break;
                default:
                    tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd HH:mm:ss"));
                    break;
            }
        }

        // The key spelling "ProductNumbe" has to match the write in notifyView's productMode
        // branch.
        String ProductNumbe = spUtils.getString(dev_mac + "ProductNumbe", "未获取");
        ViewTools.setTextViewText(tvProductNumber, ProductNumbe);


        //电子串号
        String real_serial = spUtils.getString(dev_mac + "electronicSerial", "未获取");
        // The stored serial has no prefix; the "F" is added only for display, and notifyView
        // stores and shows it the same way.
        if (real_serial.contains("未获取")) {
            ViewTools.setTextViewText(tvDeviceId, real_serial);
        } else {
            ViewTools.setTextViewText(tvDeviceId, "F" + real_serial);

        }


        //软件版本
        String softwareVersion = spUtils.getString(dev_mac + "oftwareVersion", "未获取");
        // The key "oftwareVersion" is spelled the same as the write in notifyView's softVersion
        // branch, so the two stay paired.
        ViewTools.setTextViewText(tvSoftwareVersion, softwareVersion);


        //指纹版本
        String FingerprintVerString = spUtils.getString(dev_mac + "FingerprintVerString", "未获取");
        ViewTools.setTextViewText(tvDormaFingerprintVersion, FingerprintVerString);


        //无线模组
        String swnVersion = spUtils.getString(dev_mac + "swnVersion", "未获取");
        ViewTools.setTextViewText(tvWirelessModule, swnVersion);

        //查看是否激活
        boolean isShow = spUtils.getBoolean(dev_mac + "frist_bind", true);
        // The key defaults to true, so the activation prompt appears until the user taps OK once.
        // Cancel leaves the flag unset, and the dialog returns on the next visit.
        if (isShow) {
            new AlertDialog(this).builder()
                    .setTitle("查询产品信息")
                    .setMsg("请再锁端输入激活密码，来获取设备信息。")
                    .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is cleared before the requests go out. Their answers come
                            // back as EventBus events, not as return values.
                            spUtils.putBoolean(dev_mac + "frist_bind", false);
                            mPresenter.getPower(Server.DEVICE_GETPROPERTY, dev_mac, Server.power);
                            mPresenter.getSysMessage(Server.DEVICE_GETPROPERTY, dev_mac, Server.ProductInfo);
                            mPresenter.getTime(Server.DEVICE_GETPROPERTY, dev_mac, "time");
                        }
                    })
                    .setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }

        // Runs last, after dev_mac is set, because the asset lookup matches entries against it.
        setIm();


    }


    /**
     * Looks up dev_mac in the bundled dorma_lock_imei.json list and shows that entry's validity
     * time in tvImTime.
     */
    private void setIm() {

        String data = getJson("dorma_lock_imei.json", this);
        // getJson returns an empty string when the asset cannot be read, and nothing is shown
        // then.
        if (data.isEmpty()) {
            return;
        }

        // Content of 50 characters or fewer is treated as carrying no usable entries, so the label
        // keeps its layout text.
        if (data.length() <= 50) {

            return;

        }
        //使用Gson将字符串转成Json对象
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ImList>>() {
        }.getType();
        // The asset must be a JSON array of ImList objects; Gson fills each entry's IMEI and
        // validity time fields.
        ArrayList<ImList> imList = gson.fromJson(data, type);


        // Entries are scanned in order, and the first one whose IMEI contains dev_mac ends the
        // loop. Each non-matching entry writes "未知", so with no match the label ends as "未知". An
        // empty array leaves it untouched.
        for (int i = 0; i < imList.size(); i++) {

            if (!imList.get(i).getIMEI().isEmpty()) {
                // This is a substring test, so the IMEI field may hold several identifiers with
                // dev_mac among them.
                if (imList.get(i).getIMEI().contains(dev_mac)) {

                    // A matching entry with an empty validity time still stops the search and
                    // shows "未知" rather than going on to later entries.
                    if (!imList.get(i).getValidity_time().isEmpty()) {
                        Log.e("djklsjdlks", "==+++===");
                        tvImTime.setText(imList.get(i).getValidity_time());
                        return;
                    } else {
                        tvImTime.setText("未知");
                        Log.e("djklsjdlks", "==----===");

                        return;
                    }

                } else {
                    tvImTime.setText("未知");
                }

            } else {

                tvImTime.setText("未知");
            }

        }


    }

    // 把时间戳转换成时间格式
    public static String stampToDate(String s, String time_format) {
        // Uses the device's default locale and time zone, so the AM/PM marker and the hour depend
        // on the phone settings.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(time_format);
        // s must be a decimal millisecond count; callers build it with dev_time + "", and a
        // non-numeric string throws NumberFormatException.
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    @Override
    @OnClick({R.id.tv_right, R.id.rl_power, R.id.rl_back, R.id.rl_setting_dorma_name, R.id.rl_setting_dorma_management, R.id.rl_setting_voice, R.id.rl_setting_time, R.id.rl_setting_sys_message, R.id.rl_setting_del})
    public void onClick(View v) {
        // Both ButterKnife's @OnClick list and the View.OnClickListener interface route taps here,
        // and the view id chooses the action.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_power:
                // The prompt opens first and the power request follows; the reading comes back
                // later through notifyView's get-power branch.
                openToActivity(PromptActivity.class,"0",dev_name+":获取电量信息");
                mPresenter.getPower(Server.DEVICE_GETPROPERTY, dev_mac, Server.power);
                break;

            case R.id.tv_right:
                openToActivity(PromptActivity.class,"0",dev_name+":获取设备信息");
                // Sends the same three requests as the first-time activation dialog: power,
                // product info and time. Each answer updates its own label through notifyView.
                mPresenter.getPower(Server.DEVICE_GETPROPERTY, dev_mac, Server.power);
                mPresenter.getSysMessage(Server.DEVICE_GETPROPERTY, dev_mac, Server.ProductInfo);
                mPresenter.getTime(Server.DEVICE_GETPROPERTY, dev_mac, "time");
                break;

            case R.id.rl_setting_dorma_name:
                Intent setName = new Intent(this, V2SetNameActivity.class);
                setName.putExtra("dev_mac", dev_mac);
                setName.putExtra("dev_alias", dev_alias);
                // Started for a result so that onActivityResult can show the new name from the
                // "codedContent" extra.
                startActivityForResult(setName, REQUEST_CODE);
                break;
            case R.id.rl_setting_dorma_management:
                Intent userCapacity = new Intent(this, DormaUserCapacityActivity.class);
                userCapacity.putExtra("dev_mac", dev_mac);
                startActivity(userCapacity);
                break;
            case R.id.rl_setting_voice:
                Intent voice = new Intent(this, DormaSetVoiceActivity.class);
                voice.putExtra("dev_mac", dev_mac);
                voice.putExtra("dev_alias", dev_alias);
                startActivity(voice);
                break;
            case R.id.rl_setting_time:
                Intent setTime = new Intent(this, DormaSetTimeActivity.class);
                setTime.putExtra("dev_mac", dev_mac);
                startActivity(setTime);



                break;
            case R.id.rl_setting_sys_message:
                Intent SysMessage = new Intent(this, DormaSetSysMessageActivity.class);
                SysMessage.putExtra("dev_mac", dev_mac);
                SysMessage.putExtra("dev_alias", dev_alias);
                startActivity(SysMessage);



                break;
            case R.id.rl_setting_del:

                // Both stored passwords are forced to a non-null value first, so the comparisons
                // in the dialog handler can call equals on them.
                if (spUtils.getString("TextPassword") == null) {
                    spUtils.putString("TextPassword", "");
                }
                if (aCache.getAsString("GesturePassword") == null) {
                    aCache.put("GesturePassword", "");
                }
                // Read once here; the dialog handler below uses these captured values even if they
                // change while the dialog is open.
                String textPassWord = spUtils.getString("TextPassword");
                String gesturePassword = aCache.getAsString("GesturePassword");


                // Deletion needs two steps: this confirmation first, then a check chosen by which
                // passwords are set.
                new AlertDialog(this).builder()
                        .setTitle(getString(R.string.dorma_del_dev))
                        .setMsg(getString(R.string.dorma_del_dev_message))
                        .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only a text password set: offer password entry alone. Every
                                // check screen is started with request code 12 and the "del_check"
                                // type, and onActivityResult deletes when it returns "true".
                                if ("".equals(gesturePassword) && !textPassWord.equals("") && textPassWord != null) {

                                    // The first sheet item has an empty handler and only carries
                                    // the caption text; the second starts the check.
                                    new ActionSheetDialog(V2DevDetailActivity.this).builder()
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .addSheetItem("删除设备需要安全认证", ActionSheetDialog.SheetItemColor.black,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {

                                                        }
                                                    })
                                            .addSheetItem("密码验证", ActionSheetDialog.SheetItemColor.Blue,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            Intent intent = new Intent(V2DevDetailActivity.this, PasswordInputActivity.class);
                                                            intent.putExtra("password_type", "del_check");
                                                            startActivityForResult(intent, 12);
                                                        }
                                                    }).show();
                                } else if (textPassWord.equals("") && !"".equals(gesturePassword) && gesturePassword != null) {


                                    new ActionSheetDialog(V2DevDetailActivity.this).builder()
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .addSheetItem("删除设备需要安全认证", ActionSheetDialog.SheetItemColor.black,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {

                                                        }
                                                    })
                                            .addSheetItem("手势验证", ActionSheetDialog.SheetItemColor.Blue,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            Intent intent = new Intent(V2DevDetailActivity.this, GestureLoginActivity.class);
                                                            intent.putExtra("password_type", "del_check");
                                                            startActivityForResult(intent, 12);
                                                        }
                                                    }).show();
                                } else if (textPassWord != null && !textPassWord.equals("") && gesturePassword != null && !"".equals(gesturePassword)) {
                                    // Both passwords set: the user may pick either check, and both
                                    // lead to the same request code 12 path.
                                    new ActionSheetDialog(V2DevDetailActivity.this).builder()
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .addSheetItem("删除设备需要安全认证", ActionSheetDialog.SheetItemColor.black,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {

                                                        }
                                                    })
                                            .addSheetItem("密码验证", ActionSheetDialog.SheetItemColor.Blue,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            Intent intent = new Intent(V2DevDetailActivity.this, PasswordInputActivity.class);
                                                            intent.putExtra("password_type", "del_check");
                                                            startActivityForResult(intent, 12);
                                                        }
                                                    })
                                            .addSheetItem("手势验证", ActionSheetDialog.SheetItemColor.Blue,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            Intent intent = new Intent(V2DevDetailActivity.this, GestureLoginActivity.class);
                                                            intent.putExtra("password_type", "del_check");
                                                            startActivityForResult(intent, 12);
                                                        }
                                                    }).show();
                                } else {
                                    // No password set: a notice dialog is shown instead of a
                                    // check, so this branch never reaches deleteDev.
                                    DialogUtils.confirmDialogStyle2(V2DevDetailActivity.this,"删除设备提示",
                                            V2DevDetailActivity.this.getResources().getString(R.string.del_dev_message), "确定", ""
                                    , new DialogUtils.ConfirmDialog() {
                                        @Override
                                        public void onOKClick(Dialog dialog) {
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            // Only the cancel action closes the notice.
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).
                        show();
                break;
        }

    }


    /**
     * Called by the presenter after deleteDev succeeds; the screen closes because the device it
     * shows has been removed.
     */
    @Override
    public void delOk(String data) {
        ToastUtil.showMessage("删除成功");
        finish();
    }

    @Override
    public void delerror(String message) {
        ToastUtil.showMessage("删除失败");
    }

    /**
     * After a time change succeeds, a prompt is opened to show that syncing is under way.
     */
    @Override
    public void SetTimeOk(String data) {
        openToActivity(PromptActivity.class,"0","正在同步时间");

    }

    @Override
    public void SetTimeError(String message) {
        ToastUtil.showMessage(message);
    }

    /**
     * The view does not change here; the labels are updated from the matching events in
     * notifyView.
     */
    @Override
    public void getPowerOk(String data) {

    }

    @Override
    public void getPowerError(String message) {
        ToastUtil.showMessage(message);
    }

    @Override
    public void getSysMessageOK(String data) {

    }

    @Override
    public void getSysMessageError(String message) {

    }

    @Override
    public void getTimeOk(String data) {

    }

    @Override
    public void getTimeError(String message) {

    }

    @Override
    public void getlvvaError(String message) {

    }

    @Override
    public void getlvvaOk(String data) {

    }

    /**
     * Receives every MyEvent posted on the default bus. getType holds the whole JSON payload,
     * which the branches below check by substring and then parse with Gson. The view updates
     * assume the event is posted on the main thread, since the default delivery runs on the
     * poster's thread.
     */
    @Subscribe
    public void notifyView(MyEvent myEvent) {
        Log.e("jdfkshfjkdshfjkdsh", myEvent.getType() + "----");

        // Branch order matters. reLogin is handled first. Any other type missing any of "event",
        // "properties" or "message" is then dropped, so the property branches below only see
        // strings that contain all three, checked in the order written.
        if ("reLogin".equals(myEvent.getType())) {
            String token = spUtils.getString("TOKEN");
            MinaClient minaClient = MinaClient.getInstance();
            // Logs in again with the stored TOKEN over the MinaClient singleton; the response and
            // failure handlers do nothing.
            RequestMsgPackage requestMsgPackage = new RequestMsgPackage("User.loginByToken", token);

            ResponseListener responseListener = new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {


                }

                @Override
                public void onFailure(Throwable t) {

                }
            };
            minaClient.request(requestMsgPackage, String.class, responseListener);
        } else if (!(myEvent.getType().contains("event")) || !(myEvent.getType().contains("properties")) || !(myEvent.getType().contains("message"))) {
            // 不是属性事件，忽略
        } else if (myEvent.getType().contains("get-power")) {
            //获取电量
            Gson gson = new Gson();
            // The payload must match the EventGetPower shape. Only hub and
            // properties.power.percent are read.
            EventGetPower eventGetPower = gson.fromJson(myEvent.getType(), EventGetPower.class);
            // Events for other locks are ignored entirely, and nothing is cached for them.
            if (eventGetPower.getHub().equals(dev_mac)) {

                // Saved as text so that initView can read it back with getString and parseInt on
                // the next visit.
                int power = eventGetPower.getProperties().getPower().getPercent();
                spUtils.putString(dev_mac + "power", power + "");
                ViewTools.setTextViewText(tvPower, "电量：" + power + "%");


                // Overwrites the "电量：" text set just above, so the label ends as the bare
                // percentage, for example "87%".
                ViewTools.setTextViewText(tvPower, power + "%");
                // Uses the same buckets as initView: 87 falls in 61–90 and shows the 70 icon.
                if (power >= 0 && power <= 25) {
                    ivPower.setImageResource(R.mipmap.device_low_battery_icon);
                } else if (power > 25 && power <= 60) {
                    ivPower.setImageResource(R.mipmap.device_low_battery_icon_50);
                } else if (power > 60 && power <= 90) {
                    ivPower.setImageResource(R.mipmap.device_low_battery_icon_70);
                } else if (power > 90 && power <= 100) {
                    ivPower.setImageResource(R.mipmap.device_low_battery_icon_100);
                }
            }

        } else if (myEvent.getType().contains("get-time")) {
            //获取系统时间
            Gson gson = new Gson();
            // The time payload is parsed as EventGetTime; its message.time holds the lock clock as
            // a digit string.
            EventGetTime eventGetTime = gson.fromJson(myEvent.getType(), EventGetTime.class);
            // Marks that the hub has answered even when it is not this screen's lock, and even if
            // no time follows.
            spUtils.putBoolean(eventGetTime.getHub() + "haveMessage", true);
            // A null time skips both the offset store and the label.
            if (eventGetTime.getMessage().getTime() != null) {
                String getTime = eventGetTime.getMessage().getTime();
                long time = new Date().getTime();
                long NowTime = new Date().getTime();
                // A value of twelve zeros is skipped, and any earlier stored offset stays in
                // place.
                if (getTime.equals("000000000000")) {

                } else {
                    // A 12-character value gets a "20" prefix to make a four-digit year before
                    // TimeUtils.dateToMillis turns it into epoch milliseconds. For example "240131120000"
                    // becomes "20240131120000". Any other length leaves time equal to the phone
                    // clock, so the stored offset comes out near 0.
                    if (getTime.length() == 12) {

                        time = Long.parseLong(TimeUtils.dateToMillis("20"+getTime));
                    }

                    // Offset = phone time minus lock time. For example, a phone at 12:00:00 and a
                    // lock at 11:58:00 give 120000 ms, which initView and onResume subtract from
                    // the current phone time.
                    long dev_time_get = NowTime - time;
                    // The offset is stored under the event's own hub, so answers for other locks
                    // still update their cached clocks.
                    spUtils.putLong(eventGetTime.getHub() + "sysTime", dev_time_get);
                    long now = new Date().getTime();

                    // The label is rewritten only for this screen's lock and while it still reads
                    // "未获取". Otherwise only dev_time is refreshed, and the text is updated on the
                    // next onResume.
                    if (eventGetTime.getHub().equals(dev_mac) && tvDevTime.getText().toString().equals("未获取")) {
                        // Subtracting the offset from the phone time read just before gives the
                        // lock's current time for display.
                        dev_time = now - dev_time_get;
                        String time_format = spUtils.getString("time_format", "1");
                        switch (time_format) {
                            case "1":
                                tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd HH:mm:ss"));
                                break;

                            case "2":
                                tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd hh:mm:ss a"));
                                break;

                            case "3":
                                tvDevTime.setText(stampToDate(dev_time + "", "MM-dd-yyyy HH:mm:ss"));
                                break;

                            case "4":
                                tvDevTime.setText(stampToDate(dev_time + "", "MM-dd-yyyy hh:mm:ss a"));
                                break;
                            default:
                                tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd HH:mm:ss"));
                                break;
                        }
                    } else {
                        // The label stays as it is, but the field still follows the latest offset.
                        dev_time = now - dev_time_get;
                    }
                }


            }

        } else if (myEvent.getType().contains("get-power")) {

            Gson gson = new Gson();
            EventGetPower eventGetPower = gson.fromJson(myEvent.getType(), EventGetPower.class);
            if (eventGetPower.getHub().equals(dev_mac)) {
                int power = eventGetPower.getProperties().getPower().getPercent();
                spUtils.putString(dev_mac + "power", power + "");
                ViewTools.setTextViewText(tvPower, power + "%");

                if (power < 25) {
                    ivPower.setVisibility(View.VISIBLE);
                } else {

                    ivPower.setVisibility(View.GONE);
                }
            }

        } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains("productMode")) {


            //获取产品型号
            Gson gson = new Gson();
            // Product model reply; the value is cached under the same "ProductNumbe" key that
            // initView reads.
            productMode productMode = gson.fromJson(myEvent.getType(), productMode.class);

            if (productMode.getHub().equals(dev_mac)) {
                String productNumber = productMode.getMessage().getProductMode();
                ViewTools.setTextViewText(tvProductNumber, productNumber);
                spUtils.putString(dev_mac + "ProductNumbe", productNumber);

            }
        } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains("electronicSerial")) {
            //获取电子串号
            Gson gson = new Gson();
            // The serial reply is parsed as an electronicSerial bean, and only hub and
            // message.electronicSerial are used.
            electronicSerial electronicSerial = gson.fromJson(myEvent.getType(), electronicSerial.class);

            if (electronicSerial.getHub().equals(dev_mac)) {
                String serial = electronicSerial.getMessage().getElectronicSerial();
                // Keeps the first 10 characters. The reply must have at least 10, or substring
                // throws StringIndexOutOfBoundsException.
                String real_serial = serial.substring(0, 10);
                ViewTools.setTextViewText(tvDeviceId, "F" + real_serial);
                // Stored without the "F" prefix; initView adds it again when it shows the cached
                // value.
                spUtils.putString(dev_mac + "electronicSerial", real_serial);
            }
        } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains("softwareVersion")) {
            //获取软件版本
            Gson gson = new Gson();
            softVersion softVersion = gson.fromJson(myEvent.getType(), softVersion.class);

            if (softVersion.getHub().equals(dev_mac)) {
                String softwareVersion = softVersion.getMessage().getSoftwareVersion();
                ViewTools.setTextViewText(tvSoftwareVersion, softwareVersion);
                // Written under "oftwareVersion", the same key initView reads for
                // tvSoftwareVersion.
                spUtils.putString(dev_mac + "oftwareVersion", softwareVersion);

            }
        } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains("productDate")) {
            //获取生产日期
            Gson gson = new Gson();
            productData productDatas = gson.fromJson(myEvent.getType(), productData.class);

            if (productDatas.getHub().equals(dev_mac)) {
                // The production date is only stored; this screen does not write it to
                // tvDormaDateOfManufacture.
                spUtils.putString(dev_mac + "productData", productDatas.getMessage().getProductDate());
            }
        } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains("swnVersion")) {
            //获取无线模组版本
            Gson gson = new Gson();
            swnVersion swnVersion = gson.fromJson(myEvent.getType(), swnVersion.class);

            if (swnVersion.getHub().equals(dev_mac)) {
                // Cached first, then shown, under the same key initView reads for the wireless
                // module label.
                spUtils.putString(dev_mac + "swnVersion", swnVersion.getMessage().getSwnVersion());
                ViewTools.setTextViewText(tvWirelessModule, swnVersion.getMessage().getSwnVersion());
            }
        } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains("fingerPrintHeaderVersion")) {
            //获取指纹头版本
            Gson gson = new Gson();
            fingerPrintHeaderVersion fingerPrintHeaderVersions = gson.fromJson(myEvent.getType(), fingerPrintHeaderVersion.class);

            if (fingerPrintHeaderVersions.getHub().equals(dev_mac)) {
                // Stored under "FingerprintVerString", which is the key initView uses to fill the
                // fingerprint version label.
                spUtils.putString(dev_mac + "FingerprintVerString", fingerPrintHeaderVersions.getMessage().getFingerPrintHeaderVersion());
                ViewTools.setTextViewText(tvDormaFingerprintVersion, fingerPrintHeaderVersions.getMessage().getFingerPrintHeaderVersion());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus no longer holds this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data, such as a check screen closed with back, are ignored.
        if (data != null) {
            if (requestCode == 12) {
                // The check screens return "true" in "check_return" when verification passed; only
                // then is the removal request sent. The outcome comes back through delOk or
                // delerror.
                if (data.getStringExtra("check_return").equals("true")) {
                    mPresenter.deleteDev(Server.DEVICE_REMOVE, dev_mac);
                }
            } else if (requestCode == REQUEST_CODE) {
                // The rename screen returns the new name in "codedContent", and it replaces the
                // shown name.
                ViewTools.setTextViewText(tvDevName, data.getStringExtra("codedContent"));

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the lock clock each time the screen returns to the front, from the latest stored
        // offset, so the time moves on between visits and picks up offsets that notifyView stored
        // for this lock.
        long now = new Date().getTime();
        // The key must match the one notifyView writes, which is the event's hub + "sysTime".
        long time = spUtils.getLong( dev_mac+"sysTime");
        if (time == -1L) {
            tvDevTime.setText("未获取");
        } else {
            dev_time = now - time;
            String time_format = spUtils.getString("time_format", "1");
            switch (time_format) {
                case "1":
                    tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd HH:mm:ss"));
                    break;

                case "2":
                    tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd hh:mm:ss a"));
                    break;

                case "3":
                    tvDevTime.setText(stampToDate(dev_time + "", "MM-dd-yyyy HH:mm:ss"));
                    break;

                case "4":
                    tvDevTime.setText(stampToDate(dev_time + "", "MM-dd-yyyy hh:mm:ss a"));
                    break;
                default:
                    tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd HH:mm:ss"));
                    break;
            }
        }


    }

    /**
     * Reads a whole text file from the app's assets into one string, using the platform default
     * charset.
     */
    public static String getJson(String fileName, Context context) {

        StringBuilder stringBuilder = new StringBuilder();

        AssetManager assetManager = context.getAssets();

        // try-with-resources closes the reader, and the asset stream with it, whether the read
        // ends normally or with an error.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(

                    assetManager.open(fileName)))) {

            String line;

            while ((line = bf.readLine()) != null) {

                // Line breaks are dropped while joining, which is harmless for JSON but changes
                // the length that setIm compares against 50.
                stringBuilder.append(line);

            }

        } catch (IOException e) {

            e.printStackTrace();

        }

        // After an IOException this holds whatever was read before the failure, often an empty
        // string, which setIm treats as no data.
        return stringBuilder.toString();

    }

}
