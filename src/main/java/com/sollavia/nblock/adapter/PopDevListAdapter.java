/*
 * Lists devices by alias and highlights the row whose MAC equals the one given at construction:
 * white for that row, light grey for the others. A tap passes the row position, stored as a view
 * tag, to the listener's selectCheck. Two static helpers sit alongside: toUtf8 round-trips a
 * string through UTF-8 bytes, and beanToJson serialises any object with Gson and prints the
 * result.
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
import com.sollavia.nblock.bean.DormaList;
import com.sollavia.nblock.utils.OnPopListener;
import com.sollavia.nblock.utils.ViewTools;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PopDevListAdapter extends RecyclerView.Adapter<PopDevListAdapter.ViewHodler> implements View.OnClickListener {
    private OnPopListener mCartListener;
    private String showMenuTag;
    private boolean mTouch = false;
    private List<DormaList> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Assigned only in the constructor, so changing which row is highlighted needs a new adapter.
     */
    private String dev_select;

    public PopDevListAdapter(Context context, List<DormaList> list,String dev_mac) {
        super();
        this.mList = list;
        this.mContext = context;
        this.dev_select=dev_mac;

    }

    public void setOnCartListener(OnPopListener onCartListener) {
        this.mCartListener = onCartListener;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //视图view
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dev_pop, viewGroup, false);

        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        holder.rl_click_to.setTag(R.integer.view_child_tag, position);
        holder.rl_click_to.setOnClickListener(this);
        //设备别名，当前选中的设备高亮
        if(!mList.isEmpty()){
            if( mList.get(position).getAlias()!=null){
                ViewTools.setTextViewText(holder.tv_dev_name, mList.get(position).getAlias());
            }else {
                // The text is cleared explicitly so a recycled row does not keep the previous
                // device's name.
                holder.tv_dev_name.setText("");
            }
            // With a null selection the background is never set, and every row keeps the
            // layout's colour.
            if(dev_select!=null){
                // MACs are compared as exact, case-sensitive strings.
                if(dev_select.equals( mList.get(position).getMac())){
                    holder.rl_click_to.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }else {
                    holder.rl_click_to.setBackgroundColor(mContext.getResources().getColor(R.color.color_f4f4f4));
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_click_to:
                // The listener must be set beforehand, since it is called without a null check.
                mCartListener.selectCheck((Integer) v.getTag(R.integer.view_child_tag));
                break;
        }
    }

    public class ViewHodler extends RecyclerView.ViewHolder {

        private TextView tv_dev_name;
        private RelativeLayout rl_click_to;

        public ViewHodler(View itemView) {
            super(itemView);
            tv_dev_name = itemView.findViewById(R.id.tv_dev_name);
            rl_click_to = itemView.findViewById(R.id.rl_click_to);
        }
    }

    public static String toUtf8(String in) {
        String out = null;
        try {
            // Encodes the string to UTF-8 and decodes it with the same charset, so for well-formed
            // text the result equals the input; unpaired surrogates come back as '?'. A null input
            // throws before the try block can catch anything.
            out = new String(in.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns null only if the charset lookup fails, which the Java platform rules out for
        // UTF-8.
        return out;
    }

    /**
     * bean-->json
     */
    public static String beanToJson(Object bean){
        // A new Gson is built on every call. A null bean serialises to the text "null".
        Gson gson = new Gson();
        String gsonString = gson.toJson(bean);
        // Every result is also written to standard output before it is returned.
        System.out.println(gsonString);
        return gsonString;
    }

}
