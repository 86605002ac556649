/*
 * Compound view showing a mine counter badge; every constructor inflates its layout into it. The
 * view keeps the last count it was given. setCount stores that number, prints it in the counter
 * label and switches the badge between a red background for zero and a blue one for any other
 * value.
 */
package com.pelrera.spytricks.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelrera.spytricks.R;

public class MineMortar extends FrameLayout {

    private TextView counterText;
    private View mineRoot;
    private int count;

    public MineMortar(Context context) {
        super(context);
        inflateLayout();
    }

    public MineMortar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public MineMortar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public MineMortar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }

    /**
     * Shared by all four constructors, so the view gets the same child views whether it is created
     * from code or from XML.
     */
    private void inflateLayout() {
        final Context context = getContext();
        final LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gui_mine, this, true);
        mineRoot = findViewById(R.id.mine_root);
        counterText = findViewById(R.id.mine_counter);
    }

    public int getCountMine() {
        return count;
    }

    /**
     * Only exactly zero picks the red badge; negative values get the blue one, as positive counts
     * do.
     */
    public void setCount(int value) {
        count = value;

        if (count == 0) {
            counterText.setBackgroundResource(R.drawable.app_game_button_counter_red);
        } else {
            counterText.setBackgroundResource(R.drawable.app_game_counter_blue);
        }

        counterText.setText(String.valueOf(count));
    }
}
