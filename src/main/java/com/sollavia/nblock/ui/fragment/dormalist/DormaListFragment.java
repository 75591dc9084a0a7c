/*
 * Shows the user's lock devices in a pull-to-refresh list and lets the user scan a QR code to add
 * a lock, bind or open a lock, and see device events that arrive over EventBus. The presenter
 * returns the device list as a JSON string. getListOk parses it into the list that backs the
 * adapter, and most actions and events end by asking the presenter for the list again. Each device
 * event is a JSON string carried in MyEvent.getType(). It is matched by substring, parsed with
 * Gson, and its values are written through SPUtils under keys made of the hub value plus a suffix.
 * Adding a lock takes two steps: addLock with a scanned 16-character code, then, in addLockOK,
 * bindLock with that code and the two values typed into an input dialog.
 */
package com.sollavia.nblock.ui.fragment.dormalist;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sollavia.nblock.R;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.adapter.DormaListAdapter;
import com.sollavia.nblock.bean.DormaList;
import com.sollavia.nblock.bean.EventAlert;
import com.sollavia.nblock.bean.EventGetPower;
import com.sollavia.nblock.bean.EventGetStorage;
import com.sollavia.nblock.bean.EventGetTime;
import com.sollavia.nblock.bean.EventGetlvva;
import com.sollavia.nblock.bean.EventLockBind;
import com.sollavia.nblock.bean.EventOpen;
import com.sollavia.nblock.bean.EventOpenDoor;
import com.sollavia.nblock.bean.EventSetLocale;
import com.sollavia.nblock.bean.EventSetTime;
import com.sollavia.nblock.bean.EventUserMannage;
import com.sollavia.nblock.bean.EventVoiceSet;
import com.sollavia.nblock.bean.EventVolume;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.MVPBaseFragment;
import com.sollavia.nblock.ui.activity.dormadetail.DormaDetailActivity;
import com.sollavia.nblock.ui.activity.prompt.PromptActivity;
import com.sollavia.nblock.utils.AlertDialog;
import com.sollavia.nblock.utils.DialogUtils;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.OnAdressListener;
import com.sollavia.nblock.utils.RequestMsgPackage;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.yzq.zxinglibrary.android.CaptureActivity;
import com.sollavia.nblock.yzq.zxinglibrary.bean.ZxingConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the MVP view: the presenter reports back through the getList/addLock/bindLock/Open/Close
 * success and error methods. This instance is also the adapter's row listener (childCheck,
 * childOpendoor) and, through ButterKnife, the click handler for the two add buttons.
 */
public class DormaListFragment extends MVPBaseFragment<DormaListContract.View, DormaListPresenter>
        implements DormaListContract.View, View.OnClickListener , OnAdressListener {
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.rl_is_message)
    RelativeLayout rlIsMessage;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Static, so it is shared by every instance in the process. Only the first fragment whose
     * initView runs after the process starts calls autoRefresh; later or recreated fragments skip
     * it.
     */
    private static boolean isFirstEnter = true;
    @BindView(R.id.rl_add_dev)
    RelativeLayout rlAddDev;
    @BindView(R.id.null_rl_dev)
    RelativeLayout nullRlDev;
    // 摄像头
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private final int GO_TO_REPALCE = 1002;
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,//摄像头
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//储存卡
            Manifest.permission.CALL_PHONE
    };
    /**
     * Created in initView just before EventBus registration, so it already exists when the first
     * event reaches notifyView or a row is tapped.
     */
    SPUtils spUtils;
    Unbinder unbinder;

    private DormaListAdapter adapter;
    /**
     * The same instance is given to the adapter. getListOk clears and refills this object in place
     * and then calls notifyDataSetChanged; it never assigns a new list.
     */
    private List<DormaList> list = new ArrayList<>();
    private int page;
    /**
     * 所需的全部权限
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Holds the last accepted scan. addLockOK passes it to bindLock, so it has to stay unchanged
     * between the addLock request and its callback.
     */
    String scan="";
    /**
     * Request code for the scanner activity; onActivityResult acts only when this code comes back
     * together with RESULT_OK.
     */
    private int REQUEST_CODE_SCAN = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dorma_list, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs setup here rather than in onCreateView, so getActivity() is available for SPUtils,
        // the adapter and the dialogs.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list every time the fragment resumes. On first display this repeats the
        // request already made in initView.
        mPresenter.getDormaList(Server.INFO_TREE);
    }

    @Override
    public void initView() {
        // First list request, made before the adapter exists; getListOk can only run after the
        // presenter replies.
        mPresenter.getDormaList(Server.INFO_TREE);
        spUtils = new SPUtils(getActivity());
        // Registered here and unregistered in onDestroyView, so a recreated view registers again.
        EventBus.getDefault().register(this);
        //布局管理器，设置为垂直
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        rcyList.setLayoutManager(layoutManager);
        // The adapter wraps the shared list, so later changes to that list appear once
        // notifyDataSetChanged is called.
        adapter = new DormaListAdapter(getActivity(), list);
        //添加适配器
        rcyList.setAdapter(adapter);
        // Registers this fragment as the row listener, so taps on rows reach childCheck and
        // childOpendoor with a position into list.
        adapter.setOnCartListener(this);
        // Only the finish and refresh/load callbacks do any work. The moving, animator and state
        // callbacks are left empty.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderStartAnimator(@NonNull RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(@NonNull RefreshHeader header, boolean success) {
                // The list is reloaded when the header's closing animation finishes, not in
                // onRefresh. Pull-to-refresh therefore fetches data about 1000 ms after the
                // gesture, once finishRefresh(1000) has ended the refresh.
                mPresenter.getDormaList(Server.INFO_TREE);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(@NonNull RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(@NonNull RefreshFooter footer, boolean success) {
                // Load-more fetches the whole list again in the same way; no page value is sent.
                mPresenter.getDormaList(Server.INFO_TREE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh after a 1000 ms delay. The end of the header animation then
                // triggers onHeaderFinish, which loads the data.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same delay for load-more, which leads to onFooterFinish and another full reload.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });
        // On the first entry autoRefresh runs the whole chain: onRefresh, then
        // finishRefresh(1000), then onHeaderFinish, then getDormaList.
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Both add buttons start the same QR scan. On API 23 and above the camera permission is
     * checked first: if it is missing it is requested and the scan starts from
     * onRequestPermissionsResult, otherwise the scanner opens at once.
     */
    @Override
    @OnClick({R.id.rl_add_dev, R.id.rl_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add_dev:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // Runtime permissions only exist from API 23, which is why this check sits
                    // inside the SDK_INT test.
                    int hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                        // 当API大于等于 23 时，才动态申请权限
                        requestPermissions(new String[]{Manifest.permission.CAMERA}
                                , MY_PERMISSIONS_REQUEST_CALL_CAMERA);
                    } else {
                        // Scanner setup shared by all three launch points: beep and vibration on,
                        // bar codes off so only QR codes decode, white corners and frame, scan box
                        // not full screen. The result comes back in onActivityResult under
                        // REQUEST_CODE_SCAN.
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        ZxingConfig config = new ZxingConfig();
                        config.setPlayBeep(true);
                        config.setShake(true);
                        config.setDecodeBarCode(false);
                        config.setReactColor(R.color.white);//扫描框四个角的颜色
                        config.setFrameLineColor(R.color.white);//扫描框边框颜色
                        config.setFullScreenScan(false);//是否全屏扫描
                        intent.putExtra("zxingConfig", config);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    }
                }
                break;
            // Same flow as rl_add_dev. Any change to the scanner setup has to be repeated here and
            // in onRequestPermissionsResult.
            case R.id.rl_add:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    int hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                        // 当API大于等于 23 时，才动态申请权限
                        requestPermissions(new String[]{Manifest.permission.CAMERA}
                                , MY_PERMISSIONS_REQUEST_CALL_CAMERA);
                    } else {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        ZxingConfig config = new ZxingConfig();
                        config.setPlayBeep(true);
                        config.setShake(true);
                        config.setDecodeBarCode(false);
                        config.setReactColor(R.color.white);//扫描框四个角的颜色
                        config.setFrameLineColor(R.color.white);//扫描框边框颜色
                        config.setFullScreenScan(false);//是否全屏扫描
                        intent.putExtra("zxingConfig", config);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only CAMERA was requested with this code, so grantResults[0] is the camera result.
            // The length test covers an empty array, which Android passes when the request dialog
            // is interrupted; that case shows the denial toast.
            case MY_PERMISSIONS_REQUEST_CALL_CAMERA:
                // 摄像头
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same scanner launch as in onClick, run once the user has just granted the
                    // camera permission.
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    ZxingConfig config = new ZxingConfig();
                    config.setPlayBeep(true);
                    config.setShake(true);
                    config.setDecodeBarCode(false);
                    config.setReactColor(R.color.white);//扫描框四个角的颜色
                    config.setFrameLineColor(R.color.white);//扫描框边框颜色
                    config.setFullScreenScan(false);//是否全屏扫描
                    intent.putExtra("zxingConfig", config);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                } else {
                    ToastUtil.showMessage("Permission denied");
                }
                break;
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                if (requestCode == MY_PERMISSIONS_REQUEST_CALL_CAMERA) {
                    //权限请求失败，但未选中“不再提示”选项
                    for (int ret = 0; ret < grantResults.length; ret++) {
                        if (PackageManager.PERMISSION_GRANTED != grantResults[ret]) {
                            boolean b = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[ret]);
                            if (b) {
                                ToastUtil.showMessage("Permissions not applied");
                            }
                        }
                    }
                }
                break;
        }
        // The base implementation is called after the local handling, for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled scans and other request codes fall through with no action.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Reads the decoded text that the scanner returned under "codedContent".
                scan = data.getStringExtra("codedContent");
                // Only a code of exactly 16 characters goes to the server. For example, a
                // 16-character code calls addLock with DEVICE_ADD, while a 15- or 17-character
                // code shows a toast saying the QR code does not meet the requirements.
                if (scan.length()==16){
                    mPresenter.addLock(Server.DEVICE_ADD, scan);
                }else {
                    ToastUtil.showMessage("二维码不符合要求");
                }
            }
        }
    }

    /**
     * childPosition indexes the shared list. An activated device opens DormaDetailActivity with
     * its mac and alias. A device that is not activated gets a confirmation dialog ("device not
     * bound yet"), then an input dialog whose two values go to bindLock.
     */
    @Override
    public void childCheck(int childPosition) {
        // Activation comes from the props of the list entry as last loaded, not from a new server
        // query.
        if (list.get(childPosition).getProps().isActivated()) {
            Intent intent = new Intent(getActivity(), DormaDetailActivity.class);
            intent.putExtra("dev_mac", list.get(childPosition).getMac());
            intent.putExtra("dev_alias", list.get(childPosition).getAlias());
            startActivity(intent);
        } else {
            new AlertDialog(getActivity()).builder().setTitle("该设备还未绑定")
                    .setMsg("该设备还未绑定，点击确定开始绑定。")
                    .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.confirmDialogStyleInputBrand(getActivity(), "绑定设备", "确定", "取消", "",
                                    new DialogUtils.ConfirmDialogInput() {
                                        @Override
                                        public void onOKClick(Dialog dialog, String input, String inputCode) {
                                            // The device is looked up by position when OK is
                                            // pressed, after any list reload that happened while
                                            // the dialogs were open.
                                            mPresenter.bindLock(Server.Device_activate, list.get(childPosition).getMac(),
                                                    input, inputCode);
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();

                        }
                    }).setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();

        }
        // Clears the per-device "haveMessage" flag on every row tap, whichever branch ran.
        // notifyView sets the same flag to true whenever an event arrives for that hub.
        spUtils.putBoolean(list.get(childPosition).getMac()+"haveMessage",false);
    }

    /**
     * Asks for confirmation, then sends an "open" control command for the row's mac. The dialog
     * warns that the lock may not be activated.
     */
    @Override
    public void childOpendoor(int childPosition) {
        new AlertDialog(getActivity()).builder().setTitle("远程开门")
                .setMsg("门锁可能处于未激活状态，确定远程打开门吗？")
                .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result of this command is not handled by OpenOk. A successful open
                        // is reported later by the remote-open-door event in notifyView.
                        mPresenter.OpenDoor(Server.DEVICE_CONTROL, list.get(childPosition).getMac(), "open");
                        // The prompt opens as soon as the command is sent, before any reply
                        // arrives.
                        openToActivity(PromptActivity.class, "0", "远程开门");
                    }
                }).setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    /**
     * An empty string is ignored and leaves the current list and views as they are. A reply of 1
     * to 50 characters is treated as no devices; for example "[]" has length 2 and shows the empty
     * placeholder. Only a longer reply is parsed as a JSON array of DormaList.
     */
    @Override
    public void getListOk(String data) {
        if (!data.isEmpty()) {
            if (data.length() > 50) {
                // In the empty-placeholder case the old entries stay in list; they are cleared
                // only when a longer reply is parsed.
                list.clear();
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type ArrayList<DormaList>,
                // which erasure would otherwise lose, so Gson builds DormaList objects instead of
                // maps.
                Type type = new TypeToken<ArrayList<DormaList>>() {

                }.getType();
                ArrayList<DormaList> devices = gson.fromJson(data, type);
                // Copies element by element into the shared list rather than replacing it, which
                // keeps the adapter and this fragment on the same object.
                for (int i = 0; i < devices.size(); i++) {
                    list.add(devices.get(i));
                }
                adapter.notifyDataSetChanged();
                // A non-empty list shows the list container and hides the empty-device
                // placeholder; the else branch does the reverse.
                rlIsMessage.setVisibility(View.VISIBLE);
                nullRlDev.setVisibility(View.GONE);
            } else {
                rlIsMessage.setVisibility(View.GONE);
                nullRlDev.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void getListError(String message) {
        ToastUtil.showMessage(message);
    }

    /**
     * Called once the server accepts the scanned code. It asks for the two binding inputs and
     * binds the lock identified by scan.
     */
    @Override
    public void addLockOK(String data) {
        DialogUtils.confirmDialogStyleInputBrand(getActivity(), "绑定设备", "确定", "取消", "",
                new DialogUtils.ConfirmDialogInput() {
                    @Override
                    public void onOKClick(Dialog dialog, String input, String inputCode) {
                        mPresenter.bindLock(Server.Device_activate,scan,
                                input, inputCode);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
        // Reloads the list right away, without waiting for the binding dialog, so the new device
        // can appear before it is bound.
        mPresenter.getDormaList(Server.INFO_TREE);
    }

    @Override
    public void addLockError(String message) {
        ToastUtil.showMessage(message);
    }

    /**
     * Left empty. The user already sees a prompt from childOpendoor, and success is reported by
     * the remote-open-door event.
     */
    @Override
    public void OpenOk(String data) {
    }

    @Override
    public void OpenError(String message) {
        ToastUtil.showMessage(message);
    }

    /**
     * Binding ends on the lock itself. The dialog tells the user the command was sent and to press
     * the M key on the back cover after the lock's tone. The outcome comes later as a lock-bind
     * event in notifyView.
     */
    @Override
    public void bindLockOk(String data) {
        DialogUtils.confirmDialogStyle2(getActivity(), "绑定操作提示",
                "已向锁发送了绑定指令，请在听到锁的提示音之后，在后盖按M键", "确定", "", new DialogUtils.ConfirmDialog() {
                    @Override
                    public void onOKClick(Dialog dialog) {
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void bindLockError(String message) {
        ToastUtil.showMessage(message);
    }

    @Override
    public void CloseOk(String data) {

    }

    @Override
    public void CloseError(String message) {
        ToastUtil.showMessage(message);
    }

    /**
     * EventBus subscriber, active from initView to onDestroyView. With the default thread mode it
     * runs on whichever thread posts the event. Apart from reLogin, the event type string is the
     * event's whole JSON text.
     */
    @Subscribe
    public void notifyView(MyEvent myEvent) {
        // On reLogin, logs in again over the MinaClient connection with the stored TOKEN. Both
        // response callbacks are empty, so neither success nor failure changes anything here.
        if ("reLogin".equals(myEvent.getType())) {
            // A separate local SPUtils shadows the field in this branch only.
            SPUtils spUtils = new SPUtils(getActivity());
            String token = spUtils.getString("TOKEN");
            MinaClient minaClient = MinaClient.getInstance();
            // The request carries the method name "User.loginByToken" and the token.
            RequestMsgPackage requestMsgPackage = new
                    RequestMsgPackage("User.loginByToken", token);
            ResponseListener<String> listener = new ResponseListener<String>() {
                @Override
                public void onResponse(String s) {
                }

                @Override
                public void onFailure(Throwable throwable) {
                }

            };
            // String.class tells the client to hand the response to the listener as a String.
            minaClient.request(requestMsgPackage, String.class, listener);
        } else if (myEvent.getType().contains("event") && myEvent.getType().contains("properties")
                && myEvent.getType().contains("message")) {
            // Branches are tested in order and the first match wins, and each test looks at the
            // whole JSON text. For example, a payload containing "remote-open-door" also contains
            // "door-open", so the remote-open-door test must stay ahead of the door-open test.
            if (myEvent.getType().contains("lock-bind")) {
                Gson gson = new Gson();
                EventLockBind eventLockBind = gson.fromJson(myEvent.getType(), EventLockBind.class);
                // An activated result means binding succeeded; anything else shows the
                // binding-failed prompt.
                if (eventLockBind.getProperties().isActivated()){
                    openToActivity(PromptActivity.class, "0", "绑定成功");
                }else {
                    openToActivity(PromptActivity.class, "0", "绑定失败");
                }
                // Marks the hub as having an unread message. childCheck clears this flag when the
                // row is tapped.
                spUtils.putBoolean(eventLockBind.getHub() + "haveMessage", true);
                mPresenter.getDormaList(Server.INFO_TREE);
            } else if (myEvent.getType().contains("get-power")) {
                Gson gson = new Gson();
                EventGetPower eventGetPower = gson.fromJson(myEvent.getType(), EventGetPower.class);
                openToActivity(PromptActivity.class, "0", "获取电量成功");
                // The battery percentage is stored as a string under hub + "power".
                int power = eventGetPower.getProperties().getPower().getPercent();
                spUtils.putString(eventGetPower.getHub() + "power", power + "");
                spUtils.putBoolean(eventGetPower.getHub() + "haveMessage", true);
                mPresenter.getDormaList(Server.INFO_TREE);
            } else if (myEvent.getType().contains("get-storage")) {
                Log.e("djlsjdklsjdklsjkld", myEvent.getType());
                Gson gson = new Gson();
                EventGetStorage eventGetStorage = gson.fromJson(myEvent.getType(), EventGetStorage.class);
                openToActivity(PromptActivity.class, "0", "用户容量已更新");
                // For each of the five storage categories, used is capacity minus remaining. For
                // example, a fingerprint capacity of 100 with 93 remaining stores finger_used as
                // "7". All values are stored as strings under the hub value plus a suffix.
                String dev_mac = eventGetStorage.getHub();
                int finger_capacity = eventGetStorage.getProperties().getStorage().getFingerprints().getCapacity();
                int finger_remaining = eventGetStorage.getProperties().getStorage().getFingerprints().getRemaining();
                int finger_used = finger_capacity - finger_remaining;
                int password_capacity = eventGetStorage.getProperties().getStorage().getPasswords().getCapacity();
                int password_remaining = eventGetStorage.getProperties().getStorage().getPasswords().getRemaining();
                int password_used = password_capacity - password_remaining;
                int card_capacity = eventGetStorage.getProperties().getStorage().getCards().getCapacity();
                int card_remaining = eventGetStorage.getProperties().getStorage().getCards().getRemaining();
                int card_used = card_capacity - card_remaining;
                int combinations_capacity = eventGetStorage.getProperties().getStorage().getCombinations().getCapacity();
                int combinations_remaining = eventGetStorage.getProperties().getStorage().getCombinations().getRemaining();
                int combinations_used = combinations_capacity - combinations_remaining;
                int wireless_capacity = eventGetStorage.getProperties().getStorage().getWireless().getCapacity();
                int wireless_remaining = eventGetStorage.getProperties().getStorage().getWireless().getRemaining();
                int wireless_used = wireless_capacity - wireless_remaining;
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
                spUtils.putBoolean(eventGetStorage.getHub() + "haveMessage", true);
                mPresenter.getDormaList(Server.INFO_TREE);
            } else if (myEvent.getType().contains("get-time")) {
                Gson gson = new Gson();
                EventGetTime eventGetTime = gson.fromJson(myEvent.getType(), EventGetTime.class);
                spUtils.putBoolean(eventGetTime.getHub() + "haveMessage", true);
                // A missing time still gets the success prompt and a list reload; only the stored
                // offset is skipped.
                if (eventGetTime.getMessage().getTime() != null) {
                    String getTime = eventGetTime.getMessage().getTime();
                    long NowTime = new Date().getTime();
                    Log.e("djskldjkls", getTime + "----getTime");
                    // Only a 12-character value that is not the all-zero string is converted. "20"
                    // is put in front before the text is turned into milliseconds.
                    if (getTime.length() == 12) {
                        if (!getTime.equals("000000000000")) {
                            long time1 = Long.parseLong(com.sollavia.nblock.utils.TimeUtils.dateToMillis("20" + getTime));
                            // Stores the phone clock minus the lock clock, in milliseconds. For
                            // example, if the lock's parsed time is 3 seconds behind the phone,
                            // sysTime is 3000; a lock clock ahead of the phone gives a negative
                            // value.
                            long dev_time = NowTime - time1;
                            spUtils.putLong(eventGetTime.getHub() + "sysTime", dev_time);
                        }
                    }
                }
                openToActivity(PromptActivity.class, "0", "获取系统时间成功");
                mPresenter.getDormaList(Server.INFO_TREE);
            } else if (myEvent.getType().contains("set-time")) {
                Gson gson = new Gson();
                EventSetTime eventSetTime = gson.fromJson(myEvent.getType(), EventSetTime.class);
                spUtils.putBoolean(eventSetTime.getHub() + "haveMessage", true);
                if (eventSetTime.getMessage().getTime() != null) {
                }
                openToActivity(PromptActivity.class, "0", "设置系统时间成功");
                mPresenter.getDormaList(Server.INFO_TREE);
            } else if (myEvent.getType().contains("remote-open-door")) {
                Gson gson = new Gson();
                EventOpenDoor eventOpenDoor = gson.fromJson(myEvent.getType(), EventOpenDoor.class);
                spUtils.putBoolean(eventOpenDoor.getHub() + "haveMessage", true);
                // Only a successful open shows a prompt. A false result still sets the flag and
                // reloads the list.
                if (eventOpenDoor.getProperties().isOpen()) {
                    openToActivity(PromptActivity.class, "0", "远程开门成功");
                }
                mPresenter.getDormaList(Server.INFO_TREE);
            } else if (myEvent.getType().contains("door-open")) {
                Gson gson = new Gson();
                EventOpen eventOpen = gson.fromJson(myEvent.getType(), EventOpen.class);
                spUtils.putBoolean(eventOpen.getHub() + "haveMessage", true);
                // A door-open event always gets a prompt; no field of the parsed event is checked.
                openToActivity(PromptActivity.class, "0", "开门消息");
                mPresenter.getDormaList(Server.INFO_TREE);
            } else if (myEvent.getType().contains("get-lvva")) {
                Gson gson = new Gson();
                EventGetlvva eventGetlvva = gson.fromJson(myEvent.getType(), EventGetlvva.class);
                String dev_mac = eventGetlvva.getHub();
                openToActivity(PromptActivity.class, "0", "设备状态数据更新成功");
                // Reads the lock's voice language, prompt mode, volume and always-on setting. Each
                // is stored as a display label under the hub value plus a suffix.
                String local = eventGetlvva.getProperties().getLvva().getLocale();
                int voiceSet = eventGetlvva.getProperties().getLvva().getVoiceSet();
                spUtils.putBoolean(eventGetlvva.getHub() + "haveMessage", true);
                String parseVolume = eventGetlvva.getProperties().getLvva().getParseVolume();
                // Volume names become display labels: medium to medium, loud to high, quiet to
                // low, mute to mute. Any other value is stored as "not obtained".
                if (parseVolume.equals("medium")) {
                    spUtils.putString(dev_mac + "parseVolume", "中");
                } else if (parseVolume.equals("loud")) {
                    spUtils.putString(dev_mac + "parseVolume", "高");
                } else if (parseVolume.equals("quiet")) {
                    spUtils.putString(dev_mac + "parseVolume", "低");
                } else if (parseVolume.equals("mute")) {
                    spUtils.putString(dev_mac + "parseVolume", "静音");
                } else {
                    spUtils.putString(dev_mac + "parseVolume", "未获取");
                }
                // A null locale leaves the stored label as it was. An unknown locale code stores
                // "not obtained".
                if (local != null) {
                    if (local.equals("zh-CN")) {
                        spUtils.putString(dev_mac + "local", "中文");
                    } else if (local.equals("es-ES")) {
                        spUtils.putString(dev_mac + "local", "西班牙文");
                    } else if (local.equals("en-US")) {
                        spUtils.putString(dev_mac + "local", "英文");
                    } else if (local.equals("pt-PT")) {
                        spUtils.putString(dev_mac + "local", "葡萄牙语");
                    } else if (local.equals("ar-SA")) {
                        spUtils.putString(dev_mac + "local", "阿拉伯语");
                    } else {
                        spUtils.putString(dev_mac + "local", "未获取");
                    }
                }
                // Prompt mode 1 is stored as a tone, 2 as voice, and any other number as "not
                // obtained".
                if (voiceSet == 1) {
                    spUtils.putString(dev_mac + "voiceSet", "提示音");
                } else if (voiceSet == 2) {
                    spUtils.putString(dev_mac + "voiceSet", "语音");
                } else {
                    spUtils.putString(dev_mac + "voiceSet", "未获取");
                }
                if (eventGetlvva.getProperties().getLvva().isAlwaysOn()) {
                    spUtils.putString(dev_mac + "alwaysOn", "开启");
                } else {
                    spUtils.putString(dev_mac + "alwaysOn", "关闭");
                }
                mPresenter.getDormaList(Server.INFO_TREE);
            } else if (myEvent.getType().contains("alert") && !myEvent.getType().contains("user-management")) {
                // Only alert payloads containing one of these keywords are handled. Any other
                // alert payload is dropped: no flag, no reload, no prompt. Each test is a
                // substring match on the whole JSON, so for example "ant" matches any text that
                // contains those three letters.
                if (myEvent.getType().contains("threat") || myEvent.getType().contains("latch") || myEvent.getType().
                        contains("wrong-password") || myEvent.getType().contains("low-power") || myEvent.getType().contains
                        ("ant") || myEvent.getType().contains("activated") || myEvent.getType().contains("unknown-alert")
                        || myEvent.getType().contains("unkonwn") || myEvent.getType().contains("battery-reset")) {
                    Gson gson = new Gson();
                    EventAlert eventAlert = gson.fromJson(myEvent.getType(), EventAlert.class);
                    spUtils.putBoolean(eventAlert.getHub() + "haveMessage", true);
                    mPresenter.getDormaList(Server.INFO_TREE);
                    // Reads the hub's "isBind" flag, which is false when the key has never been
                    // written.
                    boolean isBind = spUtils.getBoolean(eventAlert.getHub() + "isBind", false);
                    Log.e("djkslajlk", isBind + "----");
                    Log.e("djkslajlk", eventAlert.getMessage().getAlert() + "----");
                    // An "activated" alert from a hub flagged as bound offers a remote door open.
                    // Every other matched alert shows a generic device-alert prompt.
                    if (eventAlert.getMessage().getAlert().equals("activated") && isBind) {
                        new AlertDialog(getActivity()).builder().setTitle("激活报警")
                                .setMsg("激活报警，是否远程开门？")
                                .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // eventAlert is effectively final, so the click listener
                                        // can use it to send the open command to the hub that
                                        // raised the alert.
                                        mPresenter.OpenDoor(Server.DEVICE_CONTROL, eventAlert.getHub(), "open");
                                        openToActivity(PromptActivity.class, "0", "远程开门");
                                    }
                                }).setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();

                    } else {
                        spUtils.putBoolean(eventAlert.getHub() + "haveMessage", true);
                        openToActivity(PromptActivity.class, "0", "设备警报");
                        mPresenter.getDormaList(Server.INFO_TREE);
                    }
                }
            } else if (myEvent.getType().contains("set-locale")) {
                Gson gson = new Gson();
                EventSetLocale eventSetLocale = gson.fromJson(myEvent.getType(), EventSetLocale.class);
                spUtils.putBoolean(eventSetLocale.getHub() + "haveMessage", true);
                mPresenter.getDormaList(Server.INFO_TREE);
                // Uses the same locale labels as the get-lvva branch and also shows a prompt
                // naming the language that was set. An unknown code stores "not obtained".
                String local = eventSetLocale.getProperties().getLocale();
                if (local.equals("zh-CN")) {
                    spUtils.putString(eventSetLocale.getHub() + "local", "中文");
                    openToActivity(PromptActivity.class, "0", "语音语言设置中文成功");
                } else if (local.equals("es-ES")) {
                    spUtils.putString(eventSetLocale.getHub() + "local", "西班牙文");
                    openToActivity(PromptActivity.class, "0", "语音语言设置西班牙文成功");
                } else if (local.equals("en-US")) {
                    spUtils.putString(eventSetLocale.getHub() + "local", "英文");
                    openToActivity(PromptActivity.class, "0", "语音语言设置英文成功");
                } else if (local.equals("pt-PT")) {
                    spUtils.putString(eventSetLocale.getHub() + "local", "葡萄牙语");
                    openToActivity(PromptActivity.class, "0", "语音语言设置葡萄牙语成功");
                } else if (local.equals("ar-SA")) {
                    spUtils.putString(eventSetLocale.getHub() + "local", "阿拉伯语");
                    openToActivity(PromptActivity.class, "0", "语音语言设置阿拉伯语成功");
                } else {
                    spUtils.putString(eventSetLocale.getHub() + "local", "未获取");
                    openToActivity(PromptActivity.class, "0", "语音语言设置未获取");
                }
            } else if (myEvent.getType().contains("set-volume")) {
                Gson gson = new Gson();
                EventVolume eventVolume = gson.fromJson(myEvent.getType(), EventVolume.class);
                spUtils.putBoolean(eventVolume.getHub() + "haveMessage", true);
                mPresenter.getDormaList(Server.INFO_TREE);
                // Uses the same volume labels as the get-lvva branch, plus a prompt naming the
                // volume level that was set.
                String parseVolume = eventVolume.getProperties().getVolume();
                if (parseVolume.equals("medium")) {
                    spUtils.putString(eventVolume.getHub() + "parseVolume", "中");
                    openToActivity(PromptActivity.class, "0", "语音音量设置中成功");
                } else if (parseVolume.equals("loud")) {
                    spUtils.putString(eventVolume.getHub() + "parseVolume", "高");
                    openToActivity(PromptActivity.class, "0", "语音音量设置高成功");
                } else if (parseVolume.equals("quiet")) {
                    spUtils.putString(eventVolume.getHub() + "parseVolume", "低");
                    openToActivity(PromptActivity.class, "0", "语音音量设置低成功");
                } else if (parseVolume.equals("mute")) {
                    spUtils.putString(eventVolume.getHub() + "parseVolume", "静音");
                    openToActivity(PromptActivity.class, "0", "语音音量设置静音成功");
                } else {
                    spUtils.putString(eventVolume.getHub() + "parseVolume", "未获取");
                    openToActivity(PromptActivity.class, "0", "语音音量设置未获取");
                }
            } else if (myEvent.getType().contains("set-voiceSet")) {
                Gson gson = new Gson();
                EventVoiceSet eventVoiceSet = gson.fromJson(myEvent.getType(), EventVoiceSet.class);
                spUtils.putBoolean(eventVoiceSet.getHub() + "haveMessage", true);
                mPresenter.getDormaList(Server.INFO_TREE);
                // Values other than 1 and 2 still set the flag and reload the list, but store no
                // label and show no prompt.
                if (eventVoiceSet.getProperties().getVoiceSet() == 1) {
                    spUtils.putString(eventVoiceSet.getHub() + "voiceSet", "提示音");
                    openToActivity(PromptActivity.class, "0", "语音模式设置为提示音成功");
                } else if (eventVoiceSet.getProperties().getVoiceSet() == 2) {
                    openToActivity(PromptActivity.class, "0", "语音模式设置为语音成功");
                    spUtils.putString(eventVoiceSet.getHub() + "voiceSet", "语音");
                }
            } else if (myEvent.getType().contains("user-management")) {
                Gson gson = new Gson();
                EventUserMannage eventUserMannage = gson.fromJson(myEvent.getType(), EventUserMannage.class);
                // Each label starts empty, so an unknown type, tag or group adds nothing to the
                // prompt text.
                String user_type = "";
                String user_tag_one = "";
                String user_group = "";
                spUtils.putBoolean(eventUserMannage.getHub() + "haveMessage", true);
                mPresenter.getDormaList(Server.INFO_TREE);
                int user_id = eventUserMannage.getProperties().getUsermanagement().getId();
                String type = eventUserMannage.getProperties().getUsermanagement().getType();
                String operation = eventUserMannage.getProperties().getUsermanagement().getOperation();
                String tag = eventUserMannage.getProperties().getUsermanagement().getTag();
                String group = eventUserMannage.getProperties().getUsermanagement().getGroup();
                // Credential type to label: finger-print to fingerprint, password to password,
                // cards to card.
                if (type != null) {
                    if (type.equals("finger-print")) {
                        user_type = "指纹";
                    } else if (type.equals("password")) {
                        user_type = "密码";
                    } else if (type.equals("cards")) {
                        user_type = "卡";
                    }
                }
                // The tag "temp" maps to "unknown user" here, while the group value "temp" below
                // maps to "temporary user".
                if (tag != null) {
                    if (tag.equals("normal")) {
                        user_tag_one = "普通用户";
                    } else if (tag.equals("temp")) {
                        user_tag_one = "未知用户";
                    } else if (tag.equals("alert")) {
                        user_tag_one = "报警用户";
                    } else if (tag.equals("admin")) {
                        user_tag_one = "管理用户";
                    } else if (tag.equals("group")) {
                        user_tag_one = "组";
                    }
                }
                if (group != null) {
                    if (group.equals("normal")) {
                        user_group = "普通用户";
                    } else if (group.equals("temp")) {
                        user_group = "临时用户";
                    } else if (group.equals("alert")) {
                        user_group = "报警用户";
                    } else if (group.equals("admin")) {
                        user_group = "管理用户";
                    } else if (group.equals("group")) {
                        user_group = "组";
                    }
                }

                if (operation != null) {
                    if (operation.equals("unknown")) {

                    } else if (operation.equals("add")) {

                    } else if (operation.equals("remove")) {

                    } else if (operation.equals("default")) {

                    }
                }
                // Only "successfully-removed" and "successfully-added" produce a prompt. For
                // example, added with id 3, type password and tag normal gives "add", then "3"
                // plus the unit marker, then "password" and "normal user". When the tag is
                // "group", the group label takes the place of the numbered id.
                if ("successfully-removed".equals(operation)) {
                    if ("group".equals(tag)) {
                        openToActivity(PromptActivity.class, "0", "删除" + user_group + user_type + user_tag_one + "");
                    } else {
                        openToActivity(PromptActivity.class, "0", "删除" + user_id + "号" + user_type + user_tag_one + "");
                    }
                } else if ("successfully-added".equals(operation)) {
                    if ("group".equals(tag)) {
                        openToActivity(PromptActivity.class, "0", "增加" + user_group + user_type + user_tag_one + "");
                    } else {
                        openToActivity(PromptActivity.class, "0", "增加" + user_id + "号" + user_type + user_tag_one + "");
                    }
                }
            }
        }
    }


    /**
     * Releases the ButterKnife bindings and the EventBus subscription. EventBus rejects
     * registering a subscriber that is already registered, so this unregister must pair with each
     * register call in initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
