/*
 * Renders chat messages in a list view, reusing row views through a holder stored in each view's
 * tag. Each row holds both an own-message bubble and a foreign-message bubble, and getView shows
 * one and hides the other based on ChatMessage.isMine. Foreign messages get a nickname line with
 * the time and an avatar loaded with Picasso from photoUrl. A sender-type icon serves as the
 * placeholder, or as the image itself when there is no URL.
 */
package com.pelrera.spytricks.bet.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.ChatMessage;
import com.pelrera.spytricks.enums.PlayerType;

import java.util.List;

public class ChatMessageAdapter extends ArrayAdapter<ChatMessage> {
    private Context context;

    /**
     * The same list passed to ArrayAdapter, read directly by getView.
     */
    public List<ChatMessage> messages;

    public ChatMessageAdapter(Context context, List<ChatMessage> messagess) {
        super(context, R.layout.list_item_chat, messagess);
        this.context = context;
        this.messages = messagess;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ChatMessageViewHolder holder = null;
        ChatMessage message = messages.get(position);
        String time;
        // Stays 0 when the sender type is empty or matches none of the three player types; then no
        // placeholder is set.
        int drRes = 0;

        // Only new rows are inflated and have their child views looked up. A recycled convertView
        // already carries its holder in the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_chat, parent, false);

            holder = new ChatMessageViewHolder();
            holder.myMessage = view.findViewById(R.id.chat_my_message);
            holder.foreignMessage = view.findViewById(R.id.chat_foreign_message);
            holder.avatar = view.findViewById(R.id.chat_avatar);
            holder.nickname = view.findViewById(R.id.chat_nickname);
            holder.foreignText = view.findViewById(R.id.chat_foreign_text);
            holder.myTime = view.findViewById(R.id.chat_my_time);
            holder.myText = view.findViewById(R.id.chat_my_text);
            view.setTag(holder);
        } else {
            holder = (ChatMessageViewHolder) view.getTag();
        }

        time = message.formatTime();


        // Both bubbles get an explicit visibility because a recycled row may have shown the other
        // kind of message.
        if (message.isMine()) {
            holder.foreignMessage.setVisibility(View.GONE);
            holder.myMessage.setVisibility(View.VISIBLE);
            holder.myTime.setText(time);
            holder.myText.setText(message.message);
        } else {
            holder.myMessage.setVisibility(View.GONE);
            holder.foreignMessage.setVisibility(View.VISIBLE);
            holder.nickname.setText(message.senderName + " " + time);
            holder.foreignText.setText(message.message);

            if (!TextUtils.isEmpty(message.senderType)) {
                if (message.senderType.equals(PlayerType.PLAYER_TYPE_SPY.key)) {
                    drRes = R.drawable.ic_spy_chat;
                } else if (message.senderType.equals(PlayerType.PLAYER_TYPE_UNMASKER.key)) {
                    drRes = R.drawable.ic_unmasker_chat;
                } else if (message.senderType.equals(PlayerType.PLAYER_TYPE_BETTER.key)) {
                    drRes = R.drawable.ic_bet_chat;
                }
            }

            if (!TextUtils.isEmpty(message.photoUrl)) {
                RequestCreator request = Picasso.with(context)
                        .load(message.photoUrl);
                if (drRes != 0) {
                    request.placeholder(drRes);
                }
                request.into(holder.avatar);
            } else {
                // Cancelling first stops a Picasso load started for this row's earlier message
                // from landing in the avatar after the local icon is set.
                Picasso.with(context).cancelRequest(holder.avatar);
                holder.avatar.setImageResource(drRes);
            }
        }
        return view;
    }

    private class ChatMessageViewHolder {
        View myMessage;
        View foreignMessage;
        ImageView avatar;
        TextView nickname;
        TextView foreignText;
        TextView myTime;
        TextView myText;
    }
}
