/*
 * Shows one row for each UserMan: a nickname line and an id label prefixed by a user-kind word
 * taken from the item's tag string. Tapping a row's rename area sends its adapter position, stored
 * as a view tag at bind time, to the listener's childCheck. That listener has to be set through
 * setOnCartListener before a row is tapped, since onClick calls it directly.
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
import com.sollavia.nblock.bean.UserMan;
import com.sollavia.nblock.utils.OnAdressListener;
import com.sollavia.nblock.utils.ViewTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户管理
 */
public class DormaUserManAdapter extends RecyclerView.Adapter<DormaUserManAdapter.ViewHodler> implements View.OnClickListener {
    private OnAdressListener mCartListener;
    private String showMenuTag;
    private boolean mTouch = false;
    private List<UserMan> mList = new ArrayList<>();
    private Context mContext;

    public DormaUserManAdapter(Context context, List<UserMan> list) {
        super();
        // The caller's list is stored by reference; it is not copied.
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
        // The position is set again on each bind because holders are recycled across positions.
        holder.rl_re_name.setTag(R.integer.view_child_tag, position);
        holder.rl_re_name.setOnClickListener(this);
        if(!mList.isEmpty()){
            // Only null is checked here, so an empty alias shows the nickname prefix with nothing
            // after it, next to the "rename" action.
            if( mList.get(position).getAlias()!=null){
                ViewTools.setTextViewText(holder.tv_user_name,  "昵称：" + mList.get(position).getAlias());
                ViewTools.setTextViewText(holder.tv_set, "重命名");
            }else {
                ViewTools.setTextViewText(holder.tv_user_name,  "昵称：未命名");
                ViewTools.setTextViewText(holder.tv_set, "命名");
            }
            // The tag is compared with equals, so matching is exact and case-sensitive: temp,
            // normal, alert and admin each have a label, and any other value gives "unknown user".
            // A null tag leaves the prefix empty. For example, tag "normal" with id 12 yields
            // "普通用户编号：12".
            String u_type = mList.get(position).getTag();
            String user_tag="";
            if(u_type!=null){
                if(u_type.equals("temp")){
                    user_tag="临时用户";
                }else if(u_type.equals("normal")){
                    user_tag="普通用户";
                }else if(u_type.equals("alert")){
                    user_tag="报警用户";
                }else  if(u_type.equals("admin")){
                    user_tag="管理用户";
                }else {
                    user_tag="未知用户";
                }
            }
            ViewTools.setTextViewText(holder.tv_user_id,user_tag+"编号：" + mList.get(position).getUser_id());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_re_name:
                // The tag set in onBindViewHolder is read back here and passed on as the row
                // position.
                mCartListener.childCheck((Integer) v.getTag(R.integer.view_child_tag));
                break;
        }
    }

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
