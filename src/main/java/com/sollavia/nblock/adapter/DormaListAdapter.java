/*
 * Binds each lock in a list to a RecyclerView row that shows its alias, whether it is bound, an
 * unread-message marker, and a one-line summary of its latest history event. On every bind it
 * writes the lock's bind state to SPUtils preferences under the lock's MAC. It then asks
 * MinaClient for that lock's event history and, when the reply arrives, turns the first event into
 * display text chosen by the event kind. Taps on a row or on its open-door control go through one
 * onClick, which reads the row position stored as a view tag and passes it to the OnAdressListener
 * given to setOnCartListener. beanToJson turns an event's data object back into JSON text, and the
 * event branches search that text for keywords.
 */
package com.sollavia.nblock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollavia.nblock.R;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.bean.DormaList;
import com.sollavia.nblock.bean.Locale;
import com.sollavia.nblock.bean.Message;
import com.sollavia.nblock.bean.doorOpen;
import com.sollavia.nblock.bean.props;
import com.sollavia.nblock.bean.remoteOpen;
import com.sollavia.nblock.bean.usermanager;
import com.sollavia.nblock.bean.voiceSet;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.utils.DateUtils;
import com.sollavia.nblock.utils.OnAdressListener;
import com.sollavia.nblock.utils.RequestMsgPackage;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.TimeUtils;
import com.sollavia.nblock.utils.ViewTools;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is its own View.OnClickListener, so every row shares one listener instance. The
 * clicked view's id and the position tag stored on it during binding decide what happens.
 */
public class DormaListAdapter extends RecyclerView.Adapter<DormaListAdapter.ViewHodler>   implements View.OnClickListener {

    private boolean mTouch = false;
    /**
     * After construction this holds the caller's list by reference, replacing the initial empty
     * ArrayList. Its size drives getItemCount, and bind positions index straight into it, so the
     * caller must notify the adapter after changing that list.
     */
    private List<DormaList> mList = new ArrayList<>();
    private Context mContext;
    private String showMenuTag;
    /**
     * Receives row positions from onClick. It must be set through setOnCartListener before any row
     * or open-door view is tapped, because onClick calls it without a null check.
     */
    private OnAdressListener mCartListener;

    /**
     * Keeps the given list itself rather than a copy. The context is used for string resources and
     * for the SPUtils preferences opened on each bind.
     */
    public DormaListAdapter(Context context, List<DormaList> list) {
        this.mList = list;
        mContext = context;
    }

    public void setOnCartListener(OnAdressListener cartListener) {
        mCartListener = cartListener;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
        // Passing the parent still lets the layout parameters of item_dorma apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dorma, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(final ViewHodler holder, final int position) {
        // The adapter position is stored under the R.integer.view_child_tag key on both clickable
        // views. This lets the single shared onClick tell which row was tapped without keeping a
        // reference to the holder.
        holder.line_one.setTag(R.integer.view_child_tag, position);
        holder.line_one.setOnClickListener(this);
        holder.rl_open_door.setTag(R.integer.view_child_tag, position);
        holder.rl_open_door.setOnClickListener(this);
        // A new SPUtils is created on every bind. The same store receives the isBind flag and
        // supplies the haveMessage flag read further down.
        final SPUtils   spUtils = new SPUtils(mContext);
        if (!mList.isEmpty()) {
            // A null alias sets an empty name explicitly, so a recycled holder never keeps the
            // name of the lock it showed before.
            if (mList.get(position).getAlias()!= null){
                String  dorma_name = mList.get(position).getAlias();
                ViewTools.setTextViewText(holder.tv_dorma_name, dorma_name);
            }else {
                holder.tv_dorma_name.setText("");
            }

           // getProps() must not be null for any entry; this check runs outside the try block, so
           // a null props would throw out of onBindViewHolder. An activated lock shows the
           // open-door control and blanks the unbound label. An inactive one removes the control
           // from the layout with GONE and shows the unbound string. Either way the state is
           // stored as a boolean under the MAC followed by "isBind", so a MAC of "AA" writes key
           // "AAisBind".
           if (  mList.get(position).getProps().isActivated()){
               holder.tv_Activated.setText("");
               holder.rl_open_door.setVisibility(View.VISIBLE);
               spUtils.putBoolean(mList.get(position).getMac()+"isBind",true);
           }else {
               holder.rl_open_door.setVisibility(View.GONE);
               ViewTools.setTextViewText(holder.tv_Activated, mContext.getString(R.string.unbound));
               spUtils.putBoolean(mList.get(position).getMac()+"isBind",false);
           }
            holder.iv_rl_have_message.setVisibility(View.GONE);
          // Reads the flag stored under the MAC followed by "haveMessage". It defaults to false
          // when the key was never written, in which case the unread marker stays hidden.
          boolean isShow =   spUtils.getBoolean(mList.get(position).getMac()+"haveMessage",false);
            if (isShow){
                holder.iv_rl_have_message.setVisibility(View.VISIBLE);
            }else {
                holder.iv_rl_have_message.setVisibility(View.GONE);
            }
            // Cleared first so that a recycled holder does not keep the event of the lock it
            // showed before. History is queried for only the first page of 20 events, and only
            // entry 0 is rendered.
            holder.tv_dorma_time.setText("");
            holder.tv_message_type.setText("");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pageSize", 20);
                jsonObject.put("page", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // MinaClient is a shared singleton, so every row's history request goes through the
            // same client.
            MinaClient minaClient = MinaClient.getInstance();
            // The request combines the History_retrieveLockEvents command from Server, this lock's
            // MAC and the paging body built above.
            RequestMsgPackage requestMsgPackage = new RequestMsgPackage(Server.History_retrieveLockEvents, mList.get(position).getMac(), jsonObject);
            // The request is sent on every bind, so each scroll that rebinds a row issues a fresh
            // history query for that lock. A reply that arrives after the holder was rebound to
            // another position is dropped.
            minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
                // Everything in this callback sits inside a catch-all. A parse error, a null field
                // or a failed cast only prints a stack trace, and the time and message fields keep
                // whatever this callback had set before the failure (empty if nothing had been set
                // yet).
                public void onResponse(String data_list)   {
                    if (holder.getAdapterPosition() != position) return;
                    try {
                        Gson gson_two = new Gson();
                        // An anonymous TypeToken subclass is used because generic type arguments
                        // are erased at runtime. Gson needs it to build a List of Message objects
                        // instead of raw maps.
                        Type type = new TypeToken<ArrayList<Message>>() {
                        }.getType();
                        // If data_list is null, Gson returns null, and the isEmpty call below then
                        // throws. The outer catch absorbs that and the row stays blank.
                        List<Message> list_message = gson_two.fromJson(data_list, type);

                        // Only the first event in the returned page is used; the other entries are
                        // parsed but ignored.
                        if (!list_message.isEmpty()) {
                            // A non-empty updated_at only decides whether a time is shown. The
                            // time itself comes from this lock's props lastoperation date: it is
                            // converted from GMT with the "yyyy-MM-dd HH:mm:ss" pattern, turned
                            // into a time value, and then into a relative difference. The
                            // full-width comma separates it from the event text in the next view.
                            if (! list_message.get(0).getUpdated_at().isEmpty()){
                                String   NewTime =  DateUtils.getDateDiff(DateUtils.getTime( TimeUtils.GMTToLocal(mList.get(position).getProps().getLastoperation().getDate(),"yyyy-MM-dd HH:mm:ss")));
                                ViewTools.setTextViewText(holder.tv_dorma_time, NewTime + "，");
                            }
                            // A null event throws here and is absorbed by the outer catch. An
                            // empty event skips the switch, so the message line stays blank.
                            if (!list_message.get(0).getEvent().isEmpty()) {   //Type
                                // The event data is serialized back to a JSON string. Several
                                // branches below decide only by substring checks on this text,
                                // which includes key names as well as values.
                                String data = beanToJson(list_message.get(0).getData());
                                // Any event kind not listed in this switch leaves tv_message_type
                                // empty, as it was cleared earlier in the bind.
                                switch (list_message.get(0).getEvent()) {
                                    case "llva"://语音
                                        // For this event kind, text appears only when the
                                        // serialized data contains "voice-set"; otherwise the
                                        // message stays blank.
                                        if (data.contains("voice-set")) {
                                            ViewTools.setTextViewText(holder.tv_message_type, "语音设置查询成功");
                                        }
                                        break;
                                    case "user-management"://用户管理

                                        try {
                                            // Here the data object's toString() text, not the
                                            // beanToJson output, is parsed into usermanager. A
                                            // JsonSyntaxException is handled locally and leaves
                                            // the message blank.
                                            usermanager user_manager = new Gson().fromJson(list_message.get(0).getData().toString(), usermanager.class);
                                            String user_type = "";
                                            String user_tag_one = "";
                                            int user_id = user_manager.getId();
                                            String type_three = user_manager.getType();
                                            String operation = user_manager.getOperation();
                                            String tag = user_manager.getTag();
                                            String group =  user_manager.getGroup();
                                            String user_group = "";
                                            // Unmatched credential types leave user_type empty, so
                                            // the final text simply omits the method. A null type
                                            // is skipped without error.
                                            if (type_three != null) {
                                                if (type_three.equals("finger-print")) {
                                                    user_type =  "指纹";
                                                } else if (type_three.equals("password")) {
                                                    user_type =  "密码";
                                                } else if (type_three.equals("card")) {
                                                    user_type =  "卡";
                                                }else if (type_three.equals("combination")){
                                                    user_type =  "组合开门";
                                                }
                                            }
                                            // The tag and the group are mapped to the same set of
                                            // labels. The group label is used only when tag is
                                            // "group"; otherwise the numbered form with the user
                                            // id is used.
                                            if (tag != null) {
                                                if (tag.equals("normal")) {
                                                    user_tag_one =  "普通用户";
                                                } else if (tag.equals("temp")) {
                                                   user_tag_one =     "临时用户";
                                                } else if (tag.equals("alert")) {
                                                    user_tag_one =    "报警用户";
                                                } else if (tag.equals("admin")) {
                                                    user_tag_one =   "管理用户";
                                                }else if (tag.equals("group")) {
                                                    user_tag_one =  "组";
                                                }
                                            }
                                            if (group != null){
                                                if (group.equals("normal")) {
                                                    user_group =  "普通用户";
                                                } else if (group.equals("temp")) {
                                                    user_group =  "临时用户";
                                                } else if (group.equals("alert")) {
                                                    user_group =  "报警用户";
                                                } else if (group.equals("admin")) {
                                                    user_group =   "管理用户";
                                                } else if (group.equals("group")) {
                                                    user_group =   "组";
                                                }
                                            }

                                            if (operation != null){
                                                if (operation.equals("unknown")) {

                                                }else if (operation.equals("add")) {

                                                }else if (operation.equals("remove")) {

                                                }else if (operation.equals("default")) {

                                                }
                                            }
                                            // Only "successfully-removed" and "successfully-added"
                                            // produce text, and any other operation leaves the row
                                            // blank. For example, operation "successfully-added"
                                            // with tag "normal", type "card" and id 5 gives "增加" +
                                            // 5 + "号" + "卡" + "普通用户".
                                            if ("successfully-removed".equals(operation)){
                                                if ("group".equals(tag)){
                                                    ViewTools.setTextViewText(holder.tv_message_type, "删除" + user_group + user_type + user_tag_one);
                                                }else {
                                                    ViewTools.setTextViewText(holder.tv_message_type, "删除" + user_id + "号" + user_type + user_tag_one);
                                                }
                                            } else if ("successfully-added".equals(operation)){

                                                if ("group".equals(tag)){
                                                    ViewTools.setTextViewText(holder.tv_message_type, "增加" + user_group + user_type + user_tag_one);
                                                }else {
                                                    ViewTools.setTextViewText(holder.tv_message_type, "增加" + user_id + "号" + user_type + user_tag_one);
                                                }
                                            }
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "get-time"://设置获取时间
                                        // Fixed text for this kind; the event data is not
                                        // inspected.
                                        ViewTools.setTextViewText(holder.tv_message_type, "锁时间已更新");
                                        break;
                                    case "props"://获取门锁状态
                                        // The check data.length() > 2 skips an empty object, whose
                                        // serialized text "{}" has length 2. The keywords are
                                        // tried in the order volume, locale, voiceSet, and the
                                        // first one found wins. Text containing both "volume" and
                                        // "locale" is therefore treated only as a volume change.
                                        if (data.length() > 2 && data.contains("volume")) {
                                            props props = new Gson().fromJson(list_message.get(0).getData().toString(), props.class);
                                            // A null volume throws on equals and is caught by the
                                            // outer handler. Any unrecognized non-null value shows
                                            // the "not obtained" volume text.
                                            if (props.getVolume().equals("medium") ) {
                                                ViewTools.setTextViewText(holder.tv_message_type, "音量设置为中");
                                            } else if (props.getVolume().equals("loud")) {
                                                ViewTools.setTextViewText(holder.tv_message_type, "音量设置为高");
                                            } else if (props.getVolume().equals("quiet")){
                                                ViewTools.setTextViewText(holder.tv_message_type, "音量设置为低");
                                            }else if (props.getVolume().equals("mute")){
                                                ViewTools.setTextViewText(holder.tv_message_type, "音量设置为静音");
                                            }else {
                                                ViewTools.setTextViewText(holder.tv_message_type, "音量设置未获取");
                                            }
                                        }else if (data.length() > 2 && data.contains("locale")) {
                                            Locale props = new Gson().fromJson(list_message.get(0).getData().toString(), Locale.class);
                                            // A null locale sets no text. A non-null locale code
                                            // other than the five listed shows the "not obtained"
                                            // language text.
                                            if (props.getLocale()!=null) {
                                                if (props.getLocale().equals("zh-CN")) {
                                                    ViewTools.setTextViewText(holder.tv_message_type, "语言已设置成中文");
                                                } else if (props.getLocale().equals("es-ES")) {
                                                    ViewTools.setTextViewText(holder.tv_message_type, "语言已设置成西班牙文");
                                                } else if (props.getLocale().equals("en-US")) {
                                                    ViewTools.setTextViewText(holder.tv_message_type, "语言已设置成英文");
                                                } else if (props.getLocale().equals("pt-PT")) {
                                                    ViewTools.setTextViewText(holder.tv_message_type, "语言已设置成葡萄牙语");
                                                }  else if (props.getLocale().equals("ar-SA")){
                                                    ViewTools.setTextViewText(holder.tv_message_type, "语言已设置成阿拉伯语");
                                                }else {
                                                    ViewTools.setTextViewText(holder.tv_message_type, "语言设置未获取");
                                                }
                                            }
                                        }else if (data.length() > 2 && data.contains("voiceSet")) {
                                            voiceSet props = new Gson().fromJson(list_message.get(0).getData().toString(), voiceSet.class);
                                            // Only 1 and 2 are recognized modes; every other
                                            // value, including a missing field parsed as 0, shows
                                            // the "not obtained" text.
                                            if (props.getVoiceSet() ==1 ) {
                                                ViewTools.setTextViewText(holder.tv_message_type, "语言模式设置为提示音");
                                            } else if (props.getVoiceSet() == 2) {
                                                ViewTools.setTextViewText(holder.tv_message_type, "语言模式设置为语音");
                                            }else {
                                                ViewTools.setTextViewText(holder.tv_message_type, "语言模式设置为未获取");
                                            }
                                        }
                                        break;
                                    case "door-open"://开锁
                                        // These start empty, so a record without a tag or alias
                                        // contributes nothing for that part of the composed text.
                                        String user_tag = "";
                                        String user_name = "";

                                        String user_tag_two = "";
                                        String user_name_two = "";
                                        String message_open_two = "";
                                        // The same length > 2 rule as the props branch, so an
                                        // empty list or object serialized as "[]" or "{}" produces
                                        // no text.
                                        if (data.length() > 2) {
                                            // The payload is parsed as a list of door-open
                                            // records; a JsonSyntaxException leaves the list empty
                                            // and the row text unchanged.
                                            ArrayList<doorOpen> list = new ArrayList<>();
                                            list.clear();
                                            Gson gson = new Gson();
                                            try{
                                                Type type_two = new TypeToken<ArrayList<doorOpen>>() {}.getType();
                                                List<doorOpen> list_message_two = gson.fromJson(data , type_two);
                                                for (int i = 0; i <list_message_two.size() ; i++) {
                                                     list.add(list_message_two.get(i));
                                                }
                                            }catch (JsonSyntaxException e){
                                                e.printStackTrace();
                                            }
                                            String message_open = "";
                                            // Exactly one record gives a single unlock message.
                                            // Two or more give a combined message built from
                                            // indexes 0 and 1 only, so a third record is ignored.
                                            if (list.size() != 0) {
                                                if (list.size() == 1) {
                                                    int user_Id = list.get(0).getUser_id();
                                                    String type_open = list.get(0).getType();
                                                    Object     alias = list.get(0).getAlias();
                                                    String tag = list.get(0).getTag();

                                                        // A recognized tag maps to its label, any other
                                                        // non-null tag maps to the unknown-user label, and a
                                                        // null tag leaves user_tag empty.
                                                        if (tag != null) {
                                                        if (tag.equals("temp")) {
                                                            user_tag = "临时用户";
                                                        } else if (tag.equals("normal")) {
                                                            user_tag =  "普通用户";
                                                        } else if (tag.equals("alert")) {
                                                            user_tag =  "报警用户";
                                                        } else if (tag.equals("admin")) {
                                                            user_tag =   "管理用户";
                                                        } else {
                                                            user_tag =  "未知用户";
                                                        }
                                                    }


                                                        // When an alias exists it is shown and the numeric
                                                        // id is left out; otherwise the id followed by "号"
                                                        // is shown. The alias is cast to String, so a
                                                        // non-String alias throws ClassCastException, which
                                                        // the outer catch absorbs. Example: tag "admin", no
                                                        // alias, user id 3, type "card" gives "管理用户" + "" +
                                                        // 3 + "号卡开门".
                                                        if (alias != null  ){
                                                            user_name = (String)alias;
                                                            // A null type_open throws here and is absorbed by
                                                            // the outer catch. An unrecognized type replaces the
                                                            // whole text, tag and name included, with the
                                                            // unknown-unlock label.
                                                            if (type_open.equals("password")) {
                                                                ViewTools.setTextViewText(holder.tv_message_type, user_tag  + user_name + "密码开门");
                                                            } else if (type_open.equals("finger-print")) {
                                                                ViewTools.setTextViewText(holder.tv_message_type,  user_tag + user_name + "指纹开门");
                                                            } else if (type_open.equals("cellphone")) {
                                                                ViewTools.setTextViewText(holder.tv_message_type,   user_tag + user_name + "手机开门");
                                                            } else if (type_open.equals("key")) {
                                                                ViewTools.setTextViewText(holder.tv_message_type,   user_tag + user_name + "钥匙开门");
                                                            }else if (type_open.equals("card")) {
                                                                ViewTools.setTextViewText(holder.tv_message_type,   user_tag + user_name + "卡开门");
                                                            } else {
                                                                ViewTools.setTextViewText(holder.tv_message_type,  "未知开门");
                                                            }
                                                        }else {
                                                            if (type_open.equals("password")) {
                                                                ViewTools.setTextViewText(holder.tv_message_type,  user_tag + user_name + user_Id + "号密码开门");
                                                            } else if (type_open.equals("finger-print")) {
                                                                ViewTools.setTextViewText(holder.tv_message_type,  user_tag + user_name +  user_Id + "号指纹开门");
                                                            } else if (type_open.equals("cellphone")) {
                                                                ViewTools.setTextViewText(holder.tv_message_type,  user_tag + user_name + user_Id+ "号手机开门");
                                                            } else if (type_open.equals("key")) {
                                                                ViewTools.setTextViewText(holder.tv_message_type,  user_tag + user_name + user_Id + "号钥匙开门");
                                                            }else if (type_open.equals("card")) {
                                                                ViewTools.setTextViewText(holder.tv_message_type,  user_tag + user_name + user_Id + "号卡开门");
                                                            } else {
                                                                ViewTools.setTextViewText(holder.tv_message_type,  "未知开门");
                                                            }
                                                        }


                                                } else if (list.size() > 1) {
                                                    // The second record is read at index 1. This is only
                                                    // reached when the list has at least two entries, so
                                                    // the access cannot go out of range.
                                                    int user_Id = list.get(0).getUser_id();
                                                    String type_open = list.get(0).getType();
                                                    Object     alias = list.get(0).getAlias();
                                                    String tag = list.get(0).getTag();
                                                    int user_Id_two = list.get(1).getUser_id();
                                                    String type_open_two = list.get(1).getType();
                                                    Object     alias_two = list.get(1).getAlias();
                                                    String tag_two = list.get(1).getTag();

                                                    if (tag != null) {
                                                        if (tag.equals("temp")) {
                                                            user_tag =  "临时用户";
                                                        } else if (tag.equals("normal")) {
                                                            user_tag =  "普通用户";
                                                        } else if (tag.equals("alert")) {
                                                            user_tag = "报警用户";
                                                        } else if (tag.equals("admin")) {
                                                            user_tag =  "管理用户";
                                                        } else {
                                                            user_tag =  "未知用户";
                                                        }
                                                    }
                                                    if (tag_two != null) {
                                                        if (tag_two.equals("temp")) {
                                                            user_tag_two =  "临时用户";
                                                        } else if (tag_two.equals("normal")) {
                                                            user_tag_two =  "普通用户";
                                                        } else if (tag_two.equals("alert")) {
                                                            user_tag_two = "报警用户";
                                                        } else if (tag_two.equals("admin")) {
                                                            user_tag_two =  "管理用户";
                                                        } else {
                                                            user_tag_two =  "未知用户";
                                                        }
                                                    }

                                                    // Built with the same alias-or-id rule as the
                                                    // single-record case, but stored in message_open so
                                                    // the two parts can be joined afterwards.
                                                    if (alias != null ){
                                                        user_name = (String)alias;
                                                        if (type_open.equals("password")) {
                                                            message_open = user_tag  + user_name + "密码开门";
                                                        } else if (type_open.equals("finger-print")) {
                                                            message_open = user_tag  + user_name + "指纹开门";
                                                        } else if (type_open.equals("cellphone")) {
                                                            message_open = user_tag  + user_name + "手机开门";
                                                        } else if (type_open.equals("key")) {
                                                            message_open = user_tag  + user_name + "钥匙开门";
                                                        }else if (type_open.equals("card")) {
                                                            message_open = user_tag  + user_name + "卡开门";
                                                        } else {
                                                            message_open = "未知开门";
                                                        }
                                                    }else {
                                                        if (type_open.equals("password")) {
                                                            message_open = user_tag  + user_name + user_Id +  "号密码开门";
                                                        } else if (type_open.equals("finger-print")) {
                                                            message_open = user_tag  + user_name + user_Id +"号指纹开门";
                                                        } else if (type_open.equals("cellphone")) {
                                                            message_open = user_tag  + user_name + user_Id+ "号手机开门";
                                                        } else if (type_open.equals("key")) {
                                                            message_open = user_tag  + user_name + user_Id + "号钥匙开门";
                                                        }else if (type_open.equals("card")) {
                                                            message_open = user_tag  + user_name + user_Id + "号卡开门";
                                                        } else {
                                                            message_open = "未知开门";
                                                        }
                                                    }



                                                    // The second record follows the same rules with its
                                                    // own tag, alias and id. An unrecognized type gives
                                                    // the unknown-unlock label for this half only.
                                                    if (alias_two != null ){
                                                        user_name_two = (String)alias_two;
                                                        if (type_open_two.equals("password")) {
                                                            message_open_two = user_tag_two  + user_name_two + "密码开门";
                                                        } else if (type_open_two.equals("finger-print")) {
                                                            message_open_two = user_tag_two  + user_name_two + "指纹开门";
                                                        } else if (type_open_two.equals("cellphone")) {
                                                            message_open_two = user_tag_two  + user_name_two + "手机开门";
                                                        } else if (type_open_two.equals("key")) {
                                                            message_open_two = user_tag_two  + user_name_two + "钥匙开门";
                                                        }else if (type_open_two.equals("card")) {
                                                            message_open_two = user_tag_two  + user_name_two + "卡开门";
                                                        } else {
                                                            message_open_two = "未知开门";
                                                        }
                                                    }else {
                                                        if (type_open_two.equals("password")) {
                                                            message_open_two = user_tag_two  + user_name_two + user_Id_two +  "号密码开门";
                                                        } else if (type_open_two.equals("finger-print")) {
                                                            message_open_two = user_tag_two  + user_name_two + user_Id_two +"号指纹开门";
                                                        } else if (type_open_two.equals("cellphone")) {
                                                            message_open_two = user_tag_two  + user_name_two + user_Id_two+ "号手机开门";
                                                        } else if (type_open_two.equals("key")) {
                                                            message_open_two = user_tag_two  + user_name_two + user_Id_two + "号钥匙开门";
                                                        }else if (type_open_two.equals("card")) {
                                                            message_open_two = user_tag_two  + user_name_two + user_Id_two + "号卡开门";
                                                        } else {
                                                            message_open_two = "未知开门";
                                                        }
                                                    }
                                                    // Joins both halves with "和" and appends the
                                                    // combination marker. For example, "普通用户" with id 1
                                                    // by fingerprint and "普通用户" named by alias by card
                                                    // produce the first message, then "和", then the
                                                    // second, then "（组合开门）".
                                                    ViewTools.setTextViewText(holder.tv_message_type, message_open + "和" + message_open_two + "（组合开门）");
                                                }
                                            }

                                        }

                                        break;
                                    case "get-power"://查询电量事件
                                        // Fixed text; the power value carried in the data is not
                                        // shown here.
                                        ViewTools.setTextViewText(holder.tv_message_type, "设备电量查询成功");
                                        break;
                                    case "lock-bind"://锁绑定
                                        // Both substrings are searched anywhere in the serialized
                                        // data. Success is checked first, so text containing
                                        // "activated", "true" and "false" all at once is shown as
                                        // a successful bind. For example, {"activated":true} shows
                                        // success, and data without "activated" shows the generic
                                        // bind text.
                                        if (data.contains("activated") && data.contains("true")) {
                                            ViewTools.setTextViewText(holder.tv_message_type, "门锁绑定成功");
                                        } else if (data.contains("activated") && data.contains("false")) {
                                            ViewTools.setTextViewText(holder.tv_message_type, "门锁绑定失败");
                                        }else {
                                            ViewTools.setTextViewText(holder.tv_message_type, "门锁绑定");
                                        }
                                        break;
                                    case "get-storage"://获取存储状态

                                        ViewTools.setTextViewText(holder.tv_message_type, "存储状态查询成功");
                                        break;
                                    case "remote-open-door":
                                        try {
                                            // The data is parsed as remoteOpen from its toString()
                                            // text. A JsonSyntaxException is caught locally and
                                            // leaves the message blank.
                                            remoteOpen remoteOpen = new Gson().fromJson(list_message.get(0).getData().toString(), com.sollavia.nblock.bean.remoteOpen.class);
                                            if (remoteOpen.isSuccess()) {
                                                ViewTools.setTextViewText(holder.tv_message_type, "远程开门成功");
                                            } else {
                                                ViewTools.setTextViewText(holder.tv_message_type, "远程开门失败");
                                            }
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "set-time"://设置时间
                                        // Fixed text; the time value in the data is not displayed.
                                        ViewTools.setTextViewText(holder.tv_message_type, "设置系统时间");
                                        break;
                                    case "power-status": //获取锁状态
                                        // "on" is tested before "off", so any serialized text
                                        // containing "on" anywhere, including inside a key name,
                                        // is shown as the online message. Text containing neither
                                        // sets nothing.
                                        if (data.contains("on")) {
                                            ViewTools.setTextViewText(holder.tv_message_type, "在线消息");
                                        } else if (data.contains("off")) {
                                            ViewTools.setTextViewText(holder.tv_message_type, "离线消息");
                                        }  //离线
                                        break;
                                    case "alert":
                                        // Alert kinds are matched as substrings of the JSON text,
                                        // as in DormaMessageListAdapter.
                                        if (  data.contains("threat")){
                                            ViewTools.setTextViewText(holder.tv_message_type, "胁迫报警");
                                        }else if (data.contains("latch")){
                                            ViewTools.setTextViewText(holder.tv_message_type, "斜舌报警");
                                        }else if (data.contains("wrong-password")){
                                            ViewTools.setTextViewText(holder.tv_message_type, "错误密码报警");
                                        }else if (data.contains("low-power")){
                                            ViewTools.setTextViewText(holder.tv_message_type, "低电压报警");
                                        }else if (data.contains("ant")){
                                            ViewTools.setTextViewText(holder.tv_message_type, "防撬报警");
                                        }else if (data.contains("activated")){
                                            ViewTools.setTextViewText(holder.tv_message_type, "激活报警");
                                        }else if (data.contains("unknown-alert")){
                                            ViewTools.setTextViewText(holder.tv_message_type, "未知报警");
                                        }else if (data.contains("unkonwn")){
                                            ViewTools.setTextViewText(holder.tv_message_type, "未知报警");
                                        }else if (data.contains("battery-reset")){
                                            ViewTools.setTextViewText(holder.tv_message_type, "电池复位报警");
                                        }else {
                                                ViewTools.setTextViewText(holder.tv_message_type, "未知报警");
                                        }
                                            break;
                                }
                            }
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }

                // A failed request sets nothing, so the row keeps the empty time and message set
                // before the request was sent.
                public void onFailure(Throwable t) {

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list held by reference, so the caller's changes to
        // that list show up only after the adapter is notified.
        return mList.size();
    }


    /**
     * Caches the row's child views once per inflated item so that binding does not look them up
     * again. The outer adapter reads these private fields directly, which Java permits for a
     * nested class.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {
        private LinearLayout line_one;
        private TextView tv_dorma_name,tv_message_type,tv_Activated;
        private TextView tv_dorma_time;
        private RelativeLayout rl_open_door;
        private ImageView iv_rl_have_message;

        public ViewHodler(View itemView) {
            super(itemView);
            // The view ids of item_dorma map onto these fields; for example tv_item_name fills
            // tv_dorma_name and tv_item_time fills tv_dorma_time.
            line_one = itemView.findViewById(R.id.line_one);
            tv_dorma_name = itemView.findViewById(R.id.tv_item_name);
            tv_dorma_time = itemView.findViewById(R.id.tv_item_time);
            tv_message_type = itemView.findViewById(R.id.tv_message_type);
            rl_open_door = itemView.findViewById(R.id.rl_open_door);
            iv_rl_have_message = itemView.findViewById(R.id.iv_rl_have_message);
            tv_Activated = itemView.findViewById(R.id.tv_Activated);
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only line_one and rl_open_door get this listener during binding,
        // and any other id does nothing.
        switch (v.getId()) {
            case R.id.line_one:
                // The tag was stored as an Integer during binding and is unboxed by the int cast.
                // The position passed on is the one recorded at the last bind of that holder.
                mCartListener.childCheck((int) v.getTag(R.integer.view_child_tag));
                break;
            case R.id.rl_open_door:
                // The open-door control is visible only for activated locks, so this path is
                // reached only from rows whose lock was bound at bind time.
                mCartListener.childOpendoor((int) v.getTag(R.integer.view_child_tag));
                break;
            default:
                break;

        }
    }



    /**
     * Serializes any object with a new Gson instance and returns the JSON text. onBindViewHolder
     * uses it to turn event data into searchable text, and it also prints every result to standard
     * output.
     */
    public static String beanToJson(Object bean){
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bean);
        System.out.println(jsonStr);
        return jsonStr;
    }



}
