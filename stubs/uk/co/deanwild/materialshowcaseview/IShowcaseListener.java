// Stand-in for MaterialShowcaseView (not served by Maven Central): uk.co.deanwild.materialshowcaseview.IShowcaseListener.
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {

    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
