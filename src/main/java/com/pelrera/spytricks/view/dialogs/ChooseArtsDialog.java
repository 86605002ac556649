/*
 * Lets the player pick one art from a grid. The base constructor inflates and binds the views,
 * then setupGrid fills the grid from ArtType.listAvailable(false) and sends item clicks to setArt,
 * which shows the art's description and records the choice. OK plays a click and calls the
 * caller's listener without closing the dialog; back plays the back sound, hides the dialog and
 * then calls its listener. getSelectedArt returns the last art picked.
 */
package com.pelrera.spytricks.view.dialogs;

import com.crashlytics.android.Crashlytics;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.adapter.ArtGridAdapter;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.helpers.SoundPlayer;

public class ChooseArtsDialog extends DialogBase {

    private GridView gridView;
    private TextView descriptionView;
    private Button okButton;
    private Button backButton;

    /**
     * Null until a grid item is clicked; the value is kept across hide and show.
     */
    private ArtType selectedArt;

    public ChooseArtsDialog(Context context, SoundPlayer presenter) {
        super(context, presenter, null);
        // Must run after super, because gridView is only bound inside the base constructor.
        setupGrid();
    }

    void setArt(ArtType artType) {
        descriptionView.setText(artType.descriptionRes);
        selectedArt = artType;
    }

    private void setupGrid(){
        ArtGridAdapter adapter = new ArtGridAdapter(context, ArtType.listAvailable(false));
        adapter.setItemClickListener(ArtSelectListener.create(this));
        gridView.setAdapter(adapter);
    }

    /**
     * This is not the private base method of the same name. It only shows the dialog, hiding it
     * first if it is already visible, and reports any failure to Crashlytics.
     */
    public void inflateDialog() {
        try {
            if(dialog.isShowing())
                hide();
            dialog.show();
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void bindViews(View content) {
        gridView = content.findViewById(R.id.chooise_arts_grid_view);
        descriptionView = content.findViewById(R.id.chooise_art_description);
        okButton = content.findViewById(R.id.chooise_art_ok);
        backButton = content.findViewById(R.id.chooise_art_back);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chooise_arts;
    }

    public void setOkListener(View.OnClickListener listener) {
        okButton.setOnClickListener(ChooseArtsOkClickListener.create(this, listener));
    }

    public void hide() {
        dialog.hide();
    }

    public void setBackListener(View.OnClickListener listener) {
        backButton.setOnClickListener(ChooseArtsBackClickListener.create(this, listener));
    }

    public ArtType getSelectedArt() {
        return selectedArt;
    }
}
