/*
 * Lists the lock users of one device, keeping only one user type, and lets the user rename one of
 * them. The device MAC, type filter and title come from the launching intent. The presenter
 * fetches all users of the device, and getUserManOk copies the matching ones into bit_list, which
 * the adapter displays. Pull-to-refresh, load-more and a successful rename each fetch the list
 * again. Tapping an item reaches childCheck, which opens a name dialog and sends the rename for
 * that item's id.
 */
package com.sollavia.nblock.ui.activity.dormauserman;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.adapter.DormaUserBitsAdapter;
import com.sollavia.nblock.bean.UserManBean;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.activity.prompt.PromptActivity;
import com.sollavia.nblock.utils.DialogUtils;
import com.sollavia.nblock.utils.OnAdressListener;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;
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
import java.util.List;

public class DormaUserManActivity extends MVPBaseActivity<DormaUserManContract.View, DormaUserManPresenter>
        implements DormaUserManContract.View, OnAdressListener, View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private String title_name;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String user_type;

    DormaUserBitsAdapter dormaUserManAdapter;
    /**
     * The adapter holds this same list by reference, so it is cleared and refilled in place and
     * then notified; assigning a new list would leave the adapter showing the old one.
     */
    private List<UserManBean> bit_list = new ArrayList<>();
    /**
     * Static, so it belongs to the class rather than to one screen: only the first instance
     * created in the process calls autoRefresh, and later instances rely on the fetch in initView.
     */
    private static boolean isFirstEnter = true;
    private String dev_mac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_man);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        title_name = getIntent().getStringExtra("name");
        ViewTools.setTextViewText(tvDormaTitle, title_name);
        // user_type is compared with each user's type; dev_mac addresses every request this screen
        // sends.
        user_type = getIntent().getStringExtra("type");
        dev_mac = getIntent().getStringExtra("dev_mac");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        dormaUserManAdapter = new DormaUserBitsAdapter(this, bit_list);
        rvList.setAdapter(dormaUserManAdapter);
        dormaUserManAdapter.setOnCartListener(this);

        // Initial fetch; the reply arrives asynchronously in getUserManOk or getUserManError.
        mPresenter.getUserMan(Server.DEVICE_GETPROPERTY, dev_mac, "users");
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes after 1000 ms without fetching here; the fetch happens when
                // the header finishes, in onHeaderFinish.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onHeaderStartAnimator(@NonNull RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(@NonNull RefreshHeader header, boolean success) {
                // Runs whether or not the refresh succeeded, so every pull reloads the list.
                mPresenter.getUserMan(Server.DEVICE_GETPROPERTY, dev_mac, "users");
            }

            @Override
            public void onFooterStartAnimator(@NonNull RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(@NonNull RefreshFooter footer, boolean success) {
                // Load-more reloads the whole list instead of fetching a next page.
                mPresenter.getUserMan(Server.DEVICE_GETPROPERTY, dev_mac, "users");
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });
        // On the first entry the list is therefore fetched twice: once above, and once when the
        // automatic refresh's header finishes.
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void getUserManOk(String data) {
        // Only a JSON list is parsed; any other reply leaves the current list as it is. An empty
        // list clears it.
        if (data.startsWith("[")) {
            bit_list.clear();
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<UserManBean>>() {
            }.getType();
            List<UserManBean> users = gson.fromJson(data, type);
            for (int i = 0; i < users.size(); i++) {
                // Only users whose type equals the intent's type string are kept, in reply order;
                // for example, a reply of three users of which two match leaves two rows.
                if (users.get(i).getType().equals(user_type)) {
                    bit_list.add(users.get(i));
                }
            }
            dormaUserManAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getUserManError(String error) {
        ToastUtil.showMessage(error);
    }

    @Override
    public void setUserNameOk(String data) {
        // The prompt screen opens first, then the list is fetched again so the new name shows when
        // that reply arrives.
        openToActivity(PromptActivity.class, "0", "设置用户名称成功");
        mPresenter.getUserMan(Server.DEVICE_GETPROPERTY, dev_mac, "users");
    }

    @Override
    public void setUserNameError(String data) {

    }

    @Override
    public void childCheck(int childPosition) {
        DialogUtils.confirmDialogStyleSetUserName(this, "用户命名", "确定",
                "取消", "", new DialogUtils.ConfirmDialogInput() {
                    @Override
                    public void onOKClick(Dialog dialog, String input, String inputCode) {
                        // childPosition is looked up in bit_list when OK is pressed, not when the
                        // dialog opens, so it indexes whatever the list holds at that moment; the
                        // typed input is sent as the new name.
                        mPresenter.setUserName("Device.setLockUsername", dev_mac,
                                bit_list.get(childPosition).getId(), input);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void childOpendoor(int childPosition) {

    }

    @OnClick({R.id.rl_back})
    @Override
    public void onClick(View v) {
        // Only the back button is bound to this handler, and it closes the screen.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
