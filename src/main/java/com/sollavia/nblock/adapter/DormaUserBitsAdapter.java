/*
 * Shows one row for each UserManBean: a nickname line plus a numbered label. The label's wording
 * depends on the credential type and on which range the user id falls in. Each row's clickable
 * area stores its adapter position as a view tag. onClick reads that tag back and passes it to the
 * listener's childCheck. The listener must therefore be set through setOnCartListener before any
 * row is tapped, because onClick calls it without a null check.
 */
package com.sollavia.nblock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollavia.nblock.R;
import com.sollavia.nblock.bean.UserManBean;
import com.sollavia.nblock.utils.OnAdressListener;
import com.sollavia.nblock.utils.ViewTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户管理
 */
public class DormaUserBitsAdapter extends RecyclerView.Adapter<DormaUserBitsAdapter.ViewHodler> implements View.OnClickListener {
    /**
     * Receives the tapped row position; it is invoked only from onClick.
     */
    private OnAdressListener mCartListener;
    private String showMenuTag;
    private boolean mTouch = false;
    private List<UserManBean> mList = new ArrayList<>();
    private Context mContext;

    public DormaUserBitsAdapter(Context context, List<UserManBean> list) {
        super();
        // The list is kept by reference, so later changes made by the caller show up once the
        // adapter is notified.
        this.mList = list;
        this.mContext = context;
    }

    public void setOnCartListener(OnAdressListener onCartListener) {
        this.mCartListener = onCartListener;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //视图view
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user, viewGroup, false);

        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        // The tag is reset on every bind because holders are reused. A recycled row then reports
        // its current position instead of the one it was first bound to.
        holder.rl_re_name.setTag(R.integer.view_child_tag, position);
        holder.rl_re_name.setOnClickListener(this);
        //别名和编号
        if(mList.get(position).getAlias()!=null){
            if (!mList.get(position).getAlias().isEmpty()) {
                ViewTools.setTextViewText(holder.tv_user_name,  "昵称：" + mList.get(position).getAlias());
                ViewTools.setTextViewText(holder.tv_set, "新名称");
            } else {
                ViewTools.setTextViewText(holder.tv_user_name,  "昵称：未命名");
                ViewTools.setTextViewText(holder.tv_set, "命名");
            }
        }else {
            ViewTools.setTextViewText(holder.tv_user_name,  "昵称：未命名");
            ViewTools.setTextViewText(holder.tv_set, "命名");
        }
        if (!mList.isEmpty()) {
            // The type is matched by substring in the order password, card, finger-print,
            // combination, and the first match wins. A type that matches none leaves tv_user_id
            // with whatever text the reused holder last had.
            if (mList.get(position).getType().contains("password")) {
                int u_id = mList.get(position).getUser_id();
                // Password ids: 0 is admin, 1 to 7 are user, 8 is activation, 9 is duress, and
                // anything else is unknown. For example, id 5 gives the user-password label.
                if (u_id == 0) {
                    holder.tv_user_id.setText("管理密码编号: " + u_id);
                } else if (u_id >= 1 && u_id <= 7) {
                    holder.tv_user_id.setText("用户密码编号：" + u_id);
                } else if (u_id == 8) {
                    holder.tv_user_id.setText("激活密码编号：" + u_id);
                } else if (u_id == 9) {
                    holder.tv_user_id.setText("胁迫密码编号：" + u_id);
                }else {
                    holder.tv_user_id.setText("未知密码编号：" + u_id);
                }
            }  else if(mList.get(position).getType().contains("card")){
                int u_id = mList.get(position).getUser_id();
                // Card ids: 0 to 9 are admin, 10 to 79 user, 80 to 89 temporary, 90 to 99 duress.
                // For example, 85 gives the temporary-card label; negative ids or ids of 100 and
                // above fall to unknown.
                if (u_id >= 0 && u_id <= 9) {
                    holder.tv_user_id.setText("管理卡编号: " + u_id);
                } else if (u_id >= 10 && u_id <= 79) {
                    holder.tv_user_id.setText("用户卡编号：" + u_id);
                } else if (u_id >= 80 && u_id <= 89) {
                    holder.tv_user_id.setText("临时卡编号：" + u_id);
                } else if (u_id >= 90 && u_id <= 99) {
                    holder.tv_user_id.setText("胁迫卡编号：" + u_id);
                }else {
                    holder.tv_user_id.setText("未知卡编号：" + u_id);
                }
            }else if(mList.get(position).getType().contains("finger-print")){
                int u_id = mList.get(position).getUser_id();

                // Fingerprint ids use the same four ranges as cards. For example, 42 gives the
                // user-fingerprint label.
                if (u_id >= 0 && u_id <= 9) {
                    holder.tv_user_id.setText("管理指纹编号: " + u_id);
                } else if (u_id >= 10 && u_id <= 79) {
                    holder.tv_user_id.setText("用户指纹编号：" + u_id);
                } else if (u_id >= 80 && u_id <= 89) {
                    holder.tv_user_id.setText("临时指纹编号：" + u_id);
                } else if (u_id >= 90 && u_id <= 99) {
                    holder.tv_user_id.setText("胁迫指纹编号：" + u_id);
                }else {
                    holder.tv_user_id.setText("未知指纹编号：" + u_id);
                }
            }else  if(mList.get(position).getType().contains("combination")){
                int u_id = mList.get(position).getUser_id();
                // Combination ids are shown as they are, with no range check.
                holder.tv_user_id.setText("组合用户编号: "+ u_id);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        // Only rl_re_name registers this listener, so that is the only id handled.
        switch (v.getId()) {
            case R.id.rl_re_name:
                mCartListener.childCheck((Integer) v.getTag(R.integer.view_child_tag));
                break;
        }
    }

    /**
     * Looks each child view up once per holder, so binding does not repeat the findViewById calls.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {

        TextView tv_user_name;
        TextView tv_user_id ;
        RelativeLayout rl_re_name ;
        private TextView tv_set;

        public ViewHodler(View itemView) {
            super(itemView);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_user_id = itemView.findViewById(R.id.tv_user_id);
            rl_re_name = itemView.findViewById(R.id.rl_re_name);
            tv_set = itemView.findViewById(R.id.tv_set);
        }
    }

}
