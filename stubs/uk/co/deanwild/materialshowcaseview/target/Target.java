// Stand-in for MaterialShowcaseView (not served by Maven Central): uk.co.deanwild.materialshowcaseview.target.Target.
package uk.co.deanwild.materialshowcaseview.target;

import android.graphics.Point;
import android.graphics.Rect;

public interface Target {

    Point getPoint();

    Rect getBounds();
}
