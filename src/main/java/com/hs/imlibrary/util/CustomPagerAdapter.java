package com.hs.imlibrary.util;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The page adapter of CustomViewPager.
 */
public abstract class CustomPagerAdapter extends PagerAdapter {
}
