// Stand-in for MaterialShowcaseView (not served by Maven Central): uk.co.deanwild.materialshowcaseview.shape.Shape.
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import uk.co.deanwild.materialshowcaseview.target.Target;

public interface Shape {

    void draw(Canvas canvas, Paint paint, int x, int y, int padding);

    int getHeight();

    void updateTarget(Target target);
}
