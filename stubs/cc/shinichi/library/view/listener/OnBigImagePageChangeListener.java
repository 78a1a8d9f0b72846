// Stand-in for BigImageViewPager's OnBigImagePageChangeListener (cc.shinichi.library), which no
// registry serves: the preview's page changes, as a ViewPager reports them.
package cc.shinichi.library.view.listener;

public interface OnBigImagePageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
