/*
 * Binds a room's ChatMessage list to rows. getItemViewType picks the "you" layout or the member
 * layout from each message's userId, onCreateViewHolder inflates that layout, and onBindViewHolder
 * fills in the text, the formatted time and, where the layout has the view, the sender name. The
 * adapter keeps the caller's list object rather than a copy, so changes to that list show in later
 * binds.
 */
package com.altarel.chat.rooms.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altarel.chat.rooms.Pojos.ChatMessage;
import com.altarel.chat.rooms.Pojos.User;
import com.altarel.chat.rooms.R;
import com.altarel.chat.rooms.Utilities.CommonUtil;

import java.util.List;

/**
 * Shows a room's messages: the user's own ("you") and the member's rows use different layouts, and
 * the member's rows carry the member's name.
 */
public class OneToOneChatRVApdater extends RecyclerView.Adapter<OneToOneChatRVApdater.ViewHolder> {

    private static final int VIEW_TYPE_YOU = 0;
    private static final int VIEW_TYPE_MEMBER = 1;

    private Context mContext;
    private List<ChatMessage> chatMessageList;
    /**
     * Every member row shows this one user's name, whatever the message's userId holds.
     */
    private User otherUser;

    public OneToOneChatRVApdater(Context mContext, List<ChatMessage> chatMessageList, User otherUser) {
        this.mContext = mContext;
        this.chatMessageList = chatMessageList;
        this.otherUser = otherUser;
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the literal means a null userId gives VIEW_TYPE_MEMBER instead of
        // throwing.
        return "you".equals(chatMessageList.get(position).getUserId()) ? VIEW_TYPE_YOU : VIEW_TYPE_MEMBER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_YOU ? R.layout.item_message_you : R.layout.item_message_member;
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessage chatMessage = chatMessageList.get(position);
        holder.tvMessage.setText(chatMessage.getMsgData());
        // getTimeStamp turns the stored "yyyy-MM-dd HH:mm:ss" text into "hh:mm a" for today and a
        // date with a time for other days. It returns "" for text it cannot parse.
        holder.tvTime.setText(CommonUtil.getTimeStamp(chatMessage.getTimestamp()));
        // findViewById returned null where the inflated layout has no tvSenderName, so this check
        // skips those rows.
        if (holder.tvSenderName != null) {
            holder.tvSenderName.setText(otherUser.getUserName());
        }
    }

    @Override
    public int getItemCount() {
        return chatMessageList.size();
    }

    /**
     * Holds each row's views, which are looked up once when the row is inflated instead of on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvMessage;
        TextView tvTime;
        TextView tvSenderName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvSenderName = itemView.findViewById(R.id.tvSenderName);
        }
    }
}
