/*
 * Binds a list of DormaList devices into RecyclerView rows inflated from item_v2_dorma, and
 * forwards taps on the row, close and open areas to an OnDormaListListener by position. Each bind
 * reads and writes per-device flags through SPUtils, under keys formed from the device MAC plus a
 * fixed suffix, so scrolling both reflects and updates that stored state. Bound devices show
 * colored or gray lock icons depending on a stored activation time and flag. Unbound devices are
 * grayed and their door controls are hidden.
 */
package com.sollavia.nblock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollavia.nblock.R;
import com.sollavia.nblock.bean.DormaList;
import com.sollavia.nblock.utils.OnDormaListListener;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ViewTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class V2DormaListAdapter extends RecyclerView.Adapter<V2DormaListAdapter.ViewHodler> implements View.OnClickListener {
    private String showMenuTag;
    private boolean mTouch = false;
    /**
     * The constructor replaces this with the caller's list reference, so the adapter reads the
     * same list object the caller holds.
     */
    private List<DormaList> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Receives the click callbacks. onClick calls it directly, so it must be registered with
     * setOnCartListener before any row is tapped.
     */
    private OnDormaListListener mCartListener;


    public V2DormaListAdapter(Context context, List<DormaList> list) {
        mList = list;
        mContext = context;
    }

    public void setOnCartListener(OnDormaListListener cartListener) {
        mCartListener = cartListener;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_v2_dorma, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, final int position) {

        // Each clickable view carries its row index under view_child_tag, and onClick reads it
        // back. Setting it on every bind keeps recycled holders pointing at the row they now show.
        holder.rl_close.setTag(R.integer.view_child_tag, position);
        holder.rl_close.setOnClickListener(this);

        holder.rl_open.setTag(R.integer.view_child_tag, position);
        holder.rl_open.setOnClickListener(this);

        holder.lin_One.setTag(R.integer.view_child_tag,position);
        holder.lin_One.setOnClickListener(this);


        // A new SPUtils is created on each bind. Every key below is the device MAC plus a suffix,
        // so each device's state is stored separately.
        SPUtils spUtils = new SPUtils(mContext);

        // Guards against binding when the list is empty. When items are present, position indexes
        // mList directly.
        if (!mList.isEmpty()) {
            String dev_name_key = mList.get(position).getMac() + "dev_name"; // 别称

            // A null alias shows no name. When an alias is present, it is also cached under
            // MAC + "dev_name".
            if (mList.get(position).getAlias() != null) {
                //有别名
                String dorma_name = mList.get(position).getAlias();
                ViewTools.setTextViewText(holder.tv_dorma_name,dorma_name);
                spUtils.putString(dev_name_key, dorma_name);
            } else {
                holder.tv_dorma_name.setText("");
            }

            // For bound devices, the status text is cleared, the door controls are shown and
            // isBind is stored as true for this MAC.
            if (mList.get(position).getProps().isActivated()) {
                //绑定
                holder.tv_Activated.setText("");
                holder.rl_set_door.setVisibility(View.VISIBLE);
                //保存当前设备绑定状态
                String isBind = mList.get(position).getMac() + "isBind"; // 绑定
                spUtils.putBoolean(isBind, true);

                // Icons are lit only when the stored activation time is at most 50000 ms (fifty
                // seconds) before now and the stored activation flag is true. For example, now
                // 100000 and stored 60000 give a gap of 40000, which is inside the window, so the
                // flag decides. A missing time defaults to 1, which gives a gap far over 50000 and
                // gray icons. A stored time later than now also gives gray icons.
                long NowTime = new Date().getTime();
                long dev_act_time = spUtils.getLong(mList.get(position).getMac() + "dev_activated_time", 1);
                boolean dev_act_art = spUtils.getBoolean(mList.get(position).getMac() + "dev_activated_art", false);
                Log.e("djskldjdddddls", NowTime + "---");
                Log.e("djskldjdddddls", dev_act_time + "++++");
                if (NowTime>=dev_act_time) {
                    if (NowTime - dev_act_time <= 50000) {
                        if (dev_act_art) {
                            //亮起
                            holder.iv_dorma_dev.setImageResource(R.mipmap.device_device_icon);
                            holder.iv_close.setImageResource(R.mipmap.device_lock_icon);
                            holder.iv_open.setImageResource(R.mipmap.device_unlock_icon);
                        } else {
                            holder.iv_close.setImageResource(R.mipmap.device_lock_icon_gray);
                            holder.iv_open.setImageResource(R.mipmap.device_unlock_icon_gray);
                            holder.iv_dorma_dev.setImageResource(R.mipmap.device_device_icon_gray);
                        }
                    } else {
                        //超过五十秒
                        holder.iv_close.setImageResource(R.mipmap.device_lock_icon_gray);
                        holder.iv_open.setImageResource(R.mipmap.device_unlock_icon_gray);
                        holder.iv_dorma_dev.setImageResource(R.mipmap.device_device_icon_gray);
                    }
                } else {
                    holder.iv_close.setImageResource(R.mipmap.device_lock_icon_gray);
                    holder.iv_open.setImageResource(R.mipmap.device_unlock_icon_gray);
                    holder.iv_dorma_dev.setImageResource(R.mipmap.device_device_icon_gray);
                }


                // When the unscoped "activated" preference is false or absent, this device's MAC +
                // "activated" flag is written as false. Otherwise it is left unchanged.
                if (!spUtils.getBoolean("activated", false)){
                    //保存激活状态
                    String isActivated = mList.get(position).getMac() + "activated";
                    spUtils.putBoolean(isActivated, false);
                }



                holder.lin_One.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                // The low-power banner follows the MAC + "lpw_power" preference. It stays hidden
                // when the key is absent.
                boolean low_power = spUtils.getBoolean(mList.get(position).getMac() + "lpw_power", false);

                if (low_power) {
                    holder.rl_power.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_power.setVisibility(View.GONE);
                }


            } else {
                //未绑定
                //滑动步骤选项隐藏
                holder.rl_set_door.setVisibility(View.GONE);
                // Unbound devices show the unbound label, store isBind as false, and get a gray
                // device icon, a grey row background and a hidden power banner.
                ViewTools.setTextViewText(holder.tv_Activated,mContext.getString(R.string.unbound));
                String isBind = mList.get(position).getMac() + "isBind";
                spUtils.putBoolean(isBind, false);

                holder.iv_dorma_dev.setImageResource(R.mipmap.device_device_icon_gray);
                holder.lin_One.setBackgroundColor(mContext.getResources().getColor(R.color.shallowgrey));
                holder.rl_power.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Dispatches by view id and unboxes the position tag set in onBindViewHolder. Clicks on any
     * other id are ignored.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lin_One:
                mCartListener.childItem((Integer) v.getTag(R.integer.view_child_tag));
                break;
            case R.id.rl_close:
                mCartListener.childClose((Integer) v.getTag(R.integer.view_child_tag));
                break;
            case R.id.rl_open:
                mCartListener.childOpen((Integer) v.getTag(R.integer.view_child_tag));
                break;
        }
    }

    /**
     * Caches the row's child views, looked up by id once per holder, so that binding does not
     * search the layout each time.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {
        private TextView tv_dorma_name;
        private RelativeLayout rl_close, rl_open;
        private TextView tv_Activated;
        private LinearLayout rl_set_door;
        private LinearLayout lin_One;
        private ImageView iv_dorma_dev;
        private ImageView iv_close;
        private ImageView iv_open;
        private RelativeLayout rl_power;

        public ViewHodler(View itemView) {
            super(itemView);
            tv_dorma_name = itemView.findViewById(R.id.tv_dorma_name);
            rl_close = itemView.findViewById(R.id.rl_close);
            rl_open = itemView.findViewById(R.id.rl_open);
            tv_Activated = itemView.findViewById(R.id.tv_Activated);
            rl_set_door = itemView.findViewById(R.id.rl_set_door);
            lin_One = itemView.findViewById(R.id.lin_One);
            iv_dorma_dev = itemView.findViewById(R.id.iv_dorma_dev);
            iv_close = itemView.findViewById(R.id.iv_close);
            iv_open = itemView.findViewById(R.id.iv_open);
            rl_power = itemView.findViewById(R.id.rl_power);
        }
    }
}
