/*
 * Shows GameBet entries in a RecyclerView, sorted by earliest deadline. Each row shows a spy
 * label, a live countdown or a date, stake amounts, the unmasker count and a status colour.
 * setItems and addItems replace or extend the list and re-sort it before notifying. Taps go
 * through BetGameClickListener to the ResultCallback set by setListener. Each holder owns a
 * CountDownTimer for its active bet; the timer is cancelled on rebind and on detach and restarted
 * on reattach.
 */
package com.pelrera.spytricks.bet.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.listeners.ResultCallback;
import com.pelrera.spytricks.new_game_egnine.game_ui.steward.GameBet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BetGameAdapter extends RecyclerView.Adapter<BetGameAdapter.BetGameViewHolder> {
    /**
     * Package-visible so BetGameClickListener can look up the tapped bet by adapter position.
     */
    List<GameBet> items = new ArrayList<>();
    ResultCallback<GameBet> listener;

    private void sortItems() {
        // Sorts in place by getDeadline, earliest first: a bet with deadline 100 comes before one
        // with 200.
        Collections.sort(items, new Comparator<GameBet>() {
            private int compareBets(GameBet bet1, GameBet bet2) {
                Long timeLeft = bet2.getDeadline();
                return Long.valueOf(bet1.getDeadline()).compareTo(timeLeft);
            }

            @Override
            public int compare(GameBet bet1, GameBet bet2) {
                return compareBets(bet1, bet2);
            }
        });
    }

    @Override
    public BetGameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.steward_list_item_menu, viewGroup, false);
        return new BetGameViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BetGameViewHolder viewHolder, int i) {
        viewHolder.bind(items.get(i));
        viewHolder.itemView.setOnClickListener(BetGameClickListener.create(this, viewHolder));
    }

    public void setListener(ResultCallback<GameBet> listener) {
        this.listener = listener;
    }

    public void setItems(List<GameBet> bets) {
        // Keeps the caller's list itself, so the sort below also reorders that list, and later
        // changes to it show up here.
        this.items = bets;
        sortItems();
        notifyDataSetChanged();
    }

    public void addItems(List<GameBet> bets) {
        items.addAll(bets);
        sortItems();
        // After adding 2 bets to 5, this reports positions 5 and 6 as inserted. A full change
        // notification follows, since sorting can also move the older bets.
        notifyItemRangeInserted(items.size() - bets.size(), bets.size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class BetGameViewHolder extends RecyclerView.ViewHolder {
        private Handler handler = new Handler();
        public ViewGroup container;
        public TextView number;
        public TextView timeRemaining;
        public TextView betIn;
        public TextView betOut;
        public TextView countUnmasker;
        /**
         * Non-null from startTimer until it is cancelled on rebind or detach. It stays set after
         * the countdown finishes.
         */
        private CountDownTimer timer;
        /**
         * The bet whose countdown this row shows, or null for expired or finished bets, which show
         * a date instead.
         */
        private GameBet activeBet;
        private boolean paused;
        /**
         * Milliseconds left. It is updated on each tick and used as the starting length whenever a
         * timer is created.
         */
        private long timeLeft;
        private long id;

        public BetGameViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.steward_list_item_root);
            number = v.findViewById(R.id.gui_bet_menu_item_indexNumber);
            timeRemaining = v.findViewById(R.id.gui_bet_menu_item_time_remaining);
            betIn = v.findViewById(R.id.gui_bet_menu_item_bet_in);
            betOut = v.findViewById(R.id.gui_bet_menu_item_bet_out);
            countUnmasker = v.findViewById(R.id.gui_bet_menu_item_count_unmasker);
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    // Restarts from the bet's current time left rather than the stored value,
                    // because time passed while the row was detached. The null check avoids a
                    // second timer when bind already started one.
                    if (timer == null && activeBet != null) {
                        timeLeft = activeBet.getTimeLeft();
                        showTime(timeLeft);
                        startTimer();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            });
        }

        private void startTimer() {
            timer = new CountDownTimer(timeLeft, 1000) {
                @Override
                public void onTick(long l) {
                    if (paused) {
                        return;
                    }
                    timeLeft = l;
                    showTime(l);
                }

                @Override
                public void onFinish() {
                    timeLeft = 0;
                    timeRemaining.setText("...");
                }
            };
            timer.start();
        }

        /**
         * Formats milliseconds as hours:minutes:seconds, with hours not wrapped: 3,725,000 ms
         * gives 01:02:05 and 100 hours gives 100:00:00.
         */
        private void showTime(long millis) {
            long hours = TimeUnit.MILLISECONDS.toHours(millis);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1);
            String newTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            timeRemaining.setText(newTime);
        }

        // Later checks take precedence: lost, won, agreed, spies.
        private int backgroundColor(GameBet bet) {
            // A bet that is both won and agreed ends up as steward_won, because the won check runs
            // after the agreed one.
            int color = bet.hasSpies() ? R.color.unmasker_accepted_spy_bet : R.color.steward_placed_bet;
            color = bet.hasAgrees() ? R.color.unmasker_accepted_spy_and_steward : color;
            color = bet.isWon() ? R.color.steward_won : color;
            color = bet.isLost() ? R.color.steward_lose : color;
            return color;
        }

        public void bind(GameBet bet) {
            // A recycled holder may still run the countdown of the bet it showed before.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            String status = bet.getStatus();
            String spyNumber = String.format("%s", bet.getSpyName());

            // Expired or finished bets show their date and spy name with no timer. Other bets show
            // their status after "Spy" and count down from getTimeLeft.
            if (bet.isExpired() || bet.isFinished()) {
                activeBet = null;
                timeRemaining.setText(bet.getDateText());
                number.setText(spyNumber);
            } else {
                activeBet = bet;
                number.setText(String.format("Spy %s", status));
                timeLeft = bet.getTimeLeft();
                showTime(timeLeft);
                startTimer();
            }

            int unmaskers = bet.getAgreeCount();
            // Stake in is the own bet times the unmasker count, halved with integer division. Own
            // bet 100 with 3 unmaskers gives 150; own bet 5 with 1 gives 2.
            String betInStr = String.format(Locale.getDefault(), "%d", bet.getOwnBet() * unmaskers / 2);
            betOut.setText(String.valueOf(bet.getOwnBet()));
            betIn.setText(betInStr);
            // Zero unmaskers is shown as N rather than 0.
            countUnmasker.setText(unmaskers > 0 ? String.valueOf(unmaskers) : "N");
            id = bet.getId();
            int color = backgroundColor(bet);

            container.setBackgroundResource(color);
        }
    }
}
