/*
 * Supplies the two pages of a ViewPager: position 0 is a DormaMessageFragment and position 1 is a
 * DormaSettingFragment, each built with the same device MAC and alias. The page count and titles
 * both come from mTitles. Adding a title without a matching getItem branch therefore yields
 * another message page.
 */
package com.sollavia.nblock.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sollavia.nblock.ui.fragment.dormamessage.DormaMessageFragment;
import com.sollavia.nblock.ui.fragment.dormasetting.DormaSettingFragment;

//------------------------ViewPager适配器---------------------------
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private String dev_mac;
    private String dev_alias;
    private String[] mTitles = {"消息", "设置"};

    public MyFragmentPagerAdapter(FragmentManager fm, String dev_mac,String dev_alias) {
        super(fm);
        this.dev_alias=dev_alias;
        this.dev_mac = dev_mac;

    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return DormaMessageFragment.newInstance(dev_mac,dev_alias);
        } else if (position == 1) {
            return DormaSettingFragment.newInstance(dev_mac,dev_alias);
        } else {
            // getCount returns 2, so the pager asks only for positions 0 and 1; this branch runs
            // only if getItem is called directly with another index.
            return DormaMessageFragment.newInstance(dev_mac,dev_alias);
        }
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // The index must be below mTitles.length, or the array access throws.
        return mTitles[i];
    }

}
