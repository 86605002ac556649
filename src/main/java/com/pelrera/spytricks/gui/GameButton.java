/*
 * A game control view that inflates a layout holding an image, a counter badge and a root
 * background. Styled attributes supply a default, a highlight and a selected image, a normal and a
 * pressed background, and icon sizes in dp for the inactive and active states. applyHighlight
 * swaps the background and, optionally, the image, and it records the highlighted flag that
 * isActivated returns. The counter setters pick the badge color and the image from the count.
 * onStateChanged does nothing here and is called after each visual change, so subclasses can react
 * to it.
 */
package com.pelrera.spytricks.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrera.spytricks.R;

public class GameButton extends RelativeLayout {

    private TextView counter;
    public ImageView image;
    private RelativeLayout root;
    /**
     * Backs the isActivated override; it is false during construction, so setupViews always
     * applies the inactive size.
     */
    private boolean highlighted = false;
    private int backgroundRes;
    private int pressedBackgroundRes;
    public int highlightImage;
    public int defaultImage;
    private boolean counterVisible;
    private boolean useSelectedImage;
    public int selectedImage;

    private int inactiveWidth = 0;
    private int inactiveHeight = 0;

    private int activeWidth = 0;
    private int activeHeight = 0;

    public GameButton(Context context) {
        this(context, null);
    }

    public GameButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gui_button_game, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameButton);
        loadAttributes(typedArray);
        typedArray.recycle();

        setupViews();
        setClickable(true);
    }

    private void loadAttributes(TypedArray typedArray) {
        defaultImage = typedArray.getResourceId(6, 0);
        // The highlight and selected images fall back to defaultImage, so when those attributes
        // are unset, switching state shows no change of image.
        highlightImage = typedArray.getResourceId(7, defaultImage);
        counterVisible = typedArray.getBoolean(4, false);
        backgroundRes = typedArray.getResourceId(2, R.drawable.app_game_button);
        pressedBackgroundRes = typedArray.getResourceId(3, R.drawable.game_button_pressed);
        useSelectedImage = typedArray.getBoolean(11, false);
        selectedImage = typedArray.getResourceId(8, defaultImage);

        // Sizes are read as floats and truncated, so 24.7 becomes 24; setIconSize treats them as
        // dp, and 0 means unset.
        inactiveWidth = (int) typedArray.getFloat(10, 0);
        inactiveHeight = (int) typedArray.getFloat(9, 0);

        // Index 1 holds the active width and index 0 the active height.
        activeWidth = (int) typedArray.getFloat(1, 0);
        activeHeight = (int) typedArray.getFloat(0, 0);
    }

    private void setupViews() {
        image = findViewById(R.id.app_game_button_image);
        image.setImageResource(defaultImage);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        root = findViewById(R.id.app_game_button_root);
        root.setBackgroundResource(backgroundRes);

        counter = findViewById(R.id.game_button_counter);

        // INVISIBLE keeps the badge's space in the layout, whereas setHasCounter(false) uses GONE
        // and frees it.
        if (!counterVisible) {
            counter.setVisibility(INVISIBLE);
        }

        onStateChanged();

        if (isActivated()) {
            applyActiveSize();
        } else {
            applyInactiveSize();
        }
    }

    private void applyInactiveSize() {
        // Both dimensions must be positive; otherwise the image keeps the size the layout gave it.
        if (inactiveWidth > 0 && inactiveHeight > 0) {
            setIconSize(inactiveWidth, inactiveHeight);
        }
    }

    private void applyActiveSize() {
        if (activeWidth > 0 && activeHeight > 0) {
            setIconSize(activeWidth, activeHeight);
        }
    }

    public void onStateChanged() {
        // NOP
    }

    /**
     * Converts dp to pixels with the screen density, so 24 at density 2.0 becomes 48 px; it
     * mutates the existing params and then requests a new layout.
     */
    public void setIconSize(int width, int height) {
        float mDensity = getContext().getResources().getDisplayMetrics().density;
        image.getLayoutParams().width = (int) (width * mDensity);
        image.getLayoutParams().height = (int) (height * mDensity);
        image.requestLayout();
    }

    /**
     * With image false only the background changes; the icon size is never touched here.
     */
    public void applyHighlight(boolean highlight, boolean image) {
        highlighted = highlight;
        if (highlight) {
            root.setBackgroundResource(pressedBackgroundRes);
            if (image) {
                this.image.setImageResource(highlightImage);
            }
        } else {
            root.setBackgroundResource(backgroundRes);
            if (image) {
                this.image.setImageResource(defaultImage);
            }
        }
        onStateChanged();
        // The scale type is set again after the image swap so the new image stays fitted and
        // centered.
        this.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public int getCounterValue() {
        // Parses the badge text and throws NumberFormatException when that text is not an integer.
        return Integer.valueOf(counter.getText().toString());
    }

    @Override
    public boolean isActivated() {
        return highlighted;
    }

    /**
     * A blue badge for read messages and a red badge for unread ones; neither method changes the
     * image or the size.
     */
    public void setCountReadedMessage(int count) {
        counter.setBackgroundResource(R.drawable.app_game_counter_blue);
        counter.setText(String.valueOf(count));
        onStateChanged();
    }

    public void setCountUnreadMessage(int count) {
        counter.setBackgroundResource(R.drawable.app_game_button_counter_red);
        counter.setText(String.valueOf(count));
        onStateChanged();
    }

    /**
     * Zero gives a red badge, the default image and the inactive size; any other value, including
     * a negative one such as -1, gives a blue badge, the highlight image (or the selected image
     * when useSelectedImage is set) and the active size.
     */
    public void setCounter(int count) {
        if (count == 0) {
            counter.setBackgroundResource(R.drawable.app_game_button_counter_red);
            image.setImageResource(defaultImage);
            applyInactiveSize();
        } else {
            counter.setBackgroundResource(R.drawable.app_game_counter_blue);
            image.setImageResource(highlightImage);
            if (useSelectedImage) {
                image.setImageResource(selectedImage);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            applyActiveSize();
        }

        counter.setText(String.valueOf(count));
        onStateChanged();
    }

    public void setHasCounter(boolean hasCounter) {
        // counterVisible is read only in setupViews, so changing it here affects only the badge's
        // visibility now.
        this.counterVisible = hasCounter;
        counter.setVisibility(hasCounter ? VISIBLE : GONE);
    }

    public void setHighlight(boolean highlight) {
        applyHighlight(highlight, true);
    }
    /**
     * Also overwrites highlightImage and selectedImage so that later highlight or counter calls
     * keep this image; defaultImage is untouched, so a count of 0 or removing the highlight
     * restores the original image.
     */
    public void setImageButton(int imageRes) {
        this.image.setImageResource(imageRes);
        this.highlightImage = imageRes;
        this.selectedImage = imageRes;
    }

    /**
     * Zero gives a red badge and the default image, 1 gives a green badge and the spy icon, and
     * any other value gives a blue badge and the switch icon; for nonzero counts useSelectedImage
     * overrides the icon, and unlike setCounter the icon size is left unchanged.
     */
    public void setSpiesCounter(int count) {
        if (count == 0) {
            counter.setBackgroundResource(R.drawable.app_game_button_counter_red);
            image.setImageResource(defaultImage);
        } else if (count == 1){
            counter.setBackgroundResource(R.drawable.app_game_button_counter_green);
            image.setImageResource(R.drawable.ic_game_spy);
            if (useSelectedImage) {
                image.setImageResource(selectedImage);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else {
            image.setImageResource(R.drawable.ic_game_spy_switch);
            counter.setBackgroundResource(R.drawable.app_game_counter_blue);
            image.setImageResource(R.drawable.ic_game_spy_switch);
            if (useSelectedImage) {
                image.setImageResource(selectedImage);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
        counter.setText(String.valueOf(count));
        onStateChanged();
    }
}
