/*
 * A compound button that inflates its own layout holding an icon, a label and a background view.
 * At construction, styled attributes supply the text, the icon, a normal and a pressed background,
 * and a text size, and updateViews arranges the children once. Without an icon, the icon collapses
 * and the label fills the button, centered. Afterwards, callers switch between the two backgrounds
 * through setSelectedState, and the text setters hide the label whenever the text is empty.
 */
package com.pelrera.spytricks.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pelrera.spytricks.R;

public class AppButton extends LinearLayout {

    private ImageView icon;
    private TextView label;
    private View background;

    private String text;
    private int iconResId;
    private int backgroundRes;
    private int pressedBackgroundRes;
    private int textSize;

    public AppButton(Context context) {
        this(context, null);
    }

    public AppButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gui_app_button_layout, this, true);

        icon = findViewById(R.id.app_button_image);
        label = findViewById(R.id.app_button_text);
        background = findViewById(R.id.app_button_back);

        // loadAttributes must run before updateViews, which reads only the fields it fills; the
        // array is recycled as soon as it has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseButton);
        loadAttributes(typedArray);
        typedArray.recycle();
        updateViews();
    }

    private void loadAttributes(TypedArray typedArray) {
        // Indexes are positions in the BaseButton styleable array; -1 marks an unset icon or text
        // size and is tested in updateViews.
        text = typedArray.getString(3);
        iconResId = typedArray.getResourceId(0, -1);
        backgroundRes = typedArray.getResourceId(1, R.drawable.app_button);
        pressedBackgroundRes = typedArray.getResourceId(2, R.drawable.app_button_pressed);
        textSize = typedArray.getInt(4, -1);
    }

    private void updateViews() {
        background.setBackgroundResource(backgroundRes);

        if (iconResId != -1) {
            icon.setImageResource(iconResId);
            // With an icon present, a null or empty text hides the label so the icon stands alone.
            if (text == null || text.equals("")) {
                label.setVisibility(GONE);
            } else {
                label.setText(text);
            }
        } else {
            icon.setVisibility(GONE);
            // Zero width, height and weight keep the hidden icon from taking room, while weight 1
            // and MATCH_PARENT let the label take the whole button.
            TableLayout.LayoutParams imageLayoutParams = new TableLayout.LayoutParams(0, 0, 0);
            icon.setLayoutParams(imageLayoutParams);

            TableLayout.LayoutParams textLayoutParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
            textLayoutParams.gravity = Gravity.CENTER;
            label.setGravity(Gravity.CENTER);
            label.setLayoutParams(textLayoutParams);
            label.setText(text);
        }

        // The size goes to setTextSize(float), which reads it as scaled pixels, so an attribute of
        // 14 gives 14sp.
        if (textSize != -1) {
            label.setTextSize(textSize);
        }
    }

    public void setPressedBackground() {
        background.setBackgroundResource(pressedBackgroundRes);
    }

    public void setNormalBackground() {
        background.setBackgroundResource(backgroundRes);
    }

    /**
     * Returns null whenever the label is hidden, for example after setText(""), rather than the
     * stored text.
     */
    public String getText() {
        String result = null;

        if (label.getVisibility() == VISIBLE) {
            result = label.getText().toString();
        }

        return result;
    }

    /**
     * Only swaps the image and shows it; any zero layout params set by updateViews stay as they
     * are.
     */
    public void setBaseIcon(int icon) {
        this.icon.setImageResource(icon);
        this.icon.setVisibility(VISIBLE);
    }

    public void setSelectedState(boolean selectedState) {
        if (selectedState) {
            setPressedBackground();
        } else {
            setNormalBackground();
        }
    }

    /**
     * Always shows the label, even for an empty string resource, whereas setText(String) hides the
     * label for null or "".
     */
    public void setText(int stringRes) {
        label.setText(stringRes);
        label.setVisibility(VISIBLE);
    }

    public void setText(String text) {
        if (text == null || text.equals("")) {
            label.setVisibility(GONE);
        } else {
            label.setText(text);
            label.setVisibility(VISIBLE);
        }
    }
}
