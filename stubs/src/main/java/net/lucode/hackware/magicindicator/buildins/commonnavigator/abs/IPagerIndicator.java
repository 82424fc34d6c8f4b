// Stand-in for MagicIndicator's ...buildins.commonnavigator.abs.IPagerIndicator: an optional mark under the
// selected title (a View), told the pager's page events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
