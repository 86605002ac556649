package com.pelrera.spytricks.gui;

import android.app.Activity;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.bet.chat.ChatMessageAdapter;
import com.pelrera.spytricks.AppConstants.PrefKeys;
import com.pelrera.spytricks.account.ChatMessage;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.network.GameSocketManager;
import com.pelrera.spytricks.new_game_egnine.game_ui.GameScreen;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.helpers.RequestFactory;
import com.pelrera.spytricks.helpers.PrefsHelper;
import com.pelrera.spytricks.helpers.SoundPlayer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat panel for one game. It polls the message list, receives pushed messages, sends typed ones
 * and keeps the chat button's counters in step.
 */
public class ChatController implements View.OnClickListener {
    private SoundPlayer userData;
    private UserPreferences userSession;
    private Activity activity;
    private Handler handler;

    // views
    private EditText inputField;
    private Button sendButton;
    private ListView listView;
    private GameButton chatButton;

    // data
    private List<ChatMessage> messages = new ArrayList<>();
    private ChatMessageAdapter adapter;
    private String messageText;
    private long gameId;
    private boolean autoScroll = false;
    private GameSocketManager networkClient;
    private Observer<JSONObject> pollObserver;
    /**
     * Reschedules itself each run, so once posted it polls every 5000 ms until it is removed from
     * handler.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            pollMessages();
            handler.postDelayed(this, 5000);
        }
    };
    private Observer<JSONObject> sendObserver;
    /**
     * Set by markRead and cleared by onResume. While set, handleMessages shows the counts as read.
     */
    private boolean readMarked;

    private GameScreen gameUiContext;

    public ChatController(Activity activity, View root, GameScreen gameUiContext) {
        this.gameUiContext = gameUiContext;
        this.userData = gameUiContext.gameController;
        this.userSession = gameUiContext.userSession;
        this.activity = activity;
        this.handler = new Handler();
        inputField = root.findViewById(R.id.chat_input);
        sendButton = root.findViewById(R.id.chat_send_btn);
        listView = root.findViewById(R.id.chat_list_view);
        sendButton.setOnClickListener(this);
        bindSendButton();
        setupAdapter();
    }

    /**
     * A response with a "data" object is a full list and replaces the current messages; otherwise
     * the response is one message. In both cases messages for other games are dropped.
     */
    private void handleMessages(int potatoid, JSONObject data) {
        if (data.optJSONObject("data") != null) {
            JSONArray messages = data.optJSONObject("data").optJSONArray("messages");
            // A list without "messages" leaves the current list and the counters untouched.
            if (messages == null) return;
            this.messages.clear();
            for (int i = 0; i < messages.length(); i++) {
                // optJSONObject gives null for a non-object entry, and addMessage skips null.
                JSONObject message = messages.optJSONObject(i);
                if (message.optInt("game_id") == gameId)
                    addMessage(potatoid, message);
            }
        } else {
            if (data.optInt("game_id") == gameId)
                addMessage(potatoid, data);
        }
        refreshList();
        int unread = countUnreadMessages();
        if (unread == 0 || readMarked) {
            chatButton.setCountReadedMessage(messages.size());
        } else {
            chatButton.setCountUnreadMessage(unread);
        }
    }

    /**
     * The msgId scan is linear, so adding a full list of n messages costs O(n²) comparisons.
     */
    private boolean isNewMessage(ChatMessage message) {
        for (ChatMessage msg : messages) {
            if (msg.msgId == message.msgId) {
                return false;
            }
        }
        return true;
    }

    private void addMessage(int potato, JSONObject chatMessage) {
        if (chatMessage == null) return;
        try {
            ChatMessage msg = new ChatMessage(chatMessage, potato);
            // A non-numeric userId throws here, and the message is dropped through the catch.
            int senderId = Integer.parseInt(msg.userId);
            msg.senderType = gameUiContext.artTypes.get(senderId, PlayerType.PLAYER_TYPE_ME).key;
            if (isNewMessage(msg)) messages.add(msg);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void sendMessage() {
        messageText = inputField.getText().toString();
        // Null or empty input sends nothing.
        if (TextUtils.isEmpty(messageText)) return;
        JSONObject request = null;
        try {
            request = RequestFactory.newMessageRequest().setGameId(gameId).setMessage(messageText).build();
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
        networkClient.sendChatMessage(request, sendObserver);
        // The input is cleared as soon as the request is handed off, before any reply arrives.
        inputField.setText("");
    }

    private void refreshList() {
        if (chatButton != null) {
            chatButton.setCounter(messages.size());
            chatButton.setHighlight(false);
        }
        // The sort is stable, and times are compared in whole seconds, so messages within the same
        // second keep their arrival order.
        Collections.sort(messages, MessageTimeComparator.getInstance());
        adapter = new ChatMessageAdapter(activity, messages);
        listView.setAdapter(adapter);
        // Scrolls to the newest message, which is last after the sort.
        listView.setSelection(adapter.getCount() - 1);
    }

    private void resetAdapter() {
        adapter = new ChatMessageAdapter(activity, messages);
        listView.setAdapter(adapter);
        listView.setSelection(adapter.getCount() - 1);
    }

    private int countUnreadMessages() {
        // The read time is stored per game, for example under CHAT_READ_TIME + "_42" for game 42.
        // It is 0 if never marked, so every message from others counts as unread.
        long lastRead = PrefsHelper.getLongPref(activity, PrefKeys.lastTimeOpenChat + "_" + gameId, 0);
        int unreadCount = 0;
        for (ChatMessage msg : messages) {
            // Own messages never count. A message sent at exactly the read time still counts as
            // unread.
            if (!msg.mine && msg.getSendDateMillis() >= lastRead) unreadCount++;
        }
        return unreadCount;
    }

    private void bindSendButton() {
        // The chat button lives in the activity's layout, not under root.
        chatButton = activity.findViewById(R.id.game_button_chat);
    }

    private void setupAdapter() {
        adapter = new ChatMessageAdapter(activity, new ArrayList<ChatMessage>());
        listView.setAdapter(adapter);
        createObservers();
    }

    private void createObservers() {
        pollObserver = new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JSONObject response) {
                handleResponse(response);
            }

            // Repeats the counter update after handleMessages without the readMarked test, so a
            // poll reply can show unread counts after markRead.
            public void handleResponse(JSONObject data) {
                try {
                    handleMessages(userSession.getUserId(), data);
                    int unread = countUnreadMessages();
                    if (unread == 0) {
                        chatButton.setCountReadedMessage(messages.size());
                    } else {
                        chatButton.setCountUnreadMessage(unread);
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        sendObserver = new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject data) {
                Log.d(ChatController.class.getCanonicalName(), data.toString());
                // Replies belonging to another game are ignored.
                if (data.optJSONObject("data").optInt("game_id") != gameId) return;
                addMessage(userSession.getUserId(), data.optJSONObject("data"));
                refreshList();
            }

            @Override
            public void onError(Throwable e) {
                // Timeouts are silent. Other errors show a Snackbar, where -1 is LENGTH_SHORT.
                if (e instanceof TimeoutException) {
                    return;
                }
                Snackbar.make(activity.getWindow().getDecorView(), e.getLocalizedMessage(), -1).show();
            }

            @Override
            public void onComplete() {

            }
        };
    }

    private void subscribeChat() {
        // Without a client, nothing is subscribed.
        if (networkClient == null) return;
        networkClient.subscribeReceivedMessage(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject data) {
                // The new-message sound plays only for messages from other users.
                if (data.optInt("user_id") != userSession.getUserId()) {
                    userData.playNewMessage();
                }
                handleMessages(userSession.getUserId(), data);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void pollMessages() {
        JSONObject request = null;
        try {
            // Asks for the first 50 messages, offset 0, of the current game.
            request = RequestFactory.newListRequest().setGameId(gameId).setLimit(50).setOffset(0).build();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        networkClient.getChatMessages(request, pollObserver);
    }

    public void markRead() {
        readMarked = true;
        // Stores now as the read time, so earlier messages stop counting as unread.
        PrefsHelper.setLongPref(activity, PrefKeys.lastTimeOpenChat + "_" + gameId, System.currentTimeMillis());
        chatButton.setCountReadedMessage(messages.size());
    }

    public void setGameId(long gameId) {
        // Switching games clears the old messages and rebuilds the observers, then polls for
        // the new game, and again every 5 s.
        this.gameId = gameId;
        this.messages.clear();
        resetAdapter();
        createObservers();
        pollMessages();
        handler.removeCallbacks(pollRunnable);
        handler.postDelayed(pollRunnable, 5000);
    }

    public void setNetworkClient(GameSocketManager networkClient) {
        this.networkClient = networkClient;
        subscribeChat();
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void onResume() {
        readMarked = false;
    }

    @Override
    public void onClick(View v) {
        // Turns off the system click sound so only the app's own button sound plays.
        v.setSoundEffectsEnabled(false);
        userData.playButtonClick();
        if (v == sendButton) {
            sendMessage();
        }
    }
}
