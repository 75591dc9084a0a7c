/*
 * Lets the user scan a lock's code, enter an 11-character phone number, register the lock with the
 * server and then, once the lock reports activation, move on to V2BindDevStepActivity. The
 * "is_bind" extra picks the starting panel: "1" opens the activation panel, and any other value
 * opens the bind panel, which calls the presenter's addLock and switches panels on the reply. A
 * camera grant from requestPermissions or onRequestPermissionsResult, which share
 * mRequestPermissionCallBack, starts the scanner, and onActivityResult splits its text into id and
 * im. An EventBus event sets isShow, which unlocks the step screen; initView registers with
 * EventBus and onDestroy unregisters.
 */
package com.sollavia.nblock.ui.v2_activity.v2binddev;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.v2_activity.v2binddevstep.V2BindDevStepActivity;
import com.sollavia.nblock.utils.AlertDialog;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;
import com.sollavia.nblock.yzq.zxinglibrary.android.CaptureActivity;
import com.sollavia.nblock.yzq.zxinglibrary.bean.ZxingConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class V2BindDevActivity extends MVPBaseActivity<V2BindDevContract.View, V2BindDevPresenter> implements V2BindDevContract.View, View.OnClickListener {
    private String dev_im;
    /**
     * Starting mode taken from the "is_bind" intent extra: "1" means the activation panel and any
     * other value means the bind panel. It must be present, since initView and onClick call equals
     * on it.
     */
    private String is_bind;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.rl_zxing_imei)
    RelativeLayout rlZxingImei;
    @BindView(R.id.tv_country_region_phone)
    TextView tvCountryRegionPhone;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.rl_bind_dev)
    RelativeLayout rlBindDev;
    @BindView(R.id.rl_add_dev)
    RelativeLayout rlAddDev;
    @BindView(R.id.rl_act_dev_message)
    RelativeLayout rlActDevMessage;
    @BindView(R.id.rl_add_dev_message)
    RelativeLayout rlAddDevMessage;
    @BindView(R.id.edit_dev_id)
    EditText editDevId;

    /**
     * Set true only by notifyView when the lock's activation event arrives. While it is false, the
     * add and bind actions show the activation prompt instead of moving on.
     */
    private boolean isShow;
    /**
     * Request code for the scanner started after the camera permission is granted;
     * onActivityResult matches it.
     */
    private int REQUEST_CODE_SCAN_IM = 111;
    /**
     * Second scan request code; onActivityResult parses its result exactly like
     * REQUEST_CODE_SCAN_IM.
     */
    private int REQUEST_CODE_SCAN_ID = 222;
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    @BindView(R.id.edit_imei)
    TextView editImei;
    @BindView(R.id.iv_to)
    ImageView ivTo;

    /**
     * 请求权限码
     */
    private final int mRequestCode = 0x400;
    /**
     * 权限请求回调
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_v2_bind_dev);
        ButterKnife.bind(this);

        initView();


    }

    @TargetApi(16)
    @Override
    public void initView() {
        // Reset so the step screen stays locked until an activation event arrives after this
        // screen opens.
        isShow = false;
        // Registration must happen before notifyView can receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        dev_im = getIntent().getStringExtra("dev_im");
        if (dev_im != null) {
        }
        is_bind = getIntent().getStringExtra("is_bind");
        //选择激活设备页面
        if (is_bind.equals("1")) {
            // Activation panel: hide the bind button, and show the add button in its gray look
            // (notifyView later turns it blue) together with the add-device message.
            rlBindDev.setVisibility(View.GONE);
            rlAddDev.setVisibility(View.VISIBLE);
            rlAddDev.setBackground(getResources().getDrawable(R.drawable.bg_edittext_gray));
            rlActDevMessage.setVisibility(View.GONE);
            rlAddDevMessage.setVisibility(View.VISIBLE);
        } else {
            // Bind panel: the bind button and its message are shown. A later addLockOK,
            // addLockError or addLockAlreadyAdded swaps this to the activation layout.
            rlBindDev.setVisibility(View.VISIBLE);
            rlAddDev.setVisibility(View.GONE);
            rlAddDev.setBackground(getResources().getDrawable(R.drawable.bg_edittext_gray));
            rlActDevMessage.setVisibility(View.VISIBLE);
            rlAddDevMessage.setVisibility(View.GONE);

        }

        ViewTools.setTextViewText(tvDormaTitle, getString(R.string.v2_bind_dev));


    }

    /**
     * onActivityResult fills id with the text before the first '-' of a scan and im with the text
     * after it, and the bind click fills phone. Because they start empty, the bind checks reject
     * the click until a scan succeeds.
     */
    String im = "";
    String id = "";
    String phone = "";

    @OnClick({R.id.rl_back, R.id.rl_bind_dev, R.id.rl_zxing_imei, R.id.rl_add_dev})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // The scanner opens only after the camera permission is granted. granted() may run at
            // once if the permission is already held, or later from onRequestPermissionsResult.
            case R.id.rl_zxing_imei:
                //获取摄像头权限
                requestPermissions(V2BindDevActivity.this, new String[]{Manifest.permission.CAMERA},
                        new RequestPermissionCallBack() {
                            @Override
                            public void granted() {
                                Intent intent_im = new Intent(V2BindDevActivity.this, CaptureActivity.class);
                                // The scanner settings travel to CaptureActivity as the
                                // "zxingConfig" extra, and the result comes back through
                                // onActivityResult under REQUEST_CODE_SCAN_IM.
                                ZxingConfig config = new ZxingConfig();
                                config.setPlayBeep(true);
                                config.setShake(true);
                                config.setDecodeBarCode(false);
                                config.setReactColor(R.color.white);
                                config.setFrameLineColor(R.color.white);
                                config.setFullScreenScan(false);
                                intent_im.putExtra("zxingConfig", config);
                                startActivityForResult(intent_im, REQUEST_CODE_SCAN_IM);

                            }

                            @Override
                            public void denied() {
                                // Shown when the user refuses, either in the system dialog or
                                // through the settings prompt's cancel.
                                Toast.makeText(V2BindDevActivity.this, "获取权限失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                            }
                        });
                break;
            // The checks run in order and stop at the first failure: id, then im, then the phone
            // length. For example, a scan of "-ABCDEFGHIJKLMNOPQR" leaves id empty and shows the
            // first message.
            case R.id.rl_bind_dev:
                //激活设备页面
                if (id.length() == 0) {
                    ToastUtil.showMessage("设备编号不能为空");
                    return;
                }
                if (im.length() == 0) {
                    ToastUtil.showMessage("设备编号错误");
                    return;

                }
                // Only the length is checked (exactly 11 characters), not which characters they
                // are.
                if (editPhone.getText().length() != 11) {
                    ToastUtil.showMessage("手机账号有误");
                    return;

                }
                // Stored only after all checks pass, so the later add-button branch sends the
                // number validated here.
                phone = editPhone.getText().toString();

                //选择激活设备页面处理
                if (is_bind.equals("1")) {
                    // In activation mode the step screen opens only after notifyView has seen the
                    // activation event. It receives im, id and phone, and this screen then closes.
                    if (isShow) {
                        Intent intent = new Intent(V2BindDevActivity.this, V2BindDevStepActivity.class);
                        intent.putExtra("dev_im", im);
                        intent.putExtra("dev_id", id);
                        intent.putExtra("user_phone", phone);
                        startActivity(intent);
                        finish();
                    } else {
                        // Before activation, the dialog asks the user to enter the activation
                        // password on the lock panel and wait for the lock's activation message.
                        // The OK listener does nothing further, and cancel finishes the activity.
                        new AlertDialog(this).builder()
                                .setTitle("激活设备")
                                .setMsg("请在锁的面板输入“激活密码”，并耐心等待锁端成功发送“激活消息”。")
                                .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                })
                                .show();
                    }
                } else {
                    // Not yet bound: ask the server to add the lock by its im value; the reply
                    // arrives through addLockOK, addLockAlreadyAdded or addLockError.
                    mPresenter.addLock(Server.DEVICE_ADD, im);
                }

                break;
            case R.id.rl_add_dev:
                // Opened on the activation panel ("1"), the scan and phone are checked and read by
                // the bind button's branch for "1", which then moves on as below.
                if (is_bind.equals("1")) {
                    onClick(rlBindDev);
                    break;
                }
                // In bind mode this button is visible only after an addLock reply has switched
                // panels, so phone holds the number saved by the bind click that sent the request.
                if (isShow) {
                    Intent intent = new Intent(V2BindDevActivity.this, V2BindDevStepActivity.class);
                    intent.putExtra("dev_im", im);
                    intent.putExtra("dev_id", id);
                    intent.putExtra("user_phone", phone);
                    startActivity(intent);
                    finish();
                } else {
                    new AlertDialog(this).builder()
                            .setTitle("激活设备")
                            .setMsg("请在锁的面板输入“激活密码”，并耐心等待锁端成功发送“激活消息”。")
                            .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            })
                            .show();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Text longer than 17 characters that contains '-' is split at the first '-'. For example,
        // "AB12345678-9876543210" gives id "AB12345678" (shown in editImei) and im "9876543210".
        // Text of 17 characters or fewer shows a "QR code does not meet requirements" toast, and
        // longer text without '-' changes nothing.
        if (requestCode == REQUEST_CODE_SCAN_IM && resultCode == RESULT_OK) {
            if (data != null) {
                String scan = data.getStringExtra("codedContent");
                if (scan.length() > 17) {
                    if (scan.contains("-")) {
                        editImei.setText("");
                        im = scan.substring(scan.indexOf("-") + 1, scan.length());
                        id = scan.substring(0, scan.indexOf("-"));
                        editImei.setText(id);
                    }

                } else {
                    ToastUtil.showMessage("二维码不符合要求");
                }

            }


        } else if (requestCode == REQUEST_CODE_SCAN_ID && resultCode == RESULT_OK) {
            // Same parsing as the branch above, so either request code ends with the same id and
            // im.
            if (data != null) {
                String scan = data.getStringExtra("codedContent");
                if (scan.length() > 17) {
                    if (scan.contains("-")) {
                        editImei.setText("");
                        im = scan.substring(scan.indexOf("-") + 1, scan.length());
                        id = scan.substring(0, scan.indexOf("-"));
                        editImei.setText(id);

                    }
                } else {
                    ToastUtil.showMessage("二维码不符合要求");
                }


            }
        }


    }

    /**
     * Called by EventBus for each posted MyEvent. The type must contain all of "event",
     * "properties", "message", "alert" and "activated", anywhere and in any order. When it does,
     * isShow is set and the add button turns blue, so the next add or bind click opens the step
     * screen; other events change nothing.
     */
    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void notifyView(final MyEvent myEvent) {
        if (myEvent.getType().contains("event")) {
            if (myEvent.getType().contains("properties")) {
                if (myEvent.getType().contains("message")) {
                    if (myEvent.getType().contains("alert")) {
                        if (myEvent.getType().contains("activated")) {
                            isShow = true;
                            rlAddDev.setBackground(getResources().getDrawable(R.drawable.btn_shape_blue));

                        }

                    }

                }

            }

        }

    }


    /**
     * The server accepted the lock: switch to the activation panel and prompt the user to enter
     * the activation password on the lock.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void addLockOK(String data) {
        rlBindDev.setVisibility(View.GONE);
        rlAddDev.setVisibility(View.VISIBLE);
        rlAddDev.setBackground(getResources().getDrawable(R.drawable.bg_edittext_gray));
        rlActDevMessage.setVisibility(View.GONE);
        rlAddDevMessage.setVisibility(View.VISIBLE);

        new AlertDialog(this).builder()
                .setTitle("绑定设备")
                .setMsg("请在锁的面板输入“激活密码”，并耐心等待锁端成功发送“激活消息”。")
                .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show();

    }

    /**
     * Messages are matched by substring. An offline device gets a "device offline" toast, an
     * already-added device switches to the activation panel without a dialog, and any other
     * message is shown as it is.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void addLockError(String message) {
        if (message.contains("Target device is not online")) {
            ToastUtil.showMessage("设备不在线");
        } else if (message.contains("Target entity is already added")) {
            rlBindDev.setVisibility(View.GONE);
            rlAddDev.setVisibility(View.VISIBLE);
            rlAddDev.setBackground(getResources().getDrawable(R.drawable.bg_edittext_gray));
            rlActDevMessage.setVisibility(View.GONE);
            rlAddDevMessage.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showMessage(message);
        }


    }

    /**
     * Reached for server error code 302. It ends in the same panel and dialog as addLockOK, with
     * the dialog shown before the panel switch.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void addLockAlreadyAdded() {

        new AlertDialog(this).builder()
                .setTitle("绑定设备")
                .setMsg("请在锁的面板输入“激活密码”，并耐心等待锁端成功发送“激活消息”。")
                .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show();
        rlBindDev.setVisibility(View.GONE);
        rlAddDev.setVisibility(View.VISIBLE);
        rlAddDev.setBackground(getResources().getDrawable(R.drawable.bg_edittext_gray));
        rlActDevMessage.setVisibility(View.GONE);
        rlAddDevMessage.setVisibility(View.VISIBLE);
    }


    /**
     * @param context  上下文
     * @param permissions 请求的权限
     * @param callback 请求回调
     */
    public void requestPermissions(final Context context, final String[] permissions, RequestPermissionCallBack callback) {
        // Stores the callback for onRequestPermissionsResult, then checks each permission. At the
        // first missing one it requests the whole array under mRequestCode and stops checking;
        // when the system says a rationale should be shown, a dialog comes before the request.
        // granted() runs here only when every permission is already held. context must be an
        // Activity, since it is cast for the rationale check and the request.
        mRequestPermissionCallBack = callback;
        StringBuilder permissionNames = new StringBuilder();
        for (String s : permissions) {
            permissionNames = permissionNames.append(s + "\r\n");
        }
        boolean isAllGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                //是否需要先向用户说明请求权限的原因
                final boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
                if (showRationale) { //先提示用户，确认后再请求权限


                    // The rationale dialog has only a confirm button, and confirming it repeats
                    // the request.
                    new android.support.v7.app.AlertDialog.Builder(context)
                            .setMessage("您拒绝了开启相机的权限，如果想正常使用此功能，需打开摄像机权限")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
                                }
                            })

                            .show();
                } else { //直接请求
                    ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
                }
                break;
            }

        }
        if (isAllGranted) {
            mRequestPermissionCallBack.granted();//已经有全部权限了，直接回调
        }
    }


    /**
     * Handles the answer to the request made by requestPermissions. The first denied result stops
     * the scan of grantResults and leads to denied(), either directly or through the settings
     * prompt. granted() runs only when no result is denied, which includes an empty grantResults
     * array.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasAllGranted = true;//是否已经获取所有权限
        StringBuilder permissionName = new StringBuilder();
        for (String s : permissions) {
            permissionName = permissionName.append(s + "\r\n");

        }
        switch (requestCode) {
            case mRequestCode:
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//没有获取全部权限
                        hasAllGranted = false;
                        //是否已经 禁止过不再提示了
                        final boolean isAlwaysDenied = !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (isAlwaysDenied) {//禁止过不再提示，那么去提示用户去应用设置界面手动开启权限
                            // The dialog offers this app's system details page, opened with a
                            // "package" URI. Going there calls no callback, while the cancel
                            // button or dismissing the dialog calls denied().
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage("您拒绝了开启相机的权限，如果想正常使用此功能，需打开摄像机权限")
                                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package",
                                                    getApplicationContext().getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mRequestPermissionCallBack.denied();
                                        }
                                    })
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            mRequestPermissionCallBack.denied();
                                        }
                                    })
                                    .show();
                        } else {//正常拒绝
                            mRequestPermissionCallBack.denied();
                        }
                        break;
                    }
                }
                if (hasAllGranted) {
                    mRequestPermissionCallBack.granted();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Receives the outcome of requestPermissions: granted() once every permission is held,
     * denied() after a refusal.
     */
    interface RequestPermissionCallBack {
        void granted();

        void denied();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);

    }
}
