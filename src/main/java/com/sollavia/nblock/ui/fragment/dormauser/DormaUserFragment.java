/*
 * Shows the stored user name and handles taps on three rows: safe settings, about and logout.
 * ButterKnife binds the views in onCreateView and unbinds them in onDestroyView. The name is
 * filled in from onActivityCreated, which runs after binding. Logout first asks for confirmation
 * in a dialog, then clears the token and opens the login screen.
 */
package com.sollavia.nblock.ui.fragment.dormauser;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseFragment;
import com.sollavia.nblock.ui.activity.dormaabout.DormaAboutActivity;
import com.sollavia.nblock.ui.activity.dormalogin.DormaLoginActivity;
import com.sollavia.nblock.ui.activity.dormasafeset.DormaSafeSetActivity;
import com.sollavia.nblock.utils.AlertDialog;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ViewTools;

public class DormaUserFragment extends MVPBaseFragment<DormaUserContract.View, DormaUserPresenter>
        implements DormaUserContract.View, View.OnClickListener {

    /**
     * Holds the ButterKnife binding from onCreateView until onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_dorma_name)
    TextView tvDormaName;
    @BindView(R.id.rl_safe_setting)
    RelativeLayout rlSafeSetting;
    @BindView(R.id.rl_dorma_about)
    RelativeLayout rlDormaAbout;
    @BindView(R.id.rl_dorma_out)
    RelativeLayout rlDormaOut;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // The @BindView fields stay null until this call, so initView must not run before it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view has been bound and the fragment is attached, so getActivity and the
        // bound TextView are both available.
        initView();

    }

    @Override
    public void initView() {
        // Reads the saved name under the key "USER_NAME" from the activity's preferences.
        String mUserName = new SPUtils(getActivity()).getString("USER_NAME");
        ViewTools.setTextViewText(tvDormaName, mUserName);
    }
    /**
     * ButterKnife routes clicks on the three rows here. The switch then picks the action by view
     * id, and ids not listed are ignored.
     */
    @OnClick({R.id.rl_safe_setting, R.id.rl_dorma_about, R.id.rl_dorma_out})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_safe_setting:
                Intent intent_safe_set = new Intent(getActivity(), DormaSafeSetActivity.class);
                startActivity(intent_safe_set);
                break;
            case R.id.rl_dorma_about:
                Intent intent = new Intent(getActivity(), DormaAboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_dorma_out:

                // Only the positive button acts. Logout happens inside its listener, not when the
                // dialog opens.
                new AlertDialog(getActivity()).builder().setTitle(getString(R.string.dorma_logout_title))
                        .setMsg(getString(R.string.dorma_logout_message))
                        .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Logout writes an empty token rather than removing the key. The
                                // login screen then starts in a cleared task, so back cannot
                                // return to the logged-in screens.
                                new SPUtils(getContext()).putString("TOKEN","");
                                Intent intent = new Intent(getActivity(), DormaLoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }).setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                    // Cancel changes nothing, so the token and the current screen stay as they
                    // were.
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references when the view is destroyed. A later onCreateView
        // binds the new view again.
        unbinder.unbind();
    }
}
