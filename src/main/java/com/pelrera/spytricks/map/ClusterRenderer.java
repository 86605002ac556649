/*
 * Gives each map marker cluster a round badge with its marker count drawn in the centre. The badge
 * colour is the text after the last underscore of the first marker's title, with a fixed fallback
 * colour when parsing fails. One ClusterOptions object is built in the constructor, and each call
 * sets a new icon on it and returns it.
 */
package com.pelrera.spytricks.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.LruCache;

import com.androidmapsextensions.ClusterOptions;
import com.androidmapsextensions.ClusterOptionsProvider;
import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.pelrera.spytricks.R;

import java.util.List;

public class ClusterRenderer implements ClusterOptionsProvider {
    private static final int[] BUCKETS = new int[] { 10, 100, 1000, 10000, Integer.MAX_VALUE };

    private LruCache<Integer, BitmapDescriptor> iconCache = new LruCache<>(128);
    private Bitmap clusterIcon;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect textBounds = new Rect();
    private ClusterOptions iconOptions;

    public ClusterRenderer(Resources res) {
        // Anchoring at the centre puts the middle of the round badge on the cluster position.
        this.iconOptions = new ClusterOptions().anchor(0.5f, 0.5f);

        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(res.getDimension(R.dimen.cluster_text_size));
        this.clusterIcon = BitmapFactory.decodeResource(res, R.drawable.cluster_icon);
    }

    /**
     * The bitmap is radius pixels square, so the white circle fills it and the coloured one, 5
     * pixels smaller, leaves a white ring; for 120, radii 60 and 55 centred at (60, 60).
     */
    private Bitmap createCircleIcon(int color, int radius){
        Bitmap bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setColor(color);

        Canvas c = new Canvas(bitmap);
        c.drawCircle(radius/2, radius/2, radius/2, paint);
        c.drawCircle(radius/2, radius/2, radius/2-5, paint2);

        return bitmap;
    }

    private BitmapDescriptor createCountIcon(String color, int count) {

        Bitmap bitmap = createCircleIcon(Color.parseColor(color),120);

        Canvas canvas = new Canvas(bitmap);
        String text = String.valueOf(count);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        float x = bitmap.getWidth() / 2.0f;
        // textBounds.top is negative, so subtracting it lowers the baseline to centre the text;
        // height 30 with top -30 gives (120-30)/2+30 = 75.
        float y = (bitmap.getHeight() - textBounds.height()) / 2.0f - textBounds.top;
        canvas.drawText(text, x, y, textPaint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }


    @Override
    public ClusterOptions getClusterOptions(List<Marker> markers) {
        // The number of markers in the cluster: 7 markers show 7.
        int bucket = markers.size();

        // Returns the shared options without setting an icon.
        if (markers.size() == 0) return iconOptions;

        Marker m = markers.get(0);
        String color = m.getTitle();

        // the colour is the last "_"-separated part of the marker's string
        String[] spl = color.split("_");
        // For a title "a_b_#FF0000" this yields "#FF0000"; a title with no underscore is used
        // whole.
        color = spl[spl.length-1];

        try {
            return iconOptions.icon(createCountIcon(color, bucket));
        } catch (Exception ex){
            return iconOptions.icon(createCountIcon("#005863", bucket));
        }
    }
}
