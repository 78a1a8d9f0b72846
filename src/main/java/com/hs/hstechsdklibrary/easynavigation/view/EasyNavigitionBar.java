/*
 * Stacks three children vertically: a frame that holds the tab fragments and takes the free
 * height, a divider line, and a row of tabs. The builder methods only store settings. build()
 * turns them into sizes, drops fragments left under this bar's tags, creates one tab per title and
 * selects tab 0. select() is the one place the current tab changes: it recolors the titles,
 * reloads the icons when isNetLoad is set, and hides the former fragment while showing or adding
 * the new one. The icons, titles and hintPoints lists, all indexed by tab position, and the
 * selected index are the state these steps share.
 */
package com.hs.hstechsdklibrary.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.hs.hstechsdklibrary.R;
import com.hs.hstechsdklibrary.easynavigation.utils.NavigitionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom tab bar and the area above it that shows the selected tab's fragment.
 * Set up with the builder methods, then build(): tab i has title i, the icons at normal/select
 * url i, and fragment i. The first tab starts selected. Sizes are in dp, the text size in sp.
 */
public class EasyNavigitionBar extends LinearLayout {
    /**
     * Opaque gray (alpha FF) for the titles of unselected tabs.
     */
    private static final int NORMAL_TEXT_COLOR = 0xFF666666;
    /**
     * Icon side in dp; it also places the hint point.
     */
    private static final int ICON_SIZE_DP = 24;

    private final FrameLayout content;
    private final View line;
    private final LinearLayout tabs;
    /**
     * Filled in tab order by createTab and cleared by build, so index i is tab i.
     */
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<View> hintPoints = new ArrayList<>();

    /**
     * Context for the Glide loads; setContext may replace the one the view was made with.
     */
    private Context context;
    private boolean isNetLoad;
    /**
     * Its length sets the number of tabs; fragmentList may be shorter, and tabs beyond it only
     * change colors.
     */
    private String[] titleItems = new String[0];
    private List<String> normalUrlItems = new ArrayList<>();
    private List<String> selectUrlItems = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int hintPointLeft;
    private int hintPointTop;
    /**
     * Defaults in dp, like the other sizes below; build and createTab convert them to pixels.
     */
    private int hintPointSize = 6;
    private int lineHeight = 1;
    private int navigitionHeight = 56;
    private int tabTextSize = 12;
    private int lineColor = Color.LTGRAY;
    private int selectTextColor = Color.BLUE;
    /**
     * -1 means no tab is shown yet, so the first select(0) does not return early.
     */
    private int selected = -1;
    private OnTabClickListener onTabClickListener;

    public EasyNavigitionBar(Context context) {
        this(context, null);
    }

    public EasyNavigitionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        // A fixed id, so the fragment manager finds the container again after a recreation.
        content = new FrameLayout(context);
        content.setId(R.id.easy_navigation_content);
        // Height 0 with weight 1: the frame gets all the height the line and tabs leave.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        line = new View(context);
        // Height stays 0 until build sets it from lineHeight.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        tabs.setBackgroundColor(Color.WHITE);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public EasyNavigitionBar setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Whether the icons are loaded from the url lists.
     */
    public EasyNavigitionBar setIsNetLoad(boolean isNetLoad) {
        this.isNetLoad = isNetLoad;
        return this;
    }

    public EasyNavigitionBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigitionBar normalUrlItems(List<String> normalUrlItems) {
        this.normalUrlItems = normalUrlItems;
        return this;
    }

    public EasyNavigitionBar selectUrlItems(List<String> selectUrlItems) {
        this.selectUrlItems = selectUrlItems;
        return this;
    }

    public EasyNavigitionBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigitionBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * Tabs change by tapping only; the fragment area does not swipe whatever is passed.
     */
    public EasyNavigitionBar canScroll(boolean canScroll) {
        return this;
    }

    public EasyNavigitionBar hintPointLeft(int hintPointLeft) {
        this.hintPointLeft = hintPointLeft;
        return this;
    }

    public EasyNavigitionBar hintPointTop(int hintPointTop) {
        this.hintPointTop = hintPointTop;
        return this;
    }

    public EasyNavigitionBar hintPointSize(int hintPointSize) {
        this.hintPointSize = hintPointSize;
        return this;
    }

    /**
     * The message-count point's place and sizes: the app shows no message counts on the tabs, so
     * these only keep the builder chain.
     */
    public EasyNavigitionBar msgPointLeft(int msgPointLeft) {
        return this;
    }

    public EasyNavigitionBar msgPointTop(int msgPointTop) {
        return this;
    }

    public EasyNavigitionBar msgPointTextSize(int msgPointTextSize) {
        return this;
    }

    public EasyNavigitionBar msgPointSize(int msgPointSize) {
        return this;
    }

    public EasyNavigitionBar lineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public EasyNavigitionBar navigitionHeight(int navigitionHeight) {
        this.navigitionHeight = navigitionHeight;
        return this;
    }

    public EasyNavigitionBar tabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
        return this;
    }

    public EasyNavigitionBar lineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public EasyNavigitionBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigitionBar onTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /**
     * Lays out the tabs and shows the first one.
     */
    public EasyNavigitionBar build() {
        // fragmentManager must be set before build, since the transaction below is begun on it.
        line.getLayoutParams().height = dp(lineHeight);
        line.setBackgroundColor(lineColor);
        tabs.getLayoutParams().height = dp(navigitionHeight);
        // Clearing the views and the lists together keeps a second build from adding tabs twice or
        // leaving the lists out of step with the row.
        tabs.removeAllViews();
        icons.clear();
        titles.clear();
        hintPoints.clear();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            // Left over from a former build or a recreation of the screen.
            Fragment old = fragmentManager.findFragmentByTag(tag(i));
            if (old != null) {
                transaction.remove(old);
            }
        }
        // commitNow runs the removals before select(0) adds fragments under the same tags;
        // allowing state loss keeps it from throwing after the state is saved.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < titleItems.length; i++) {
            tabs.addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Reset so that select(0) is not skipped when a former build had tab 0 selected.
        selected = -1;
        select(0);
        requestLayout();
        return this;
    }

    /**
     * Shows or hides the small point on the tab's icon.
     */
    public void setHintPoint(int position, boolean show) {
        // Positions outside the built tabs are ignored, and so is any call before build.
        if (position >= 0 && position < hintPoints.size()) {
            hintPoints.get(position).setVisibility(show ? VISIBLE : GONE);
        }
    }

    private View createTab(final int position) {
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        column.addView(icon, new LayoutParams(dp(ICON_SIZE_DP), dp(ICON_SIZE_DP)));
        TextView title = new TextView(getContext());
        title.setText(titleItems[position]);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        title.setTextColor(NORMAL_TEXT_COLOR);
        column.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        View hintPoint = new View(getContext());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        hintPoint.setBackground(dot);
        hintPoint.setVisibility(GONE);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(hintPointSize), dp(hintPointSize),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // At the icon's upper right corner, moved by hintPointLeft / hintPointTop.
        dotParams.leftMargin = dp(ICON_SIZE_DP / 2 + hintPointLeft);
        // Estimates the free space above the centered icon and text (the sp text size counted as
        // dp, plus 4dp for spacing) and halves it: with the defaults, 56 - 24 - 12 - 4 = 16dp
        // gives 8dp. Math.max keeps a negative hintPointTop from moving the dot above the tab.
        dotParams.topMargin = Math.max(0, dp(navigitionHeight - ICON_SIZE_DP - tabTextSize - 4) / 2 + dp(hintPointTop));
        tab.addView(hintPoint, dotParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener that returns true takes the click, and the tab is not selected.
                if (onTabClickListener != null && onTabClickListener.onTabClickEvent(view, position)) {
                    return;
                }
                select(position);
            }
        });
        icons.add(icon);
        titles.add(title);
        hintPoints.add(hintPoint);
        return tab;
    }

    private void select(int position) {
        // Tapping the current tab does nothing, and positions past the last tab are ignored.
        if (position == selected || position >= titles.size()) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(i == position ? selectTextColor : NORMAL_TEXT_COLOR);
            // The selected tab gets its select url, and every other tab its normal url.
            List<String> urls = i == position ? selectUrlItems : normalUrlItems;
            // Without isNetLoad, or past the end of a url list, the icon is left as it is.
            if (isNetLoad && urls != null && i < urls.size()) {
                Glide.with(context).load(urls.get(i)).into(icons.get(i));
            }
        }
        if (position < fragmentList.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The former fragment is hidden, not removed, so its views and state stay for the next
            // visit.
            if (selected >= 0 && selected < fragmentList.size()) {
                transaction.hide(fragmentList.get(selected));
            }
            Fragment fragment = fragmentList.get(position);
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                // On the first visit the fragment is added under tag(position), the tag build
                // looks for when it drops leftovers.
                transaction.add(R.id.easy_navigation_content, fragment, tag(position));
            }
            // Runs later on the main thread; allowing state loss keeps it from throwing after the
            // state is saved, at the cost that the change may not be kept.
            transaction.commitAllowingStateLoss();
        }
        // Set even for tabs with no fragment, so the next select knows the current tab.
        selected = position;
    }

    private static String tag(int position) {
        // Tab 2 gets "easy_navigation_tab_2".
        return "easy_navigation_tab_" + position;
    }

    private int dp(int dp) {
        return NavigitionUtil.dip2px(getContext(), dp);
    }

    public interface OnTabClickListener {
        /**
         * @return true to keep the current tab
         */
        boolean onTabClickEvent(View view, int position);
    }
}
