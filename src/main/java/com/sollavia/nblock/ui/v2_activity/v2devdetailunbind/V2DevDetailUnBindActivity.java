/*
 * Shows cached details for a device that is not bound yet, and lets the user start binding or
 * delete it. initView reads the device address and alias from the launching intent. It then fills
 * the battery, device time, version and serial rows from SPUtils values stored under keys prefixed
 * with that address, and looks up the IMEI validity date in a bundled JSON asset. Tapping most
 * rows offers to open the bind screen. Deletion first requires a password or gesture check
 * launched for result; only a "true" result triggers the presenter's delete request, and its
 * success closes the screen.
 */
package com.sollavia.nblock.ui.v2_activity.v2devdetailunbind;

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
import com.sollavia.nblock.bean.ImList;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.activity.gesturelogin.GestureLoginActivity;
import com.sollavia.nblock.ui.activity.passwordinput.PasswordInputActivity;
import com.sollavia.nblock.ui.v2_activity.v2binddev.V2BindDevActivity;
import com.sollavia.nblock.utils.ACache;
import com.sollavia.nblock.utils.ActionSheetDialog;
import com.sollavia.nblock.utils.AlertDialog;
import com.sollavia.nblock.utils.DialogUtils;
import com.sollavia.nblock.utils.SPUtils;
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

public class V2DevDetailUnBindActivity extends MVPBaseActivity<V2DevDetailUnBindContract.View, V2DevDetailUnBindPresenter> implements V2DevDetailUnBindContract.View {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_setting_dorma_name)
    RelativeLayout rlSettingDormaName;
    @BindView(R.id.rl_setting_dorma_management)
    RelativeLayout rlSettingDormaManagement;
    @BindView(R.id.tv_test)
    TextView tvTest;
    @BindView(R.id.rl_setting_sys_message)
    RelativeLayout rlSettingSysMessage;
    @BindView(R.id.rl_im_time)
    RelativeLayout rlImTime;
    @BindView(R.id.rl_setting_time)
    RelativeLayout rlSettingTime;
    @BindView(R.id.rl_power)
    RelativeLayout rlPower;
    @BindView(R.id.rl_dorma_date_of_manufacture)
    RelativeLayout rlDormaDateOfManufacture;
    @BindView(R.id.rl_device_id)
    RelativeLayout rlDeviceId;
    @BindView(R.id.rl_product_number)
    RelativeLayout rlProductNumber;
    @BindView(R.id.rl_software_version)
    RelativeLayout rlSoftwareVersion;
    @BindView(R.id.rl_fingerprint_version)
    RelativeLayout rlFingerprintVersion;
    @BindView(R.id.rl_wireless_module)
    RelativeLayout rlWirelessModule;
    @BindView(R.id.rl_setting_del)
    RelativeLayout rlSettingDel;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    String dev_name;
    private String dev_alias;
    @BindView(R.id.iv_dorma_to)
    ImageView ivDormaTo;
    @BindView(R.id.tv_im_time)
    TextView tvImTime;
    @BindView(R.id.tv_dev_time)
    TextView tvDevTime;
    SPUtils spUtils;
    @BindView(R.id.iv_time_to)
    ImageView ivTimeTo;
    @BindView(R.id.iv_power)
    ImageView ivPower;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.iv_to_one)
    ImageView ivToOne;
    @BindView(R.id.tv_dorma_date_of_manufacture)
    TextView tvDormaDateOfManufacture;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.tv_product_number)
    TextView tvProductNumber;
    @BindView(R.id.tv_software_version)
    TextView tvSoftwareVersion;
    @BindView(R.id.tv_dorma_fingerprint_version)
    TextView tvDormaFingerprintVersion;
    @BindView(R.id.tv_wireless_module)
    TextView tvWirelessModule;
    /**
     * Device address taken from the intent; it prefixes every SPUtils key read in initView, is
     * matched against the asset IMEIs, and is sent with the delete and bind requests.
     */
    private String dev_mac;
    long dev_time;
    ACache aCache;
    /**
     * Request code whose result replaces the displayed device name; the deletion checks use 12
     * instead.
     */
    private int REQUEST_CODE = 111;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dorma_setting_unbind);
        ButterKnife.bind(this);
        // initView uses the ButterKnife-bound views, so it must run after bind.
        initView();
    }

    @Override
    public void initView() {
        tvRight.setVisibility(View.VISIBLE);
        // The right-hand header text is made visible, but it is not among the click bindings of
        // this activity.
        tvRight.setText("更新");
        ViewTools.setTextViewText(tvDormaTitle, "设备信息");
        dev_mac = getIntent().getStringExtra("dev_mac");
        dev_alias = getIntent().getStringExtra("dev_alias");
        ViewTools.setTextViewText(tvDevName, dev_alias);
        spUtils = new SPUtils(V2DevDetailUnBindActivity.this);
        aCache = ACache.get(V2DevDetailUnBindActivity.this);
        // The default string marks a battery value that was never cached; any other stored value
        // must parse as an integer.
        String power = spUtils.getString(dev_mac + "power", "未获取");
        dev_name = spUtils.getString(dev_mac + "dev_name");
        if (power.equals("未获取")) {
            ViewTools.setTextViewText(tvPower, "电量：" + "未获取");
        } else {
            ViewTools.setTextViewText(tvPower, power + "%");

            // Non-numeric stored text makes parseInt throw a NumberFormatException. The icon is
            // chosen by range: for example, 80 falls in 61 to 90 and shows the 70 icon, while
            // values below 0 or above 100 leave the icon unchanged.
            int powerInt = Integer.parseInt(power);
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
        // A stored value of -1 is treated as never fetched.
        long time = spUtils.getLong(dev_mac + "sysTime");
        Date date = new Date();
        long now = date.getTime();

        if (time == -1) {
            tvDevTime.setText("未获取");
        } else {
            // The displayed instant is the current time minus the stored value, in milliseconds;
            // for example, a stored 3,600,000 shows the time one hour ago. This local variable
            // hides the dev_time field, which is left untouched.
            long dev_time = now - time;
            // time_format defaults to "1". Value 1 gives year-first 24-hour, 2 gives year-first
            // 12-hour with AM/PM, 3 gives month-first 24-hour and 4 gives month-first 12-hour; any
            // other value falls back to the first pattern.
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

        // Each remaining row shows its cached value under a dev_mac-prefixed key, or the same
        // fallback text as the battery row when getString returns the given default.
        String ProductNumbe = spUtils.getString(dev_mac + "ProductNumbe", "未获取");
        ViewTools.setTextViewText(tvProductNumber, ProductNumbe);
        String real_serial = spUtils.getString(dev_mac + "electronicSerial", "未获取");
        ViewTools.setTextViewText(tvDeviceId, real_serial);
        String softwareVersion = spUtils.getString(dev_mac + "oftwareVersion", "未获取");
        ViewTools.setTextViewText(tvSoftwareVersion, softwareVersion);
        String FingerprintVerString = spUtils.getString(dev_mac + "FingerprintVerString", "未获取");
        ViewTools.setTextViewText(tvDormaFingerprintVersion, FingerprintVerString);
        String swnVersion = spUtils.getString(dev_mac + "swnVersion", "未获取");
        ViewTools.setTextViewText(tvWirelessModule, swnVersion);
        setIm();
    }

    /**
     * Scans the asset list in order. An entry whose IMEI contains dev_mac sets the validity time,
     * or the unknown text if that time is blank, and ends the scan. Each non-matching or
     * blank-IMEI entry writes the unknown text, so when nothing matches the row ends up showing
     * unknown. Content of 50 characters or fewer is not parsed at all, which leaves the row as
     * laid out.
     */
    private void setIm() {
        String data = getJson("dorma_lock_imei.json", this);
        // getJson returns an empty string when the asset cannot be opened, so this check also
        // covers a missing file.
        if (!data.isEmpty() && data.length() > 50) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ImList>>() {
            }.getType();
            ArrayList<ImList> imList = gson.fromJson(data, type);
            for (int i = 0; i < imList.size(); i++) {
                if (!imList.get(i).getIMEI().isEmpty()) {
                    if (imList.get(i).getIMEI().contains(dev_mac)) {
                        if (!imList.get(i).getValidity_time().isEmpty()) {
                            Log.e("djklsjdlks", "==+++===");
                            tvImTime.setText(imList.get(i).getValidity_time());
                        } else {
                            tvImTime.setText("未知");
                            Log.e("djklsjdlks", "==----===");
                        }
                        return;
                    } else {
                        tvImTime.setText("未知");
                    }
                } else {
                    tvImTime.setText("未知");
                }
            }
        }
    }

    /**
     * new Long throws a NumberFormatException on non-numeric text; SimpleDateFormat built from a
     * bare pattern formats in the default time zone and locale.
     */
    public static String stampToDate(String time_Stamp, String time_format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(time_format);
        long lt = new Long(time_Stamp);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Nine rows are bound. Back closes the screen, delete starts the verification flow, and every
     * other row, including the management, power and version rows, falls to the default branch
     * that offers binding.
     */
    @OnClick({R.id.rl_back, R.id.rl_im_time, R.id.rl_setting_sys_message, R.id.rl_power, R.id.rl_software_version, R.id.rl_dorma_date_of_manufacture, R.id.rl_setting_dorma_management, R.id.rl_product_number, R.id.rl_setting_del})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_setting_del:
                // Both stored secrets are changed from null to an empty string first, so the
                // checks below compare against empty text. The values are read once here and
                // captured by the dialog listeners.
                if (spUtils.getString("TextPassword") == null) {
                    spUtils.putString("TextPassword", "");
                }
                if (aCache.getAsString("GesturePassword") == null) {
                    aCache.put("GesturePassword", "");
                }
                String textPassWord = spUtils.getString("TextPassword");
                String gesturePassword = aCache.getAsString("GesturePassword");
                // The confirm dialog comes first; verification starts only from its positive
                // button, and its cancel button does nothing further.
                new AlertDialog(V2DevDetailUnBindActivity.this).builder().setTitle(getString(R.string.dorma_del_dev))
                        .setMsg(V2DevDetailUnBindActivity.this.getString(R.string.dorma_del_dev_message))
                        .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Picks the verification by which secrets are set: only a text
                                // password offers password input, only a gesture offers gesture
                                // input, and both offer both. When neither is set, a notice
                                // appears whose OK button does nothing, so deletion cannot proceed
                                // without a stored secret.
                                if ("".equals(gesturePassword) && !textPassWord.equals("") && (textPassWord != null)) {
                                    new ActionSheetDialog(V2DevDetailUnBindActivity.this).builder().setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .addSheetItem("删除设备需要安全认证",
                                                    ActionSheetDialog.SheetItemColor.black,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {

                                                        }
                                                    }).addSheetItem("密码验证", ActionSheetDialog.SheetItemColor.Blue,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    Intent intent = new Intent(V2DevDetailUnBindActivity.this, PasswordInputActivity.class);
                                                    // Every verification screen gets password_type
                                                    // del_check and request code 12, which
                                                    // onActivityResult treats as the delete check.
                                                    intent.putExtra("password_type", "del_check");
                                                    startActivityForResult(intent, 12);
                                                }
                                            }).show();
                                } else if (textPassWord.equals("") && !"".equals(gesturePassword) && gesturePassword != null) {
                                    new ActionSheetDialog(V2DevDetailUnBindActivity.this).builder().setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .addSheetItem("删除设备需要安全认证",
                                                    ActionSheetDialog.SheetItemColor.black,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {

                                                        }
                                                    }).addSheetItem("手势验证", ActionSheetDialog.SheetItemColor.Blue,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    Intent intent = new Intent(V2DevDetailUnBindActivity.this, GestureLoginActivity.class);
                                                    intent.putExtra("password_type", "del_check");
                                                    startActivityForResult(intent, 12);

                                                }
                                            }).show();
                                } else if ((textPassWord != null && !textPassWord.equals("")) && (gesturePassword != null && !"".equals(gesturePassword))) {
                                    new ActionSheetDialog(V2DevDetailUnBindActivity.this).builder().setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .addSheetItem("删除设备需要安全认证",
                                                    ActionSheetDialog.SheetItemColor.black,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {

                                                        }
                                                    }).addSheetItem("密码验证", ActionSheetDialog.SheetItemColor.Blue,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    Intent intent = new Intent(V2DevDetailUnBindActivity.this, PasswordInputActivity.class);
                                                    intent.putExtra("password_type", "del_check");
                                                    startActivityForResult(intent, 12);
                                                }
                                            }).addSheetItem("手势验证", ActionSheetDialog.SheetItemColor.Blue,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    Intent intent = new Intent(V2DevDetailUnBindActivity.this, GestureLoginActivity.class);
                                                    intent.putExtra("password_type", "del_check");
                                                    startActivityForResult(intent, 12);

                                                }
                                            }).show();
                                } else {
                                    DialogUtils.confirmDialogStyle2(V2DevDetailUnBindActivity.this, "删除设备提示", getResources().getString(R.string.del_dev_message), "确定", "", new DialogUtils.ConfirmDialog() {
                                        @Override
                                        public void onOKClick(Dialog dialog) {

                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                }).show();
                            }
                        }
                    }).setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;

            default:
                // Binding passes the device address as dev_im and is_bind "2" to the bind screen;
                // the cancel button does nothing further.
                new AlertDialog(V2DevDetailUnBindActivity.this).builder().setTitle("该设备还未绑定")
                        .setMsg("该设备还未绑定，点击确定开始绑定。")
                        .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(V2DevDetailUnBindActivity.this, V2BindDevActivity.class);
                                intent.putExtra("dev_im", dev_mac);
                                intent.putExtra("is_bind", "2");
                                startActivity(intent);

                            }
                        }).setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
        }
    }

    @Override
    public void delOk(String data) {
        // Reached through the presenter once the delete request succeeds; finishing removes the
        // deleted device's screen.
        ToastUtil.showMessage("删除成功");
        finish();
    }

    @Override
    public void delerror(String message) {
        // Only a toast is shown; the failure message is not displayed, and the screen stays open.
        ToastUtil.showMessage("删除失败");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored, and resultCode is never consulted; only the extras
        // decide what happens.
        if (data != null) {
            if (requestCode == 12) {
                // The verifying screen must supply check_return, because a missing extra makes
                // equals throw a NullPointerException; any value other than "true" leaves the
                // device in place.
                String check_return = data.getStringExtra("check_return");
                if (check_return.equals("true")) {
                    mPresenter.deleteDev(Server.DEVICE_REMOVE, dev_mac);
                }
            } else if (requestCode == REQUEST_CODE) {
                // Shows the codedContent extra as the new device name; nothing is written to the
                // cache.
                ViewTools.setTextViewText(tvDevName, data.getStringExtra("codedContent"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Joins the lines without separators, so the result is the file content minus its line breaks.
     * On an IOException it prints the trace and returns whatever was read so far, possibly an
     * empty string.
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader even when opening or reading fails partway through.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
