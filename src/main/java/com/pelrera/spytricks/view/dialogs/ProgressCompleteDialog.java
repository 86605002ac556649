/*
 * Shows an achievement-progress dialog with a title, a progress bar, a star icon and a horizontal
 * list of prizes. bindViews finds the views in the layout named by getLayoutId, and bindState then
 * fills them from an AchievementProgress. The set*ClickListener methods wrap caller listeners so
 * that each button plays a sound and dismisses the dialog. inflateDialog displays the dialog and
 * restarts it if it is already on screen.
 */
package com.pelrera.spytricks.view.dialogs;

import com.crashlytics.android.Crashlytics;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.AchievementProgress;
import com.pelrera.spytricks.g.stats.ArtCounter;
import com.pelrera.spytricks.bet.adapter.ArtCounterAdapter;
import com.pelrera.spytricks.gui.ProgressBar;
import com.pelrera.spytricks.helpers.SoundPlayer;

import java.util.List;

public class ProgressCompleteDialog extends DialogBase {

    private ImageView starImage;
    private TextView titleText;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private Button closeButton;
    private Button profileButton;


    public ProgressCompleteDialog(Context context, SoundPlayer player) {
        super(context, player, null);
    }

    private void setupRecyclerView(List<ArtCounter> prizes) {
        ArtCounterAdapter adapter = new ArtCounterAdapter(prizes);
        // The list is horizontal and not reversed. Each bindState creates a new adapter, which
        // replaces the previous prize list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void inflateDialog() {
        try {
            // A dialog that is already visible is dismissed first, so show starts it afresh. Any
            // exception is logged to Crashlytics instead of propagating.
            if (dialog.isShowing()) dismiss();
            dialog.show();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void setProfileClickListener(View.OnClickListener listener) {
        profileButton.setOnClickListener(ProfileClickListener.create(this,listener));
    }

    @Override
    protected void bindViews(View v) {
        titleText  = v.findViewById(R.id.progress_title);
        starImage = v.findViewById(R.id.progress_star);
        profileButton = v.findViewById(R.id.progress_profile);
        recyclerView = v.findViewById(R.id.recycler_view);
        closeButton = v.findViewById(R.id.progress_close);
        progressBar = v.findViewById(R.id.progress_bar);
    }

    public void bindState(AchievementProgress achivmient) {
        titleText.setText(achivmient.getTitle());
        progressBar.setMaxProgress(achivmient.getMaxCount());
        progressBar.setProgress(achivmient.getCount());

        // Star values 0, 1 and 2 map to the one-, two- and three-star icons. Any other value
        // leaves res at 0, which sets no image.
        int res = 0;
        switch (achivmient.getStar()) {
            case 0:
                res = R.drawable.ic_star_one;
                break;
            case 1:
                res = R.drawable.ic_star_two;
                break;
            case 2:
                res = R.drawable.ic_star_three;
                break;
        }

        starImage.setImageResource(res);
        setupRecyclerView(achivmient.getPrizes());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gui_progress_complete;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(CloseClickListener.create(this,listener));
    }
}
