/*
 * Click listener that forwards each click to a wrapped listener and ignores clicks when that
 * listener is null; setupPhotoDialog uses it for the make-photo button.
 */
package com.pelrera.spytricks.helpers;

import android.view.View;

final class PhotoMakeClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;

    private PhotoMakeClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener wrap(View.OnClickListener listener) {
        return new PhotoMakeClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        if(listener != null)
            listener.onClick(v);
    }
}
