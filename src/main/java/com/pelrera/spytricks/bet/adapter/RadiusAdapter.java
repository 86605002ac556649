/*
 * Lists Tally values as radius buttons in a RecyclerView. Each button is labelled with the value
 * divided by 1000 to one decimal, and inactive ones are greyed out. A tap goes through
 * RadiusClickListener to the RxJava Observer set with setSubject, which receives that tally.
 * DividerDecoration is a separate item decoration that draws a divider under every visible row.
 */
package com.pelrera.spytricks.bet.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import io.reactivex.Observer;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.Tally;

import java.util.List;

public class RadiusAdapter extends RecyclerView.Adapter<RadiusAdapter.RadiusViewHolder> {
    private List<Tally> tallies;
    /**
     * Package-visible so RadiusClickListener can emit to it; while it is null, taps do nothing.
     */
    Observer<Tally> subject;

    public RadiusAdapter(List<Tally> tallies) {
        this.tallies = tallies;
    }

    @Override
    public RadiusAdapter.RadiusViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_choose_radius, viewGroup, false);
        return new RadiusAdapter.RadiusViewHolder(v);
    }

    public void setSubject(Observer<Tally> subject) {
        this.subject = subject;
    }

    @Override
    public void onBindViewHolder(RadiusViewHolder viewHolder, int i) {
        Tally tally = tallies.get(i);
        // 1500 becomes 1.5 and 500 becomes 0.5. String.format uses the default locale, so the
        // decimal mark may be a comma.
        float kilometers = (float) tally.getValue() / 1000f;
        String titleStr = String.format("%.1f", kilometers) + " КМ";
        viewHolder.title.setText(titleStr);
        viewHolder.title.setOnClickListener(RadiusClickListener.create(this, tally));

        // Both branches set a colour, so a recycled button never keeps the grey from an inactive
        // tally.
        if (!tally.isActive()) {
            viewHolder.title.setTextColor(Color.GRAY);
        } else {
            viewHolder.title.setTextColor(viewHolder.defaultTextColors);
        }
    }

    @Override
    public int getItemCount() {
        return tallies.size();
    }

    class RadiusViewHolder extends RecyclerView.ViewHolder {
        Button title;
        ColorStateList defaultTextColors;

        RadiusViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.radius_title);
            // Captured before any bind can grey the text, so it holds the layout's own colours for
            // active tallies.
            defaultTextColors = title.getTextColors();
        }
    }

    public static class DividerDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;

        public DividerDecoration(Context context) {
            divider = ContextCompat.getDrawable(context, R.drawable.divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
