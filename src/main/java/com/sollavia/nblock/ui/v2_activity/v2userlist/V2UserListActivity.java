/*
 * Shows how many users of each kind (password, finger-print, card, combination) a device holds and
 * opens DormaUserManActivity for a kind when its row is tapped. initView reads the "dev_mac" extra
 * and asks the presenter for the device's "users" property. The presenter answers through
 * getUserManOk with the raw reply, which is parsed as a JSON array of UserMan and counted by type
 * into four fields and text views, or through getUserManError, which shows the message as a toast.
 * The same dev_mac is used for the request and passed to every screen opened from here.
 */
package com.sollavia.nblock.ui.v2_activity.v2userlist;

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
import com.sollavia.nblock.bean.UserMan;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.activity.dormauserman.DormaUserManActivity;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class V2UserListActivity extends MVPBaseActivity<V2UserListContract.View, V2UserListPresenter>
        implements V2UserListContract.View, View.OnClickListener {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.rl_finger)
    RelativeLayout rlFinger;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.rl_combinations)
    RelativeLayout rlCombinations;
    @BindView(R.id.rl_wireless)
    RelativeLayout rlWireless;
    @BindView(R.id.iv_to)
    ImageView ivTo;
    @BindView(R.id.tv_password_count)
    TextView tvPasswordCount;
    @BindView(R.id.iv_to_two)
    ImageView ivToTwo;
    @BindView(R.id.tv_finger_count)
    TextView tvFingerCount;
    @BindView(R.id.iv_to_three)
    ImageView ivToThree;
    @BindView(R.id.tv_card_count)
    TextView tvCardCount;
    @BindView(R.id.iv_to_four)
    ImageView ivToFour;
    @BindView(R.id.tv_combinations_count)
    TextView tvCombinationsCount;
    @BindView(R.id.iv_to_five)
    ImageView ivToFive;
    @BindView(R.id.tv_wireless_count)
    TextView tvWirelessCount;
    /**
     * Per-type counters, reset to zero whenever a JSON array reply arrives and then shown in the
     * matching text views.
     */
    private int password_size = 0;
    private int finger_print_size = 0;
    private int card=0;
    private int combination=0;
    /**
     * Read from the launching intent in initView and passed unchanged to the request and to each
     * DormaUserManActivity.
     */
    private String dev_mac;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_user_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        dev_mac = getIntent().getStringExtra("dev_mac");

        ViewTools.setTextViewText(tvDormaTitle, getString(R.string.dorma_user_list));
        // Asks for the device's "users" property with the DEVICE_GETPROPERTY request; the result
        // comes back later through getUserManOk or getUserManError.
        mPresenter.getUserMan(Server.DEVICE_GETPROPERTY, dev_mac, "users");

    }

    @Override
    @OnClick({R.id.rl_back, R.id.rl_password, R.id.rl_finger, R.id.rl_card, R.id.rl_combinations, R.id.rl_wireless})
    public void onClick(View view) {
        Intent intent_one, intent_two, intent_three, intent_four;
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_password:
                // Each row starts DormaUserManActivity with the same dev_mac, a display name and a
                // "type" string that matches the type values counted in getUserManOk, here
                // "password".
                intent_two = new Intent(this, DormaUserManActivity.class);
                intent_two.putExtra("dev_mac", dev_mac);
                intent_two.putExtra("name", "密码管理");
                intent_two.putExtra("type", "password");
                startActivity(intent_two);
                break;
            case R.id.rl_finger:

                intent_one = new Intent(this, DormaUserManActivity.class);
                intent_one.putExtra("dev_mac", dev_mac);
                intent_one.putExtra("name", "指纹管理");
                intent_one.putExtra("type", "finger-print");
                startActivity(intent_one);
                break;
            case R.id.rl_card:
                intent_three = new Intent(this, DormaUserManActivity.class);
                intent_three.putExtra("dev_mac", dev_mac);
                intent_three.putExtra("name", "卡管理");
                intent_three.putExtra("type", "card");
                startActivity(intent_three);
                break;
            case R.id.rl_combinations:
                intent_four = new Intent(this, DormaUserManActivity.class);
                intent_four.putExtra("dev_mac", dev_mac);
                intent_four.putExtra("name", "组合用户管理");
                intent_four.putExtra("type", "combination");
                startActivity(intent_four);
                break;


        }
    }

    @Override
    public void getUserManOk(String data) {
        // An empty reply leaves the counts and text views as they were.
        if (data.isEmpty()) return;
        // Only a JSON array is parsed, "[]" giving counts of 0; other data leaves the earlier
        // counts unchanged.
        if (data.startsWith("[")) {
            // Resetting first keeps a second reply from adding onto the counts of the first.
            password_size = 0;
            finger_print_size = 0;
             card=0;
             combination=0;
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<UserMan>>() {
            }.getType();
            // An empty array "[]" gives an empty list, so all four counts end as 0.
            ArrayList<UserMan> list_user = gson.fromJson(data, type);
            for (int i = 0; i < list_user.size(); i++) {
                // A type matching none of the four strings is not counted; for example two
                // "password" entries and one "card" entry give 2, 0, 1 and 0.
                if(list_user.get(i).getType().equals("password")){
                    password_size++;
                }else if(list_user.get(i).getType().equals("finger-print")){
                    finger_print_size++;
                }else
                if(list_user.get(i).getType().equals("card")){
                    card++;
                }else
                    if(list_user.get(i).getType().equals("combination")){
                        combination++;
                    }
            }
            // Each count is shown as its decimal text, so 2 is displayed as "2".
            ViewTools.setTextViewText(tvPasswordCount,""+password_size);
            ViewTools.setTextViewText(tvFingerCount,""+finger_print_size);
            ViewTools.setTextViewText(tvCardCount,""+card);
            ViewTools.setTextViewText(tvCombinationsCount,""+combination);

        }
    }

    @Override
    public void getUserManError(String error) {
        // Shows the failure message passed on from the presenter's onFailure; the counts stay as
        // they were.
        ToastUtil.showMessage(error);
    }
}
