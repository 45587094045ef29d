// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
// What MagicIndicator hands the pager's events to.
package net.lucode.hackware.magicindicator.abs;

/**
 * The library's navigator also declares notifyDataSetChanged(), which is absent here.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when the navigator is put into a MagicIndicator: builds its views. */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
