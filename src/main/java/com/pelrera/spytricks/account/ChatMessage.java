/*
 * Holds one chat message parsed from server JSON and formats its send time for display. The
 * constructor throws when any of msg, send_date, name, user_id or msg_id is missing, while
 * sender_type and photo_url fall back to empty strings.
 */
package com.pelrera.spytricks.account;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ChatMessage {

    public String message;
    /**
     * Unix time in seconds kept as text; "1500000000" becomes 1500000000000 in getSendDateMillis.
     */
    public String sendDate;
    public String senderName;
    public String userId;
    public long msgId;
    public boolean mine = false;
    public String senderType;
    public String photoUrl;

    public ChatMessage(JSONObject o, int myUserId) throws Exception {
        message = (String) o.get("msg");
        sendDate = o.getString("send_date");
        senderName = o.getString("name");
        userId = o.getString("user_id");
        msgId = o.getLong("msg_id");
        // The message counts as the current user's own when the numeric user_id equals myUserId; a
        // non-numeric user_id throws NumberFormatException.
        mine = Integer.parseInt(userId) == myUserId;
        this.senderType = o.optString("sender_type");
        this.photoUrl = o.optString("photo_url");
    }

    public String formatTime(){
        return formatDate("HH:mm");
    }

    /**
     * Uses the device's default locale and time zone, so formatTime with "HH:mm" gives a 24-hour
     * local time such as 14:05.
     */
    public String formatDate(final String format){
        Integer.parseInt(sendDate);
        Date date = new Date(getSendDateMillis());

        SimpleDateFormat sf = new SimpleDateFormat(format, Locale.getDefault());

        return sf.format(date);
    }

    public long getSendDateSeconds(){
        return Long.parseLong(sendDate);
    }

    public long getSendDateMillis(){
        return getSendDateSeconds() * 1000L;
    }

    public boolean isMine() {
        return mine;
    }
}
