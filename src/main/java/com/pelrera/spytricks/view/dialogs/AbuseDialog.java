/*
 * Wraps a report dialog with a text field and send and cancel buttons. The base constructor
 * inflates abuse_dialog and binds the views. Callers then set the listeners, optionally set text
 * and call show, and read the typed text back through inflateDialog. Cancel closes the dialog
 * after its listener runs, while send leaves it open.
 */
package com.pelrera.spytricks.view.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.SoundPlayer;

public class AbuseDialog extends DialogBase{

    /**
     * Package-visible so the send and cancel handlers can hide the keyboard for this field.
     */
    EditText abuseEdit;

    private Button sendButton;
    private Button cancelButton;

    public AbuseDialog(Context context, SoundPlayer presenter) {
        super(context, presenter, null);
    }

    /**
     * This is separate from the private base method of the same name and only returns the current
     * text.
     */
    public String inflateDialog() {
        return abuseEdit.getText().toString();
    }

    @Override
    protected void bindViews(View content) {
        abuseEdit = content.findViewById(R.id.abuse_edit);
        sendButton = content.findViewById(R.id.abuse_send);
        cancelButton = content.findViewById(R.id.abuse_cancel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abuse_dialog;
    }

    public void setText(String text)
    {
        abuseEdit.setText(text);
    }

    public void show() {
        dialog.show();
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(AbuseCancelClickListener.create(this, listener));
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setSendListener(View.OnClickListener listener) {
        sendButton.setOnClickListener(AbuseSendClickListener.create(this, listener));
    }
}
