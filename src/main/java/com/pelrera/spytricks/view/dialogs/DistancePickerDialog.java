/*
 * Dialog that maps NumberPicker positions 0 to n-1 onto an array of arbitrary values. bindViews
 * finds the views in the layout named by getLayoutId, and every setter uses those views, so
 * setters must run after bindViews. Callers then call setValues, and optionally setSelectedIndex
 * and setHeader, attach listeners and call show. The confirm and cancel wrappers hide the dialog
 * after their callbacks.
 */
package com.pelrera.spytricks.view.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.SoundPlayer;

/**
 * {@link DialogBase} implementation with a number picker for choosing a distance setting
 */
public class DistancePickerDialog extends DialogBase {

    private TextView headerText;

    private NumberPicker picker;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * Index i in this array corresponds to picker position i and to label i.
     */
    private Object[] values;

    public DistancePickerDialog(Context context, SoundPlayer player) {
        super(context, player, null);
    }

    public Object getSelectedValue() {
        // Example: with values {100, 500, 1000} and the picker on 1, this returns 500.
        return values[picker.getValue()];
    }

    public void setSelectedIndex(final int index){
        picker.setValue(index);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(ConfirmClickListener.create(this,listener));
    }

    @Override
    protected void bindViews(View v) {
        headerText = v.findViewById(R.id.settings_distance_picker_header);
        picker = v.findViewById(R.id.settings_distance_picker);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling rather than typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        confirmButton = v.findViewById(R.id.settings_distance_picker_confirm);
        cancelButton = v.findViewById(R.id.settings_distance_picker_cancel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.distance_snack_bar;
    }

    public void setHeader(final String header) {
        headerText.setText(header);
    }

    public void setValues(final Object[] values) {
        this.values = values;
        String[] strings = new String[values.length];
        int i = 0;
        for (final Object value: values)
            strings[i++] = String.valueOf(value);
        // The old labels are cleared first so the old array is never indexed with the new range.
        // Min 0 and max length minus 1 then match the new labels. An empty array gives a max of
        // -1, which NumberPicker rejects.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(strings.length - 1);
        picker.setDisplayedValues(strings);
    }

    public int getSelectedIndex(){
        return picker.getValue();
    }

    public void show(){
        dialog.show();
    }

    public void setCancelClickListener(View.OnClickListener listener){
        cancelButton.setOnClickListener(CancelClickListener.create(this,listener));
    }

    public void hide(){
        // hide keeps the dialog so the same instance can be shown again, unlike dismiss.
        dialog.hide();
    }
}
