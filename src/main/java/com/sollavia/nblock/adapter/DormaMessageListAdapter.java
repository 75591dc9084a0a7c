/*
 * Turns a list of Message records into RecyclerView rows, and each row shows an icon, a text label
 * and a formatted creation time. onCreateViewHolder inflates item_dorma_message, and ViewHodler
 * caches its four views. onBindViewHolder picks the label and icon from the message's event name,
 * mostly by searching the Gson text of its data for keywords or by parsing that text into bean
 * classes, and then formats created_at with a pattern read from SPUtils. A tap on a row's
 * rl_click_to passes that row's position to the OnAdressListener given to setOnCartListener.
 */
package com.sollavia.nblock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollavia.nblock.R;
import com.sollavia.nblock.bean.Locale;
import com.sollavia.nblock.bean.Message;
import com.sollavia.nblock.bean.doorOpen;
import com.sollavia.nblock.bean.props;
import com.sollavia.nblock.bean.remoteOpen;
import com.sollavia.nblock.bean.usermanager;
import com.sollavia.nblock.bean.voiceSet;
import com.sollavia.nblock.utils.OnAdressListener;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.TimeUtils;
import com.sollavia.nblock.utils.ViewTools;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public  class DormaMessageListAdapter extends RecyclerView.Adapter<DormaMessageListAdapter.ViewHodler> implements View.OnClickListener {
    private boolean mTouch = false;
    private String showMenuTag;
    /**
     * The constructor replaces this empty list with the caller's list object itself, without
     * copying it, so getItemCount and every bind read whatever that list holds at the time.
     */
    private List<Message> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Receives row taps from onClick, which calls it without a null check, so setOnCartListener
     * must run before any row can be tapped.
     */
    private OnAdressListener mCartListener;
    private String timeFormat;
    /**
     * Only stores references; no view work happens until the RecyclerView asks for holders and
     * binds.
     */
    public DormaMessageListAdapter(Context context, List<Message> data, String timeFormat) {
        mList = data;
        mContext = context;
        this.timeFormat = timeFormat;
    }

    /**
     * 接口定义
     */
    public  void setOnCartListener(OnAdressListener listener) {
        // Replaces any earlier listener, so only the most recent one receives taps.
        mCartListener = listener;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, and passing
        // parent still lets the row's root layout parameters be resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_dorma_message, parent, false);
        // The holder looks up its child views once here, so binds reuse them without searching
        // again.
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(final ViewHodler holder, final int position) {

        // The position is stored under the R.integer.view_child_tag key so that the single shared
        // onClick can tell which row was tapped. The adapter itself is the listener for every row,
        // so binding creates no listener objects.
        holder.rl_click_to.setTag(R.integer.view_child_tag, position);
        holder.rl_click_to.setOnClickListener(this);

        // getItemCount returns the list size, so an empty list normally gets no bind calls at all.
        if (!mList.isEmpty()){
            // When the event is empty, no label or icon is set here and a recycled holder keeps
            // those from its last bind, but the time below is still filled in.
            if (!mList.get(position).getEvent().isEmpty()){
                // The data object is serialised back to JSON text so that most cases below can
                // test it with contains. The text includes keys as well as values, so a keyword
                // matches wherever it appears.
                String mString = beanToJson(mList.get(position).getData());
                Log.e("djskldjlks",mString+"-----");
                // A switch on a String compares with equals, so an event name must match exactly,
                // including case, and any name not listed reaches default.
                switch (mList.get(position).getEvent()){
                    case "alert"://警报告警
                        // The keyword tests run in this order over the whole JSON text and the
                        // first hit wins. For example, a payload holding both latch and low-power
                        // shows the latch alarm. The ant test is a plain three-letter substring
                        // search, so it also matches any longer word that contains those letters
                        // and reaches this branch.
                        if (mString.contains("threat")){
                            ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.duress_alarm));
                            holder.iv_message.setImageResource(R.mipmap.message_warning_icon);
                        }else if ( mString.contains("latch")){
                            ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.oblique_tongue_alarm));
                            holder.iv_message.setImageResource(R.mipmap.message_warning_icon);
                        }else if ( mString.contains("wrong-password")){
                            ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.error_password_alarm));
                            holder.iv_message.setImageResource(R.mipmap.message_warning_icon);
                        }else if ( mString.contains("low-power")){
                            holder.iv_message.setImageResource(R.mipmap.device_low_battery_icon);
                            ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.low_battery_alarm));
                        }else if ( mString.contains("ant")){
                            holder.iv_message.setImageResource(R.mipmap.message_warning_icon);
                            ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.flood_control_alarm));
                        }else if ( mString.contains("activated")){
                            holder.iv_message.setImageResource(R.mipmap.message_activated);
                            ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.user_enter_activation_password));
                        }else if ( mString.contains("unknown-alert")){
                            holder.iv_message.setImageResource(R.mipmap.message_warning_icon);
                            ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.unknown_alarm));
                        }else if ( mString.contains("unkonwn")){
                            holder.iv_message.setImageResource(R.mipmap.message_warning_icon);
                            ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.unknown_alarm));

                        }else if ( mString.contains("battery-reset")){
                            holder.iv_message.setImageResource(R.mipmap.message_warning_icon);
                            ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.battery_reset_alarm));
                        }else if ( mString.contains("reset")&&!mString.contains("battery-reset")){
                            holder.iv_message.setImageResource(R.mipmap.message_warning_icon);
                            ViewTools.setTextViewText(holder.tv_message_name,"重置报警");
                        }else {
                            holder.iv_message.setImageResource(R.mipmap.message_warning_icon);
                            ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.unknown_alarm));
                        }
                        break;
                    case "user-management":
                        try {
                            // The data object is converted to a string and parsed again into
                            // usermanager. A JsonSyntaxException shows the unknown-message label.
                            usermanager mUserManage = new Gson().fromJson(mList.get(position).getData().toString(),usermanager.class);
                            // The three label parts start empty, so a null type, group or tag adds
                            // nothing to the concatenated label.
                            String user_type = "";
                            String user_tag = "";
                            String user_group = "";
                            // The id is a primitive int, so the label shows a number even when the
                            // JSON has no id field, because Gson leaves an int at zero.
                            int user_id = mUserManage.getId();
                            String type = mUserManage.getType();
                            String operation = mUserManage.getOperation();
                            String tag = mUserManage.getTag();
                            String group = mUserManage.getGroup();
                            // type is mapped to a word for the credential kind, and any non-null
                            // value not listed maps to the generic unknown word.
                            if (type != null){
                                if (type.equals("finger-print")){
                                    user_type = "指纹";
                                }else if (type.equals("password")){
                                    user_type = "密码";
                                }else if (type.equals("card")){
                                    user_type = "卡";
                                }else if (type.equals("combination")){
                                    user_type = "组合开门";
                                }else {
                                    user_type = "未知";
                                }
                            }
                            // group and tag use the same mapping, so one value gives the same word
                            // whichever field it comes from.
                            if (group != null){
                                if (group.equals("normal")){
                                    user_group = "普通用户";
                                }else if (group.equals("temp")){
                                    user_group = "临时用户";
                                }else if (group.equals("alert")){
                                    user_group = "报警用户";
                                }else if (group.equals("admin")){
                                    user_group = "管理用户";
                                }else if (group.equals("group")){
                                    user_group = "组";
                                }else {
                                    user_group = "未知用户";
                                }
                            }
                            if (tag != null){
                                if (tag.equals("normal")){
                                    user_tag = "普通用户";
                                }else if (tag.equals("temp")){
                                    user_tag = "临时用户";
                                }else if (tag.equals("alert")){
                                    user_tag = "报警用户";
                                }else if (tag.equals("admin")){
                                    user_tag = "管理用户";
                                }else if (tag.equals("group")){
                                    user_tag = "组";
                                }else {
                                    user_tag = "未知用户";
                                }
                            }

                            if (operation != null&&(!operation.equals("unknown"))&&(!operation.equals("add"))&&(!operation.equals("remove"))){
                                if (operation.equals("default")){
                                }
                            }
                            // Only successfully-removed and successfully-added produce a
                            // descriptive label. Calling equals on the literal keeps a null
                            // operation from throwing and sends it to the unknown-message branch.
                            if ("successfully-removed".equals(operation)){
                                // When tag is group, the label is built from the group, type and
                                // tag words without the id. Both inner branches write the same
                                // text with the delete icon.
                                if ("group".equals(tag)){
                                    if (user_type.equals("组合开门")){
                                        ViewTools.setTextViewText(holder.tv_message_name,"删除"+user_group+user_type+user_tag);
                                        holder.iv_message.setImageResource(R.mipmap.message_delete_user_icon);
                                    }else {
                                        ViewTools.setTextViewText(holder.tv_message_name,"删除"+user_group+user_type+user_tag);
                                        holder.iv_message.setImageResource(R.mipmap.message_delete_user_icon);
                                    }

                                }else {
                                    // For a single user the numeric id is shown. The combination
                                    // type gets a fixed wording, and other types put the tag word
                                    // before the type word.
                                    if (user_type.equals("组合开门")){
                                        ViewTools.setTextViewText(holder.tv_message_name,"删除"+user_id+"号组合开门用户");
                                        holder.iv_message.setImageResource(R.mipmap.message_delete_user_icon);
                                    }else {
                                        // Example: id 7, tag admin and type card give 删除7号管理用户卡.
                                        ViewTools.setTextViewText(holder.tv_message_name,"删除"+user_id+"号"+user_tag+user_type);
                                        holder.iv_message.setImageResource(R.mipmap.message_delete_user_icon);
                                    }
                                }
                            }else if ("successfully-added".equals(operation)){
                                // Mirrors the removal branch with the add prefix and icon. With
                                // tag group, both inner branches again write the same text.
                                if ("group".equals(tag)){
                                    if (user_type.equals("组合开门")){
                                        ViewTools.setTextViewText(holder.tv_message_name,"增加"+user_group+user_type+user_tag);
                                        holder.iv_message.setImageResource(R.mipmap.message_add_user_icon);
                                    }else {
                                        ViewTools.setTextViewText(holder.tv_message_name,"增加"+user_group+user_type+user_tag);
                                        holder.iv_message.setImageResource(R.mipmap.message_add_user_icon);
                                    }
                                }else {
                                    if (user_type.equals("组合开门")){
                                        // Example: id 5 with type combination gives 增加5号组合开门用户.
                                        ViewTools.setTextViewText(holder.tv_message_name,"增加"+user_id+"号组合开门用户");
                                        holder.iv_message.setImageResource(R.mipmap.message_add_user_icon);
                                    }else {
                                        ViewTools.setTextViewText(holder.tv_message_name,"增加"+user_id+"号"+user_tag+user_type);
                                        holder.iv_message.setImageResource(R.mipmap.message_add_user_icon);
                                    }

                                }

                            }else {
                                // Any other operation, including a null one, shows the
                                // unknown-message text but still uses the add-user icon.
                                ViewTools.setTextViewText(holder.tv_message_name,"未知消息");
                                holder.iv_message.setImageResource(R.mipmap.message_add_user_icon);
                            }


                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ViewTools.setTextViewText(holder.tv_message_name,"未知消息");
                            holder.iv_message.setImageResource(R.mipmap.message_add_user_icon);
                        }
                        break;
                    case "get-storage":
                        // The query replies below only report that a reply arrived, and their data
                        // is not read for the label.
                        holder.iv_message.setImageResource(R.mipmap.message_query_icon);
                        ViewTools.setTextViewText(holder.tv_message_name,"用户容量查询成功");
                        break;
                    case "get-power":
                        holder.iv_message.setImageResource(R.mipmap.message_query_icon);
                        ViewTools.setTextViewText(holder.tv_message_name,"设备电量查询成功");
                        break;
                    case "get-time":
                        holder.iv_message.setImageResource(R.mipmap.setting_time_icon);
                        ViewTools.setTextViewText(holder.tv_message_name,"已获取时间");
                        break;
                    case "set-time":
                        holder.iv_message.setImageResource(R.mipmap.setting_time_icon);
                        ViewTools.setTextViewText(holder.tv_message_name,"时间设置成功");
                        break;
                    case "power-status":
                        holder.iv_message.setImageResource(R.mipmap.message_icon);
                        // The JSON text is searched for on before off, keys included, so any
                        // payload containing those two letters anywhere shows the online text. If
                        // neither matches, only the icon changes and the label stays from the
                        // previous bind.
                        if (mString.contains("on")){
                           ViewTools.setTextViewText(holder.tv_message_name,"在线消息");
                        }else if (mString.contains("off")){
                            ViewTools.setTextViewText(holder.tv_message_name,"离线消息");
                        }
                        break;
                    case "door-open":
                        // Label parts for the first and second opener. They start empty, so a null
                        // tag or alias adds nothing.
                        String user_tag = "";
                        String user_name = "";
                        String user_tag_two = "";
                        String user_name_two = "";
                        // The icon and a fallback label are set first, so every path below that
                        // finds nothing to show still overwrites a recycled row.
                        holder.iv_message.setImageResource(R.mipmap.device_unlock_icon);
                        ViewTools.setTextViewText(holder.tv_message_name,"未知开门");
                        // A length of 2 or less covers an empty JSON array "[]" or object "{}". In
                        // that case, or when the payload does not parse, the row keeps the
                        // unknown-opening label set above.
                        if (mString.length() >2){
                            Log.e("djksljdflks",mString);
                            // Parsed entries are copied into this fresh list, so a failed parse
                            // leaves it empty. The clear call on a new list changes nothing.
                            ArrayList<doorOpen> list = new ArrayList<>();
                            list.clear();
                            Gson g =  new Gson();
                            try {
                                // TypeToken keeps the generic element type at runtime, so Gson
                                // builds doorOpen objects rather than generic maps.
                                Type type = new TypeToken<ArrayList<doorOpen>>(){}.getType();
                                // Gson throws JsonSyntaxException if the text is a single object
                                // rather than an array. The catch below only prints it, and the
                                // row keeps the fallback label.
                                List<doorOpen> list_message= g.fromJson(mString,type);
                                for (int i = 0;i<list_message.size();i++){
                                    list.add(list_message.get(i));
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            // If the parse throws, the list stays empty and the row keeps the
                            // unknown-opening label.
                            if (list.size() != 0){
                                // One entry is shown as a single-credential opening. Two or more
                                // are shown as a combined opening built from the first two entries
                                // only, so any further entries do not appear in the label.
                                if (list.size() == 1){
                                    int user_Id = list.get(0).getUser_id();
                                    String type_open = list.get(0).getType();
                                    Object alias = list.get(0).getAlias();
                                    String tag = list.get(0).getTag();

                                    // Unlike the user-management mapping, this one has no group
                                    // entry, so a group tag shows the unknown-user word.
                                    if (tag != null){
                                        if (tag.equals("temp")){
                                            user_tag = "临时用户";
                                        }else if (tag.equals("normal")){
                                            user_tag = "普通用户";
                                        }else if (tag.equals("alert")){
                                            user_tag = "报警用户";
                                        }else if (tag.equals("admin")){
                                            user_tag = "管理用户";
                                        }else {
                                            user_tag = "未知用户";
                                        }
                                    }

                                    // With an alias, the name is shown and the numeric id is left
                                    // out. Without one, the id followed by 号 is shown instead, and
                                    // user_name is still empty there.
                                    if (alias != null){
                                        user_name = (String) alias;
                                        // A type not in this list replaces the whole label with
                                        // the unknown-opening text, dropping the tag and name.
                                        if (type_open.equals("password")){
                                            ViewTools.setTextViewText(holder.tv_message_name,user_tag + user_name + "密码开门");
                                        }else if (type_open.equals("finger-print")){
                                            ViewTools.setTextViewText(holder.tv_message_name,user_tag + user_name + "指纹开门");
                                        }else if (type_open.equals("cellphone")){
                                            ViewTools.setTextViewText(holder.tv_message_name,user_tag + user_name + "手机开门");
                                        }else if (type_open.equals("key")){
                                            ViewTools.setTextViewText(holder.tv_message_name,user_tag + user_name + "钥匙开门");
                                        }else if (type_open.equals("card")){
                                            ViewTools.setTextViewText(holder.tv_message_name,user_tag + user_name + "卡开门");
                                        }else {
                                            ViewTools.setTextViewText(holder.tv_message_name,"未知开门");
                                        }
                                    }else {
                                        if (type_open.equals("password")){
                                            // Example: tag admin, no alias, user_id 3 and type
                                            // card give 管理用户3号卡开门.
                                            ViewTools.setTextViewText(holder.tv_message_name,user_tag + user_name+user_Id + "号密码开门");
                                        }else if (type_open.equals("finger-print")){
                                            ViewTools.setTextViewText(holder.tv_message_name,user_tag + user_name+user_Id + "号指纹开门");
                                        }else if (type_open.equals("cellphone")){
                                            ViewTools.setTextViewText(holder.tv_message_name,user_tag + user_name+user_Id + "号手机开门");
                                        }else if (type_open.equals("key")){
                                            ViewTools.setTextViewText(holder.tv_message_name,user_tag + user_name+user_Id + "号钥匙开门");
                                        }else if (type_open.equals("card")){
                                            ViewTools.setTextViewText(holder.tv_message_name,user_tag + user_name+user_Id + "号卡开门");
                                        }else {
                                            ViewTools.setTextViewText(holder.tv_message_name,"未知开门");
                                        }
                                    }
                                }else if (list.size()>1){

                                    // Fields of the first two entries are read up front. Each half
                                    // of the label is built separately and the two are joined at
                                    // the end.
                                    int user_Id = list.get(0).getUser_id();
                                    String type_open = list.get(0).getType();
                                    Object alias = list.get(0).getAlias();
                                    String tag = list.get(0).getTag();


                                    int user_Id_two = list.get(1).getUser_id();
                                    String type_open_two = list.get(1).getType();
                                    Object alias_two = list.get(1).getAlias();
                                    String tag_two = list.get(1).getTag();

                                    // Same tag mapping as the single-entry case, applied to each
                                    // entry independently.
                                    if (tag != null){
                                        if (tag.equals("temp")){
                                            user_tag = "临时用户";
                                        }else if (tag.equals("normal")){
                                            user_tag = "普通用户";
                                        }else if (tag.equals("alert")){
                                            user_tag = "报警用户";
                                        }else if (tag.equals("admin")){
                                            user_tag = "管理用户";
                                        }else {
                                            user_tag = "未知用户";
                                        }
                                    }

                                    if (tag_two != null){
                                        if (tag_two.equals("temp")){
                                            user_tag_two = "临时用户";
                                        }else if (tag_two.equals("normal")){
                                            user_tag_two = "普通用户";
                                        }else if (tag_two.equals("alert")){
                                            user_tag_two = "报警用户";
                                        }else if (tag_two.equals("admin")){
                                            user_tag_two = "管理用户";
                                        }else {
                                            user_tag_two = "未知用户";
                                        }
                                    }

                                    // Both variables are assigned on every path below, because
                                    // each chain ends with an else.
                                    String message_open ;
                                    String message_open_two;

                                    // An entry with an alias uses its name, and one without uses
                                    // its id followed by 号. The two entries are judged
                                    // independently, so one half may show a name and the other an
                                    // id.
                                    if (alias!= null){
                                        user_name = (String) alias;
                                        if (type_open.equals("password")){
                                            message_open = user_tag+user_name+"密码";
                                        }else if (type_open.equals("finger-print")){
                                            message_open = user_tag+user_name+"指纹";
                                        }else if (type_open.equals("cellphone")){
                                            message_open = user_tag+user_name+"手机";
                                        }else if (type_open.equals("key")){
                                            message_open = user_tag+user_name+"钥匙";
                                        }else if (type_open.equals("card")){
                                            message_open = user_tag+user_name+"卡";
                                        }else {
                                            message_open = "未知";
                                        }
                                    }else {
                                        if (type_open.equals("password")){
                                            message_open = user_tag+user_name+user_Id+"号密码";
                                        }else if (type_open.equals("finger-print")){
                                            message_open = user_tag+user_name+user_Id+"号指纹";
                                        }else if (type_open.equals("cellphone")){
                                            message_open = user_tag+user_name+user_Id+"号手机";
                                        }else if (type_open.equals("key")){
                                            message_open = user_tag+user_name+user_Id+"号钥匙";
                                        }else if (type_open.equals("card")){
                                            message_open = user_tag+user_name+user_Id+"号卡";
                                        }else {
                                            message_open = "未知开门";
                                        }
                                    }


                                    if (alias_two!= null){
                                        user_name_two = (String) alias_two;
                                        if (type_open_two.equals("password")){
                                            message_open_two = user_tag_two+user_name_two+"密码";
                                        }else if (type_open_two.equals("finger-print")){
                                            message_open_two = user_tag_two+user_name_two+"指纹";
                                        }else if (type_open_two.equals("cellphone")){
                                            message_open_two = user_tag_two+user_name_two+"手机";
                                        }else if (type_open_two.equals("key")){
                                            message_open_two = user_tag_two+user_name_two+"钥匙";
                                        }else if (type_open_two.equals("card")){
                                            message_open_two = user_tag_two+user_name_two+"卡";
                                        }else {
                                            message_open_two = "未知";
                                        }
                                    }else {

                                        if (type_open_two.equals("password")){
                                            message_open_two = user_tag_two+user_name_two+user_Id_two+"号密码";
                                        }else if (type_open_two.equals("finger-print")){
                                            message_open_two = user_tag_two+user_name_two+user_Id_two+"号指纹";
                                        }else if (type_open_two.equals("cellphone")){
                                            message_open_two = user_tag_two+user_name_two+user_Id_two+"号手机";
                                        }else if (type_open_two.equals("key")){
                                            message_open_two = user_tag_two+user_name_two+user_Id_two+"号钥匙";
                                        }else if (type_open_two.equals("card")){
                                            message_open_two = user_tag_two+user_name_two+user_Id_two+"号卡";
                                        }else {
                                            message_open_two = "未知";
                                        }
                                    }

                                    // Example: entry one normal, id 1, password, and entry two
                                    // temp, id 2, card give 普通用户1号密码和临时用户2号卡组合开门.
                                    ViewTools.setTextViewText(holder.tv_message_name,message_open+"和"+message_open_two+"组合开门");


                                }
                            }
                        }

                        break;
                    case "llva"://语音设置的查询
                        holder.iv_message.setImageResource(R.mipmap.message_query_icon);
                        // The label is set only when the text contains voice-set. Otherwise the
                        // query icon is set but the label stays from the previous bind.
                        if (mString.contains("voice-set")){
                            ViewTools.setTextViewText(holder.tv_message_name,"语音设置查询成功");
                        }
                        break;
                    case "product-info":
                        holder.iv_message.setImageResource(R.mipmap.message_query_icon);
                        // The first key found in the JSON text, in this fixed order, decides the
                        // label. A payload holding several keys is reported by the earliest one in
                        // the list.
                        if (mString.contains("swnVersion")){
                            ViewTools.setTextViewText(holder.tv_message_name,"获取产品SWN版本");
                        }else if (mString.contains("fingerPrintHeaderVersion")){
                            ViewTools.setTextViewText(holder.tv_message_name,"获取产品指纹头版本");
                        }else if (mString.contains("productDate")){
                            ViewTools.setTextViewText(holder.tv_message_name,"获取产品出厂日期");
                        }else if (mString.contains("electronicSerial")){
                            ViewTools.setTextViewText(holder.tv_message_name,"获取产品电子序列号");
                        }else if (mString.contains("softwareVersion")){
                            ViewTools.setTextViewText(holder.tv_message_name,"获取产品软件版本");
                        }else if (mString.contains("productMode")){
                            ViewTools.setTextViewText(holder.tv_message_name,"获取产品型号");
                        }else {
                            ViewTools.setTextViewText(holder.tv_message_name,"获取未知信息");
                        }
                        break;
                    case "remote-open-door":
                        try {
                            // The data is reparsed into remoteOpen. isSuccess chooses success or
                            // failure, and isOpen chooses open or close wording. Both failure
                            // cases share one icon. On a parse error nothing is set, so the row
                            // keeps its previous label and icon.
                            remoteOpen mRemoteOpen = new Gson().fromJson(mList.get(position).getData().toString(),remoteOpen.class);
                            if (mRemoteOpen.isSuccess()){
                                if (mRemoteOpen.isOpen()){
                                    ViewTools.setTextViewText(holder.tv_message_name,"远程开门成功");
                                    holder.iv_message.setImageResource(R.mipmap.device_unlock_icon);
                                }else {
                                    ViewTools.setTextViewText(holder.tv_message_name,"远程关门成功");
                                    holder.iv_message.setImageResource(R.mipmap.device_lock_icon);
                                }
                            }else {
                                if (mRemoteOpen.isOpen()){
                                    ViewTools.setTextViewText(holder.tv_message_name,"远程开门失败");
                                    holder.iv_message.setImageResource(R.mipmap.device_remote_unlock_fail);
                                }else {
                                    ViewTools.setTextViewText(holder.tv_message_name,"远程关门失败");
                                    holder.iv_message.setImageResource(R.mipmap.device_remote_unlock_fail);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "remote-switch":
                        try {
                            // Handled exactly like remote-open-door, so the two events produce
                            // identical rows for the same data.
                            remoteOpen mRemoteOpen = new Gson().fromJson(mList.get(position).getData().toString(),remoteOpen.class);
                            if (mRemoteOpen.isSuccess()){
                                if (mRemoteOpen.isOpen()){
                                    ViewTools.setTextViewText(holder.tv_message_name,"远程开门成功");
                                    holder.iv_message.setImageResource(R.mipmap.device_unlock_icon);
                                }else {
                                    ViewTools.setTextViewText(holder.tv_message_name,"远程关门成功");
                                    holder.iv_message.setImageResource(R.mipmap.device_lock_icon);
                                }
                            }else {
                                if (mRemoteOpen.isOpen()){
                                    ViewTools.setTextViewText(holder.tv_message_name,"远程开门失败");
                                    holder.iv_message.setImageResource(R.mipmap.device_remote_unlock_fail);
                                }else {
                                    ViewTools.setTextViewText(holder.tv_message_name,"远程关门失败");
                                    holder.iv_message.setImageResource(R.mipmap.device_remote_unlock_fail);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "lock-bind":
                        // activated together with true or false is searched anywhere in the JSON
                        // text, so true or false elsewhere in the payload also counts. When
                        // neither pairing matches, the success icon is shown with the
                        // unknown-binding label.
                        if (mString.contains("activated")&&mString.contains("true")){
                            ViewTools.setTextViewText(holder.tv_message_name,"门锁绑定成功");
                            holder.iv_message.setImageResource(R.mipmap.device_binding_success_icon);
                        }else if (mString.contains("activated")&&mString.contains("false")){
                            holder.iv_message.setImageResource(R.mipmap.device_binding_fail_icon);
                            ViewTools.setTextViewText(holder.tv_message_name,"门锁绑定失败");
                        }else {
                            holder.iv_message.setImageResource(R.mipmap.device_binding_success_icon);
                            ViewTools.setTextViewText(holder.tv_message_name,"门锁绑定未知");
                        }
                        break;

                    case "props":
                        // The length check skips an empty object, and the first keyword found,
                        // volume, then locale, then voiceSet, picks the bean the data is reparsed
                        // into. If none is found, nothing is set for this row.
                        if (mString.length() >2&&mString.contains("volume")){
                            props mProps= new Gson().fromJson(mList.get(position).getData().toString(), props.class);

                            // Each recognised volume word maps to its own string resource, and any
                            // other value shows the not-acquired text.
                            if (mProps.getVolume().equals("medium")){
                                ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.volume_set_medium));
                            }else if (mProps.getVolume().equals("loud")){
                                ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.volume_set_high));
                            }else if (mProps.getVolume().equals("quiet")){
                                ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.volume_set_quiet));
                            }else if (mProps.getVolume().equals("mute")){
                                ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.volume_set_mute));
                            }else {
                                ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.volume_set_not_acquired));
                            }
                            holder.iv_message.setImageResource(R.mipmap.message_setting_icon);

                        }else if (mString.length() >2&&mString.contains("locale")){
                            // Locale is the project's bean class from the imports, not
                            // java.util.Locale. A null locale leaves the label untouched but still
                            // sets the language icon.
                            Locale mProps= new Gson().fromJson(mList.get(position).getData().toString(), Locale.class);
                            if (mProps.getLocale() != null){
                                // Only these five exact tags are recognised, and any other
                                // non-null value shows the not-acquired language text.
                                if (mProps.getLocale().equals("zh-CN")){
                                    ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.language_set_chinese));
                                }else if (mProps.getLocale().equals("es-ES")){
                                    ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.language_set_spanish));
                                }else if (mProps.getLocale().equals("en-US")){
                                    ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.language_set_english));
                                }else if (mProps.getLocale().equals("pt-PT")){
                                    ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.language_set_portuguese));
                                }else if (mProps.getLocale().equals("ar-SA")){
                                    ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.language_set_arabic));
                                }else {
                                    ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.language_set_not_acquired));
                                }
                            }
                            holder.iv_message.setImageResource(R.mipmap.setting_language_icon);
                        }else if (mString.length() >2&&mString.contains("voiceSet")){
                            voiceSet mProps= new Gson().fromJson(mList.get(position).getData().toString(), voiceSet.class);
                            // Only the values 1 and 2 map to mode labels, and any other number
                            // shows the not-acquired text.
                            if (mProps.getVoiceSet() == 1){
                                ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.language_mode_set_tone));
                            }else if (mProps.getVoiceSet() == 2){
                                ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.language_mode_set_voice));
                            }else {
                                ViewTools.setTextViewText(holder.tv_message_name,mContext.getString(R.string.language_mode_set_not_acquired));
                            }

                            holder.iv_message.setImageResource(R.mipmap.message_setting_icon);
                        }
                        break;

                    default:
                        // Events not listed above get the generic message icon and the
                        // unknown-information text.
                        holder.iv_message.setImageResource(R.mipmap.message_icon);
                        ViewTools.setTextViewText(holder.tv_message_name,"未知的信息");
                        break;
                }


            }

            // The time is set whenever created_at is non-empty, independent of whether the event
            // matched any case above.
            if (!mList.get(position).getCreated_at().isEmpty()){
                // A new SPUtils is created on every bind, so a changed preference shows up the
                // next time a row is bound.
                SPUtils mSPutils = new SPUtils(mContext);
                // The display format is read from shared preferences on every bind, and "1" is the
                // default. The timeFormat value passed to the constructor is not consulted here.
                // Values 1 and 3 use a 24-hour clock, and values 2 and 4 use a 12-hour clock with
                // an AM/PM marker.
                String  time_format = mSPutils.getString("time_format","1");
                switch (time_format){
                    case "1":
                        // The stored created_at text and a date pattern are passed to TimeUtils,
                        // whose result becomes the time label.
                        String  mTime = TimeUtils.UTCStringToDefaultString(mList.get(position).getCreated_at(),"yyyy-MM-dd HH:mm:ss");
                        ViewTools.setTextViewText(holder.tv_message_time,mTime);
                        break;
                    case "2":
                        String  mTime_one = TimeUtils.UTCStringToDefaultString(mList.get(position).getCreated_at(),"yyyy-MM-dd hh:mm:ss a");
                        ViewTools.setTextViewText(holder.tv_message_time,mTime_one);
                        break;
                    case "3":
                        // Pattern 3 is pattern 1 with the date fields reordered to month, day,
                        // year, and pattern 4 does the same for the 12-hour form.
                        String  mTime_two = TimeUtils.UTCStringToDefaultString(mList.get(position).getCreated_at(),"MM-dd-yyyy HH:mm:ss");
                        ViewTools.setTextViewText(holder.tv_message_time,mTime_two);
                        break;
                    case "4":
                        String  mTime_three = TimeUtils.UTCStringToDefaultString(mList.get(position).getCreated_at(),"MM-dd-yyyy hh:mm:ss a");
                        ViewTools.setTextViewText(holder.tv_message_time,mTime_three);
                        break;
                    // Any stored value other than 1 to 4 falls back to the same pattern as 1.
                    default:
                        String  mTime_four = TimeUtils.UTCStringToDefaultString(mList.get(position).getCreated_at(),"yyyy-MM-dd HH:mm:ss");
                        ViewTools.setTextViewText(holder.tv_message_time,mTime_four);
                        break;
                }


            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the held list, so it always equals the number of
        // messages, including zero.
        return mList.size();
    }

    /**
     * Holds the four row views found once per inflated row. As an inner, non-static class, each
     * holder keeps a reference to its adapter instance.
     */
    public  class ViewHodler extends RecyclerView.ViewHolder{
        private ImageView iv_message;
        private TextView tv_message_name;
        private TextView tv_message_time;
        private RelativeLayout rl_click_to;
        public ViewHodler(View itemView) {
            super(itemView);
            // findViewById is generic here, so each result is assigned to its field's type without
            // a cast.
            rl_click_to = itemView.findViewById(R.id.rl_click_to);
            tv_message_name = itemView.findViewById(R.id.tv_message_name);
            tv_message_time = itemView.findViewById(R.id.tv_message_time);
            iv_message = itemView.findViewById(R.id.iv_message);
        }
    }
    @Override
    public void onClick(View v) { //单击事件
        // Only rl_click_to is handled. The position comes from the tag set in onBindViewHolder, so
        // it is the row's position when it was last bound. Unboxing the Integer requires that the
        // tag was set.
        switch (v.getId()) {
            case R.id.rl_click_to:
                mCartListener.childCheck((Integer) v.getTag(R.integer.view_child_tag));
                break;
        }
    }
    /**
     * 转码 转换为UTF-8
     */
    public static String toUtf8(String str) {
        // Stays null only if the charset name is rejected, and then null is returned.
        String result = null;
        try {
            // Encodes the string to UTF-8 bytes and decodes them with the same charset, so a
            // well-formed Java string comes back with the same characters.
            result = new String(str.getBytes("UTF-8"),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Used by onBindViewHolder to get searchable text from a message's data.
     */
    public static String beanToJson(Object bean) {
        Gson g = new Gson();
        // Gson writes the object's fields as JSON, and a null bean gives the four-character text
        // null rather than an empty string.
        String jsonStr = g.toJson(bean);
        // Prints every serialised payload to standard output, in addition to the Log.e call in
        // onBindViewHolder.
        System.out.println(jsonStr);
        return jsonStr;

    }

}
