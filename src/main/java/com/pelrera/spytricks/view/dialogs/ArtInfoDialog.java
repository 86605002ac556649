/*
 * Shows a card for one art type. The base constructor inflates the layout and calls bindViews,
 * which wires the OK and buy buttons. The constructor then stores the art, and populate fills in
 * the name, two description texts, the owned and maximum counts and the icon from UserPreferences.
 * OK plays the back sound and closes the dialog; buy closes it and then forwards to the listener
 * that setBuyListener last stored. Callers then call show, and can hide the buy button with
 * setBuyVisibility.
 */
package com.pelrera.spytricks.view.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.gui.AppButton;
import com.pelrera.spytricks.helpers.SoundPlayer;

public class ArtInfoDialog extends DialogBase {

    private AppButton artImage;
    private TextView nameView;
    private TextView mainDescriptionView;
    private TextView additionalDescriptionView;
    private TextView countView;
    private TextView maxCountView;
    private Button buyButton;

    /**
     * Package-visible so ArtInfoBuyClickListener reads it at click time; when it is null, the buy
     * button only closes the dialog.
     */
    View.OnClickListener buyListener;

    private ArtType art;

    public ArtInfoDialog(Context context, SoundPlayer presenter, UserPreferences settings, ArtType art) {
        super(context, presenter, settings);
        this.art = art;
        // populate must run after super, because the views it writes are bound during the base
        // constructor, and after art is set. settings must be non-null here, since populate reads
        // the counts from it.
        populate();
    }

    private void populate() {
        // Art types not matched below keep both descriptions empty.
        String main = "";
        String additional = "";
        int count = settings.getArtCount(art.id);
        int max = settings.getMaxArtCount(art.id);
        // Description texts depend on the art type
        if (art == ArtType.ART_TYPE_GHOST)
        {
            main = context.getString(R.string.count_usable);
            additional = context.getString(R.string.count_accumulate_grow_max);
        }
        else if (art == ArtType.ART_TYPE_INVISIBLE)
        {
            main = context.getString(R.string.count_invisable_from_mine_spy);
            additional = context.getString(R.string.count_accumulate_minute_max);
        }
        else if (art == ArtType.ART_TYPE_POCKET)
        {
            main = context.getString(R.string.count_max_grow_art_spy);
            additional = context.getString(R.string.count_accumulate_pocket_max);
        }
        else if (art == ArtType.ART_TYPE_PROTECTION_MINES)
        {
            main = context.getString(R.string.count_max_defend_mine_spy);
            additional = context.getString(R.string.count_accumulate_defend_max);
        }
        else if (art == ArtType.ART_TYPE_TELEPORT)
        {
            main = context.getString(R.string.count_max_teleport_mine_spy);
            additional = context.getString(R.string.count_accumulate_max);
        }
        else if (art == ArtType.ART_TYPE_MINES)
        {
            main = context.getString(R.string.count_usable);
            additional = context.getString(R.string.count_accumulate_grow_max);
        }
        nameView.setText(art.nameRes);
        mainDescriptionView.setText(main);
        additionalDescriptionView.setText(additional);
        // Concatenating with an empty string turns the count into a String, so setText shows the
        // number instead of treating it as a string resource id.
        countView.setText(""+count);
        maxCountView.setText(""+max);
        artImage.setBaseIcon(art.chooseIconRes);
    }

    @Override
    protected void bindViews(View content) {
        Button okBtn = content.findViewById(R.id.art_info_ok);
        // The listeners receive this before the subclass constructor body has run; they only call
        // back into the dialog when clicked.
        okBtn.setOnClickListener(ArtInfoOkClickListener.create(this));
        artImage = content.findViewById(R.id.art_info_image);
        nameView = content.findViewById(R.id.art_info_name);
        mainDescriptionView = content.findViewById(R.id.art_info_main_description);
        additionalDescriptionView = content.findViewById(R.id.art_info_additional_description);
        countView = content.findViewById(R.id.art_info_count);
        maxCountView = content.findViewById(R.id.art_info_max_count);

        buyButton = content.findViewById(R.id.buy_art);
        buyButton.setOnClickListener(ArtInfoBuyClickListener.create(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_art_info;
    }

    public void show(View view) {
        dialog.show();
    }

    /**
     * Closes the dialog with dismiss; both the OK and buy handlers call it. It is separate from
     * the private base method of the same name.
     */
    public void inflateDialog() {
        dialog.dismiss();
    }

    public ArtType getArt() {
        return art;
    }

    public  void setBuyListener(View.OnClickListener listener){
        buyListener = listener;
    }

    public void setBuyVisibility(int visibility) {
        buyButton.setVisibility(visibility);
    }
}
