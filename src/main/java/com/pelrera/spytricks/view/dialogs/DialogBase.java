/*
 * Base for the app's dialogs. The constructor stores the context, sound player and preferences,
 * inflates the subclass layout, wraps it in a Dialog using DialogTheme, and then hands the content
 * view to bindViews.
 */
package com.pelrera.spytricks.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.helpers.SoundPlayer;

public abstract class DialogBase{

    protected Context context;
    protected Dialog dialog;
    protected SoundPlayer presenter;
    protected UserPreferences settings;


    public DialogBase(Context context, SoundPlayer playSoundPresenter, UserPreferences settings) {
        this.context = context;
        this.presenter = playSoundPresenter;
        this.settings = settings;
        // bindViews runs here, before the subclass constructor body. Subclass view fields
        // therefore must not have initializers, or those would overwrite the bound views. settings
        // may be null, as several subclasses pass.
        inflateDialog();
    }

    private void inflateDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(getLayoutId(), null);
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(content);
        bindViews(content);
    }

    protected abstract void bindViews(View content);
    protected abstract int getLayoutId();
}
