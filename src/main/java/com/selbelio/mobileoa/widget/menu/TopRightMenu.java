/*
 * Builds a drop-down popup menu backed by a vertical RecyclerView, configured through chained
 * setters and shown under an anchor view. The constructor inflates the layout and creates the
 * adapter around an empty item list, which addMenuItem and addMenuList then fill. The PopupWindow
 * is created on the first showAsDropDown, which copies the current height, width, animation, icon
 * and dim settings into it, so size, animation, icon and dim-on-open settings changed afterwards
 * do not reach the existing window. While the menu is open the host activity's window can be
 * dimmed, and the dismiss listener brightens it again.
 */
package com.selbelio.mobileoa.widget.menu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbelio.mobileoa.R;

import java.util.ArrayList;
import java.util.List;

public class TopRightMenu {

    private Activity mContext;
    private PopupWindow mPopupWindow;
    private View content;
    private RecyclerView mRecyclerView;
    private TRMenuAdapter mAdapter;

    /**
     * Height in pixels used when setHeight receives an unsupported value.
     */
    private static final int DEFAULT_HEIGHT = 480;
    private int popHeight = DEFAULT_HEIGHT;
    private int popWidth = WindowManager.LayoutParams.WRAP_CONTENT;

    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    /**
     * Window alpha the activity fades to while the menu is open; 1.0 is fully bright.
     */
    private float alpha = 0.75f;

    private List<MenuItemBean> mMenuItemBeanList;

    private static final int DEFAULT_ANIM_STYLE = R.style.trm_anim;
    private int animationStyle;


    /**
     * 构造方法，初始化参数
     */
    public TopRightMenu(Activity context) {
        this.mContext = context;
        init();
    }

    private void init() {
        content = LayoutInflater.from(mContext).inflate(R.layout.title_bar_recycle_menu, null);
        mRecyclerView = content.findViewById(R.id.trm_recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mMenuItemBeanList = new ArrayList<>();

        // The adapter receives this menu and the list reference, so items added later go into the
        // same list object it was given.
        mAdapter = new TRMenuAdapter(mContext, this, mMenuItemBeanList, showIcon);
    }


    /**
     * 获取PopupWindow对象
     */
    private PopupWindow getPopupWindow() {
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(content);
        mPopupWindow.setHeight(popHeight);
        mPopupWindow.setWidth(popWidth);
        if (needAnimationStyle) {
            // The field starts at 0, so without setAnimationStyle, or with any value of 0 or
            // below, the trm_anim style is used.
            mPopupWindow.setAnimationStyle(animationStyle <= 0 ? DEFAULT_ANIM_STYLE : animationStyle);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background lets PopupWindow close on outside touches and the back key.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dimBackground) {
                    // Fades the activity from alpha back to full brightness over 300 ms, for
                    // example 0.75 up to 1.0.
                    setBackgroundAlpha(alpha, 1.00f, 300);
                }
            }
        });

        //update
        mAdapter.setData(mMenuItemBeanList);
        mAdapter.setShowIcon(showIcon);
        mRecyclerView.setAdapter(mAdapter);

        return mPopupWindow;
    }

    /**
     * 设置高度
     */
    public TopRightMenu setHeight(int height) {
        // Accepts positive pixel sizes, -1 (MATCH_PARENT) and -2 (WRAP_CONTENT); anything else,
        // such as 0 or -5, falls back to 480.
        if (height > 0 || height == -1 || height == -2) {
            this.popHeight = height;
        } else {
            this.popHeight = DEFAULT_HEIGHT;
        }
        return this;
    }

    /**
     * 设置宽度
     */
    public TopRightMenu setWidth(int width) {
        // Only positive sizes and -1 are kept; any other value, including 0, becomes WRAP_CONTENT,
        // which is -2 itself.
        if (width > 0 || width == -1) {
            this.popWidth = width;
        } else {
            this.popWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        return this;
    }

    /**
     * 控制菜单item左侧icon是否显示
     */
    public TopRightMenu showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    /**
     * 添加一条菜单条目
     */
    public TopRightMenu addMenuItem(MenuItemBean menuItem) {
        mMenuItemBeanList.add(menuItem);
        return this;
    }

    /**
     * 添加一组菜单条目
     */
    public TopRightMenu addMenuList(List<MenuItemBean> menuItem) {
        mMenuItemBeanList.addAll(menuItem);
        return this;
    }

    /**
     * 是否改变背景灰度,默认改变
     */
    public TopRightMenu dimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    /**
     * 是否需要动画效果，默认有
     */
    public TopRightMenu needAnimationStyle(boolean needAnimationStyle) {
        this.needAnimationStyle = needAnimationStyle;
        return this;
    }

    /**
     * 设置动画样式
     */
    public TopRightMenu setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    /**
     * 设置Item点击监听器
     */
    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        // Goes straight to the adapter, so unlike the size and style setters it also applies after
        // the window exists.
        mAdapter.setOnMenuItemClickListener(listener);
        return this;
    }

    /**
     * 展示窗口，依附在 anchor 的下方
     */
    public TopRightMenu showAsDropDown(View anchor) {
        return showAsDropDown(anchor, 0, 0);
    }

    /**
     * 展示窗口
     *
     * @param xOffset x轴偏移量
     * @param yOffSet y轴偏移量
     */
    public TopRightMenu showAsDropDown(View anchor, int xOffset, int yOffSet) {
        if (mPopupWindow == null) {
            getPopupWindow();
        }

        // A call while the menu is already showing does nothing, so the dim animation is not
        // started twice.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor, xOffset, yOffSet);
            //有暗屏需求时
            if (dimBackground) {
                // Darkens over 240 ms, from 1.0 down to 0.75 with the default alpha.
                setBackgroundAlpha(1.00f, alpha, 240);
            }
        }

        return this;
    }

    /**
     * 利用属性动画给windows加背景的灰度（变黑或者变亮）
     */
    private void setBackgroundAlpha(float start, float end, int duration) {
        // One params object is changed on every frame and written back, because the window only
        // picks up alpha changes through setAttributes.
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();

        final ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                mContext.getWindow().setAttributes(lp);
            }
        });
        animator.start();
    }

    /**
     * 取消弹窗
     */
    public void dismiss() {
        // Does nothing before the first show or when the menu is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * 点击事件监听器
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
