// Small replacement of library MagicIndicator for this app: only the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title that knows the bounds of its text. */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
