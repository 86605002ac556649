/*
 * Progress bar that widens an inner image in proportion to progress over maxProgress and labels
 * itself progress/maxProgress. Both setters refresh the text, but only setProgress resizes the
 * image. Setting the maximum first and then the progress therefore keeps the bar and the text in
 * step.
 */
package com.pelrera.spytricks.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrera.spytricks.R;

public class ProgressBar extends RelativeLayout {

    private ImageView progressImage;
    private TextView progressText;
    private int progress;
    private int maxProgress;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gui_progress_bar, this, true);

        progressImage = findViewById(R.id.progress_bar_progress);
        progressText = findViewById(R.id.progress_bar_text);
    }

    /**
     * Scales this view's own layout width, so its layout params must already hold a pixel width;
     * width 200 with progress 3 of 4 gives 150. A full bar uses the width minus 2, and when both
     * values are 0 that equality branch applies too. Other zero cases give width 0 rather than
     * using the NaN or infinite float ratio.
     */
    private void setupProgressBar(int progress) {
        float ratio = (float) progress / maxProgress;
        if (maxProgress == 0 || progress == 0) ratio = 0f;

        int newWidth = getLayoutParams().width;
        if (progress == maxProgress) {
            newWidth -= 2;
        } else {
            newWidth *= ratio;
        }

        // This cast requires the image's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams)
                progressImage.getLayoutParams();
        imageLayoutParams.width = newWidth;
        progressImage.setLayoutParams(imageLayoutParams);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int score) {
        this.maxProgress = score;
        setTitle("");
    }

    public void setProgress(int progress) {
        this.progress = progress;
        setupProgressBar(progress);
        setTitle("");
    }

    /**
     * The second setText overwrites the first, so the label always ends up as the counter, such as
     * 3/10.
     */
    public void setTitle(String title) {
        progressText.setText(title);
        progressText.setText(progress + "/" + maxProgress);
    }
}
