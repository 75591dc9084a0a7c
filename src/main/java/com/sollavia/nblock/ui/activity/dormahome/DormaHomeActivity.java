/*
 * Hosts a tab bar over one content frame and swaps two fragments into it: the device list at index
 * 0 and the user page at index 3. Each switch runs setChoiceItem, which builds a single
 * transaction. That transaction clears every tab's selected state, hides each fragment already
 * created, then adds the chosen fragment under its tag on first use or shows the existing one. The
 * tags "list" and "user" are what initView looks up, so a kept fragment is reused rather than
 * added a second time.
 */
package com.sollavia.nblock.ui.activity.dormahome;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.fragment.dormalist.DormaListFragment;
import com.sollavia.nblock.ui.fragment.dormauser.DormaUserFragment;

public class DormaHomeActivity extends MVPBaseActivity<DormaHomeContract.View, DormaHomePresenter> implements DormaHomeContract.View {

    /**
     * Both fragment fields stay null until their tab is first chosen or the manager returns them,
     * and hideFragments and setChoiceItem treat null as "not yet added".
     */
    private FragmentManager fragmentManager;
    private DormaListFragment dormaListFragment;
    private DormaUserFragment dormaUserFragment;
    @BindView(R.id.rl_dev_list)
    RelativeLayout rlDevList;
    @BindView(R.id.rl_mode)
    RelativeLayout rlMode;
    @BindView(R.id.rl_wisqo)
    RelativeLayout rlWisqo;
    @BindView(R.id.rl_user)
    RelativeLayout rlUser;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_user)
    TextView tvUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorma_home);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
        // A recreated screen (after a rotation) gets its fragments back from the manager.
        dormaListFragment = (DormaListFragment) fragmentManager.findFragmentByTag("list");
        dormaUserFragment = (DormaUserFragment) fragmentManager.findFragmentByTag("user");
        // The screen opens on the device list; a fragment recovered by tag is shown, not added
        // again.
        setChoiceItem(0);
    }

    @OnClick({R.id.rl_dev_list, R.id.rl_user})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_dev_list:

                // Tab text colours are set here, so a direct setChoiceItem call leaves them
                // unchanged.
                tvHome.setTextColor(getResources().getColor(R.color.dorma_main_color));
                tvUser.setTextColor(getResources().getColor(R.color.hint_font_color2));
                setChoiceItem(0);
                break;

            case R.id.rl_user:
                tvUser.setTextColor(getResources().getColor(R.color.dorma_main_color));
                tvHome.setTextColor(getResources().getColor(R.color.hint_font_color2));
                setChoiceItem(3);
                break;
        }
    }

    public void setChoiceItem(int index) {
        // Hide and add/show go in one transaction, so they are committed together.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        clearChoice();
        // Hiding first leaves only the chosen fragment visible; without it, both fragments would
        // stay stacked in the same container.
        hideFragments(fragmentTransaction);

        switch (index) {
            case 0:
                rlDevList.setSelected(true);
                if (dormaListFragment == null) {
                    dormaListFragment = new DormaListFragment();
                    fragmentTransaction.add(R.id.content, dormaListFragment, "list");
                } else {
                    fragmentTransaction.show(dormaListFragment);
                }
                break;

            // Index 1 only marks rlMode as selected and attaches no fragment, so after the hide
            // step the content frame shows nothing. Index 2 or any other value reaches default,
            // which selects no tab and also leaves every fragment hidden.
            case 1:
                rlMode.setSelected(true);
                break;

            case 3:
                rlUser.setSelected(true);
                if (dormaUserFragment == null) {
                    dormaUserFragment = new DormaUserFragment();
                    fragmentTransaction.add(R.id.content, dormaUserFragment, "user");
                } else {
                    fragmentTransaction.show(dormaUserFragment);
                }
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Clears every tab, including rlWisqo, which no index in setChoiceItem selects.
     */
    public void clearChoice() {
        rlDevList.setSelected(false);
        rlMode.setSelected(false);
        rlWisqo.setSelected(false);
        rlUser.setSelected(false);
    }

    /**
     * The null checks skip fragments that were never created, since hide needs a fragment
     * instance.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (dormaListFragment != null) {
            fragmentTransaction.hide(dormaListFragment);
        }
        if (dormaUserFragment != null) {
            fragmentTransaction.hide(dormaUserFragment);
        }
    }
}
