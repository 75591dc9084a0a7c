/*
 * Supplies three fixed pages: device list, messages and settings. Each page is created with the
 * MAC and alias given to the constructor, and the length of mTitles sets the page count.
 */
package com.sollavia.nblock.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sollavia.nblock.ui.v2_fragment.v2devlist.V2DevListFragment;
import com.sollavia.nblock.ui.v2_fragment.v2devmessage.V2DevMessageFragment;
import com.sollavia.nblock.ui.v2_fragment.v2devsetting.V2DevSettingFragment;

public class V2MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] mTitles = {"设备", "消息","设置"};
    private String dev_mac, dev_alias;

    public V2MyFragmentPagerAdapter(FragmentManager fm, String mac, String alias) {
        super(fm);
        this.dev_alias = alias;
        this.dev_mac = mac;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0, 1 and 2 map to the list, message and setting fragments. getCount returns 3,
        // so the final branch is only a fallback and also returns a settings page.
        Fragment fragment = null;
        if (position == 0) {
            fragment = V2DevListFragment.newInstance(dev_mac,dev_alias);
        } else if (position == 1) {
            fragment = V2DevMessageFragment.newInstance(dev_mac,dev_alias);
        } else if (position == 2) {
            fragment = V2DevSettingFragment.newInstance(dev_mac,dev_alias);
        } else{
            //其他位置默认显示设置页
            fragment = V2DevSettingFragment.newInstance(dev_mac,dev_alias);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes mTitles directly, so valid positions are 0 to 2.
        return mTitles[position];
    }
}
