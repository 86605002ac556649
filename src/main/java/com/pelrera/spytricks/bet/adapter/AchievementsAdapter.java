/*
 * Shows a list of Achievement objects in a RecyclerView, one row per entry, each with a star
 * image, a title, and either a progress bar or a finished value with a check mark. The holder
 * caches its child views once when it is created. onBindViewHolder reads the entry at the bound
 * position and drives the holder's views from it. The list is kept by reference, so callers must
 * notify the adapter after changing it.
 */
package com.pelrera.spytricks.bet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.Achievement;
import com.pelrera.spytricks.gui.ProgressBar;

import java.util.List;

public class AchievementsAdapter extends RecyclerView.Adapter<AchievementsAdapter.AchievementViewHolder> {
    private List<Achievement> achievements;

    public AchievementsAdapter(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    @Override
    public AchievementsAdapter.AchievementViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_achieve, viewGroup, false);
        return new AchievementsAdapter.AchievementViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AchievementViewHolder viewHolder, int i) {
        Achievement achievement = achievements.get(i);
        viewHolder.setStars(achievement.getStars());
        viewHolder.title.setText(achievement.getTitle());

        // Reaching or passing the maximum counts as complete. With progress 10 of max 10 the row
        // shows "10" and a check mark; with 3 of 10 it shows the bar at 3/10.
        if (achievement.getProgress() >= achievement.getMaxProgress()) {
            viewHolder.showValue(achievement.getProgress());
        } else {
            // Every visibility is set explicitly in both branches because a recycled holder may
            // still show the other state.
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.value.setVisibility(View.GONE);
            viewHolder.checkMark.setVisibility(View.GONE);
            viewHolder.progressBar.setMaxProgress(achievement.getMaxProgress());
            viewHolder.progressBar.setProgress(achievement.getProgress());
        }
    }

    @Override
    public int getItemCount() {
        return achievements.size();
    }

    class AchievementViewHolder extends RecyclerView.ViewHolder {
        ImageView star;
        TextView title;
        ProgressBar progressBar;
        TextView value;
        ImageView checkMark;

        AchievementViewHolder(View itemView) {
            super(itemView);
            star = itemView.findViewById(R.id.item_achieve_star);
            title = itemView.findViewById(R.id.item_achieve_title);
            progressBar = itemView.findViewById(R.id.item_achieve_progress_bar);
            value = itemView.findViewById(R.id.item_achieve_value);
            checkMark = itemView.findViewById(R.id.item_achieve_check_mark);
        }

        /**
         * Maps a star count of 0 to 3 to its drawable. Any other value leaves the image the holder
         * already had, which on a recycled row is the previous item's.
         */
        void setStars(int stars) {
            switch (stars) {
                case 0:
                    star.setImageResource(R.drawable.ic_star_zero);
                    break;
                case 1:
                    star.setImageResource(R.drawable.ic_star_one);
                    break;
                case 2:
                    star.setImageResource(R.drawable.ic_star_two);
                    break;
                case 3:
                    star.setImageResource(R.drawable.ic_star_three);
                    break;
                default:
                    break;
            }
        }

        void showValue(int val) {
            progressBar.setVisibility(View.GONE);
            value.setVisibility(View.VISIBLE);
            value.setText(String.valueOf(val));
            checkMark.setVisibility(View.VISIBLE);
        }
    }
}
