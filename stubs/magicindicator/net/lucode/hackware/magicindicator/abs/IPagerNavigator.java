// Small replacement of library MagicIndicator for this app: only the members the app calls.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows; it gets the pager events and draws the tabs. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
