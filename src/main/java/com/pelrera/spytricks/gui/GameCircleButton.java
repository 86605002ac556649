/*
 * A circular version of the game button that reads the same GameButton styleable attributes. Image
 * and counter sizes are converted to pixels once, at load time, through AppUtils.dpToPx, and are
 * then written into the children's FrameLayout params. The background is drawn by a
 * CircleImageView. The counter setters recolor the badge and change the image only when
 * useSelectedImage is set, and no method here alters the highlighted flag that isActivated
 * returns.
 */
package com.pelrera.spytricks.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GameCircleButton extends RelativeLayout {

    private TextView counter;

    public ImageView image;
    private RelativeLayout root;
    private boolean highlighted = false;
    private int backgroundRes;
    private int pressedBackgroundRes;
    public int highlightImage;
    public int defaultImage;

    private boolean counterVisible;
    private boolean useSelectedImage;
    public int selectedImage;
    private CircleImageView background;

    /**
     * -1 means keep the layout's own size; the apply methods only write values that are >= 0.
     */
    private int imageWidth = -1;
    private int imageHeight = -1;
    private int secondaryWidth = 0;
    private int secondaryHeight = 0;

    private int counterWidth = -1;
    private int counterHeight = -1;

    public GameCircleButton(Context context) {
        this(context, null);
    }

    public GameCircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gui_circled_button_game, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameButton);
        loadAttributes(typedArray);
        typedArray.recycle();

        setupViews();
        setClickable(true);
    }

    private void loadAttributes(TypedArray typedArray) {
        defaultImage = typedArray.getResourceId(6, 0);
        highlightImage = typedArray.getResourceId(7, defaultImage);
        counterVisible = typedArray.getBoolean(4, false);
        backgroundRes = typedArray.getResourceId(2, R.drawable.app_game_button);
        pressedBackgroundRes = typedArray.getResourceId(3, R.drawable.game_button_pressed);
        useSelectedImage = typedArray.getBoolean(11, false);
        selectedImage = typedArray.getResourceId(8, defaultImage);

        // Unlike GameButton, the pixel conversion happens here rather than when the size is
        // applied, and the float is truncated before it is converted.
        imageWidth = AppUtils.dpToPx((int)typedArray.getFloat(10, -1),getContext());
        imageHeight = AppUtils.dpToPx((int)typedArray.getFloat(9, -1),getContext());

        secondaryWidth = (int) typedArray.getFloat(1, 0);
        secondaryHeight = (int) typedArray.getFloat(0, 0);

        // Counter sizes are read with getInteger, while image sizes are read with getFloat.
        counterWidth = AppUtils.dpToPx(typedArray.getInteger(12, -1), getContext());
        counterHeight = AppUtils.dpToPx(typedArray.getInteger(5, -1), getContext());

    }

    private void setupViews() {
        image = findViewById(R.id.app_game_button_image);
        image.setImageResource(defaultImage);

        root = findViewById(R.id.app_game_button_root);

        counter = findViewById(R.id.game_button_counter);
        background = findViewById(R.id.background);

        if (!counterVisible) {
            counter.setVisibility(INVISIBLE);
        }

        // Order of setup: the sizes and background are applied after the views are looked up,
        // since each apply method writes into those children.
        onStateChanged();
        applyCounterSize();
        applyImageSize();
        applyBackground();
    }

    private void applyCounterSize() {
        // The cast requires the counter's parent in the inflated layout to be a FrameLayout; any
        // other parent throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) counter.getLayoutParams();
        if (counterWidth >= 0) {
            params.width = counterWidth;
        }

        if (counterHeight >= 0) {
            params.height = counterHeight;
        }

        // Writing the params back through setLayoutParams makes the new width and height take
        // effect in the next layout pass.
        counter.setLayoutParams(params);
        counter.invalidate();
    }

    private void applyImageSize() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
        if (imageWidth >= 0) {
            params.width = imageWidth;
        }

        if (imageHeight >= 0) {
            params.height = imageHeight;
        }

        image.setLayoutParams(params);
        image.invalidate();
    }

    private void applyBackground() {
        // bg_mortar is set as the view's own background and the image is cleared; any other
        // resource becomes the image drawable, which CircleImageView crops to a circle.
        if(R.drawable.bg_mortar == backgroundRes) {
            background.setBackgroundResource(backgroundRes);
            background.setImageDrawable(null);
        }
        else {
            background.setImageDrawable(ContextCompat.getDrawable(getContext(), backgroundRes));
        }
    }

    public void onStateChanged() {
        // NOP
    }

    public int getCounterValue() {
        // Throws NumberFormatException when the badge text is not an integer, for example after
        // setTextCount with non-numeric text.
        return Integer.valueOf(counter.getText().toString());
    }

    @Override
    public boolean isActivated() {
        // highlighted is never assigned after its initializer, so this returns false.
        return highlighted;
    }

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
     * Unlike GameButton, a count of 0 leaves the image alone, a nonzero count changes it only when
     * useSelectedImage is set, and no sizes change.
     */
    public void setCounter(int count) {
        if (count == 0) {
            counter.setBackgroundResource(R.drawable.app_game_button_counter_red);
        } else {
            counter.setBackgroundResource(R.drawable.app_game_counter_blue);
            if (useSelectedImage) {
                image.setImageResource(selectedImage);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

        counter.setText(String.valueOf(count));
        onStateChanged();
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE directly and does not update counterVisible.
     */
    public void setCounterVisibility(int visibility) {
        counter.setVisibility(visibility);
    }

    public void setSpiesCounter(int count) {
        // Zero gives a red badge, 1 gives green and any other value gives blue; the image changes
        // only for nonzero counts and only with useSelectedImage set.
        if (count == 0) {
            counter.setBackgroundResource(R.drawable.app_game_button_counter_red);
        } else if (count == 1){
            counter.setBackgroundResource(R.drawable.app_game_button_counter_green);
            if (useSelectedImage) {
                image.setImageResource(selectedImage);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else {
            counter.setBackgroundResource(R.drawable.app_game_counter_blue);
            if (useSelectedImage) {
                image.setImageResource(selectedImage);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
        counter.setText(String.valueOf(count));
        onStateChanged();
    }

    /**
     * Shows arbitrary text on a blue badge and, unlike the other setters, does not call
     * onStateChanged.
     */
    public void setTextCount(String s) {
        counter.setBackgroundResource(R.drawable.app_game_counter_blue);
        counter.setText(s);
    }
}
