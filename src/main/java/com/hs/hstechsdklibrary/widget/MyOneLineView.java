/*
 * Composite settings-style row with a left icon, a title, a content text, an edit box, a right
 * text, a right arrow, and top and bottom dividers. The constructors inflate nothing: one init
 * variant must run first to inflate the row layout and look up the child views, and any setter
 * called before that finds null fields. The init variants build on each other, each fixing a
 * default visibility pattern, and every setter returns this so calls can be chained. Click setters
 * put the caller's tag on the clicked child just before they invoke the listener.
 */
package com.hs.hstechsdklibrary.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.hstechsdklibrary.R;
import com.hs.hstechsdklibrary.easynavigation.utils.NavigitionUtil;

public class MyOneLineView extends LinearLayout {
    private RelativeLayout llRoot;
    private View dividerTop;
    private View dividerBottom;
    private ImageView ivLeftIcon;
    private TextView tvTextTitle;//常规标题
    private TextView tvRightText;//右边文字
    private TextView tvContentText;//常规内容
    private ImageView ivRightIcon;//最右边箭头
    private EditText editContent;//编辑框

    public MyOneLineView(Context context) {
        super(context);
    }

    public MyOneLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the row layout into this view and caches its children. Running it again would add a
     * second copy of the layout while findViewById keeps returning the first copy's views, so call
     * only one init variant, and only once.
     */
    public MyOneLineView init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_my_one_line, this, true);
        llRoot = (RelativeLayout) findViewById(R.id.ll_root);
        dividerTop = findViewById(R.id.divider_top);
        dividerBottom = findViewById(R.id.divider_bottom);
        ivLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        tvTextTitle = (TextView) findViewById(R.id.tv_text_content);
        editContent = (EditText) findViewById(R.id.edit_content);
        tvRightText = (TextView) findViewById(R.id.tv_right_text);
        ivRightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        tvContentText = (TextView) findViewById(R.id.text_content);
        editContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 消费回车键事件
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                // IME actions arrive here with a null event and return false, so they keep their
                // default handling.
                return false;
            }
        });
        return this;
    }

    /**
     * Title-only row: hides the edit box and the left icon and clears the right text; the dividers
     * and the arrow keep the layout's defaults.
     */
    public MyOneLineView init(String text) {
        init();
        setTextContent(text);
        showEdit(false);
        setRightText("");
        showLeftIcon(false);
        return this;
    }

    /**
     * Icon row with only the bottom divider and with the arrow shown. content must not be null,
     * and an empty content hides the content text instead of setting it. leftRes follows
     * setLeftIcon's rules, so 1 hides the icon and 2 keeps its space blank.
     */
    public MyOneLineView init(int leftRes, String text, String content) {
        init();
        showDivider(false, true);
        setTextContent(text);
        showEdit(false);
        if (content.equals("")) {
            tvContentText.setVisibility(GONE);
        } else {
            tvContentText.setText(content);
        }
        setRightText("");
        setLeftIcon(leftRes);
        showArrow(true);
        return this;
    }

    /**
     * Icon row as built by the three-argument init, then overrides the right text and the arrow
     * visibility.
     */
    public MyOneLineView initMine(int leftRes, String text, String content, String rightText, boolean showArrow) {
        init(leftRes, text, content);
        setRightText(rightText);
        showArrow(showArrow);
        return this;
    }

    /**
     * Passes an empty content, so the content text is hidden and the edit box takes its place.
     */
    public MyOneLineView initItemWidthEdit(int leftRes, String text, String editHit, boolean showArrow) {
        init(leftRes, text, "");
        showEdit(true);
        setEditHint(editHit);
        showArrow(showArrow);
        return this;
    }

    /**
     * Same as the four-argument edit row, and also sets the right text.
     */
    public MyOneLineView initItemWidthEdit(int leftRes, String text, String editHit, String rightText, boolean showArrow) {
        init(leftRes, text, "");
        showEdit(true);
        setEditHint(editHit);
        showArrow(showArrow);
        setRightText(rightText);
        return this;
    }


    /**
     * 设置根据布局距离
     * 默认为 20
     *
     * @param top
     * @param bottom
     * @return
     */
    public MyOneLineView setRootPaddingTopBottom(int top, int bottom) {
        // Left and right are fixed at dip2px of 20, and setPadding replaces all four sides, so
        // this call undoes the left and right values set by setRootPaddingLeftRight.
        llRoot.setPadding(NavigitionUtil.dip2px(getContext(), 20), NavigitionUtil.dip2px(getContext(), top), NavigitionUtil.dip2px(getContext(), 20), NavigitionUtil.dip2px(getContext(), bottom));
        return this;
    }

    /**
     * 设置根据布局距离
     *
     * @param left
     * @param right
     * @return
     */
    public MyOneLineView setRootPaddingLeftRight(int left, int right) {
        // Top and bottom are fixed at dip2px of 15; e.g. setRootPaddingTopBottom(10, 10) followed
        // by this call leaves 15 on the top and bottom.
        llRoot.setPadding(NavigitionUtil.dip2px(getContext(), left), NavigitionUtil.dip2px(getContext(), 15), NavigitionUtil.dip2px(getContext(), right), NavigitionUtil.dip2px(getContext(), 15));
        return this;
    }

    /**
     * 设置左边icon 的距离左边左边的距离
     *
     * @param leftToLeft
     * @param rightToRight
     * @param dividerToLeft    分割线距离左边的距离
     * @param dividerToRigiht 分割线距离右边的距离
     * @return
     */
    public MyOneLineView setLeftIconMarginleft(int leftToLeft, int rightToRight, int dividerToLeft, int dividerToRigiht) {
        // The left icon must sit in a RelativeLayout and the arrow in a LinearLayout, since their
        // layout params are cast to those types.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivLeftIcon.getLayoutParams();
        lp.leftMargin = NavigitionUtil.dip2px(getContext(), leftToLeft);
        ivLeftIcon.setLayoutParams(lp);

        LayoutParams arrow_lp = (LayoutParams) ivRightIcon.getLayoutParams();
        arrow_lp.rightMargin = NavigitionUtil.dip2px(getContext(), rightToRight);
        ivRightIcon.setLayoutParams(arrow_lp);

        ViewGroup.LayoutParams layoutParams = dividerBottom.getLayoutParams();//取控件当前的布局参数
        ViewGroup.MarginLayoutParams marginParams = null;
        // A divider whose params lack margins gets a MarginLayoutParams copied from its width and
        // height, so the margins below have somewhere to go.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            //不存在时创建一个MarginLayoutParams
            marginParams = new ViewGroup.MarginLayoutParams(layoutParams);

        }
        // Only the left and right margins come from the arguments; the top and bottom margins are
        // reset to 0.
        marginParams.setMargins(NavigitionUtil.dip2px(getContext(), dividerToLeft), 0, NavigitionUtil.dip2px(getContext(), dividerToRigiht), 0);// 通过自定义坐标来放置你的控件
        dividerBottom.setLayoutParams(marginParams);
        return this;
    }

    /**
     * 设置分割线显示
     *
     * @param section1
     * @param section2
     * @return
     */
    public MyOneLineView showDivider(Boolean section1, Boolean section2) {
        // section1 and section2 are Boolean objects, so passing null throws on unboxing.
        if (section1) {
            dividerTop.setVisibility(VISIBLE);
        } else {
            dividerTop.setVisibility(GONE);
        }
        if (section2) {
            dividerBottom.setVisibility(VISIBLE);
        } else {
            dividerBottom.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置上面的分割线颜色
     *
     * @param color
     * @return
     */
    public MyOneLineView setDividerTopColor(int color) {
        // color is a color resource id, resolved through getResources().getColor, and not a raw
        // ARGB value; the other color setters work the same way.
        dividerTop.setBackgroundColor(getResources().getColor(color));
        return this;
    }


    /**
     * 设置上面的高度
     *
     * @param higiht
     * @return
     */
    public MyOneLineView setDividerTopHigiht(int higiht) {
        ViewGroup.LayoutParams params = dividerTop.getLayoutParams();
        params.height = NavigitionUtil.dip2px(getContext(), higiht);
        dividerTop.setLayoutParams(params);
        return this;
    }

    /**
     * 设置下面的分割线颜色
     *
     * @param color
     * @return
     */
    public MyOneLineView setDividerBottomColor(int color) {
        dividerBottom.setBackgroundColor(getResources().getColor(color));
        return this;
    }

    /**
     * 设置下面的高度
     *
     * @param higiht
     * @return
     */
    public MyOneLineView setDividerBottomHigiht(int higiht) {
        ViewGroup.LayoutParams params = dividerBottom.getLayoutParams();
        params.height = NavigitionUtil.dip2px(getContext(), higiht);
        dividerBottom.setLayoutParams(params);
        return this;
    }

    /**
     * 设置左侧图标信息
     *
     * @param imgRes 当为 1 的时候隐藏icon  当为 2 的时候显示占位的图标布局
     * @return
     */
    public MyOneLineView setLeftIcon(int imgRes) {
        if (imgRes == 1) {
            ivLeftIcon.setVisibility(GONE);
        } else if (imgRes == 2) {
            ivLeftIcon.setVisibility(INVISIBLE);
        } else {
            // This branch only sets the image and leaves visibility alone, so an icon hidden
            // earlier by 1, 2 or showLeftIcon(false) stays hidden.
            ivLeftIcon.setImageResource(imgRes);
        }
        return this;
    }

    /**
     * 设置布局的显示与隐藏
     *
     * @return
     */
    public MyOneLineView setLayoutShow(int show) {
        // show is a View visibility constant, and it applies only to the inner root, not to this
        // LinearLayout itself.
        llRoot.setVisibility(show);
        return this;
    }

    /**
     * 是否显示左侧图标
     *
     * @param show
     * @return
     */
    public MyOneLineView showLeftIcon(boolean show) {
        if (show) {
            ivLeftIcon.setVisibility(VISIBLE);
        } else {
            ivLeftIcon.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置左侧图标大小
     *
     * @param width
     * @param higiht
     */
    public MyOneLineView setLeftIconSize(int width, int higiht) {
        // Width and height both go through dip2px and replace the icon's current size, including
        // any match or wrap setting.
        ViewGroup.LayoutParams params = ivLeftIcon.getLayoutParams();
        params.width = NavigitionUtil.dip2px(getContext(), width);
        params.height = NavigitionUtil.dip2px(getContext(), higiht);
        ivLeftIcon.setLayoutParams(params);
        return this;
    }

    /**
     * 设置右侧图标大小
     *
     * @param width
     * @param higiht
     */
    public MyOneLineView setRightIconSize(int width, int higiht) {
        ViewGroup.LayoutParams params = ivRightIcon.getLayoutParams();
        params.width = NavigitionUtil.dip2px(getContext(), width);
        params.height = NavigitionUtil.dip2px(getContext(), higiht);
        ivRightIcon.setLayoutParams(params);
        return this;
    }

    /**
     * 内容文字
     *
     * @param text
     */
    public MyOneLineView setTextContent(String text) {
        tvTextTitle.setText(text);
        return this;
    }

    /**
     * 内容文字 Text的颜色
     *
     * @param resColorId
     */
    public MyOneLineView setTextTetletColor(int resColorId) {
        // Same effect as setTextTitleColor.
        tvTextTitle.setTextColor(getResources().getColor(resColorId));
        return this;
    }

    /**
     * 内容文字 Text的大小
     *
     * @param textSizeSp
     */
    public MyOneLineView setTextTitleSize(int textSizeSp) {
        // TextView.setTextSize(float) reads the value as sp.
        tvTextTitle.setTextSize(textSizeSp);
        return this;
    }


    /**
     * 内容文字 Text的颜色
     *
     * @param resColorId
     */
    public MyOneLineView setTextTitleColor(int resColorId) {
        tvTextTitle.setTextColor(getResources().getColor(resColorId));
        return this;
    }

    /**
     * 内容文字 Text的颜色
     *
     * @param resColorId
     */
    public MyOneLineView setTextContentColor(int resColorId) {
        tvContentText.setTextColor(getResources().getColor(resColorId));
        return this;
    }

    /**
     * 内容文字 Text的大小
     *
     * @param textSizeSp
     */
    public MyOneLineView setTextContentSize(int textSizeSp) {
        tvContentText.setTextSize(textSizeSp);
        return this;
    }

    /**
     * 设置右侧文字
     *
     * @param text
     * @return
     */
    public MyOneLineView setRightText(String text) {
        tvRightText.setText(text);
        return this;
    }

    /**
     * 设置右侧文字Color
     *
     * @param resColorId
     * @return
     */
    public MyOneLineView setRightTextColor(int resColorId) {
        tvRightText.setTextColor(getResources().getColor(resColorId));
        return this;
    }

    /**
     * 设置右侧文字大小
     *
     * @param textSizeSp
     * @return
     */
    public MyOneLineView setRightTextSize(int textSizeSp) {
        tvRightText.setTextSize(textSizeSp);
        return this;
    }

    /**
     * 是否显示右箭头
     *
     * @param show
     * @return
     */
    public MyOneLineView showArrow(boolean show) {
        if (show) {
            ivRightIcon.setVisibility(VISIBLE);
        } else {
            ivRightIcon.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 修改右侧图片
     *
     * @param iconId
     * @return
     */
    public MyOneLineView setIvRightIcon(int iconId) {
        ivRightIcon.setImageResource(iconId);
        return this;
    }

    /**
     * 获取右侧图片
     *
     * @return
     */
    public ImageView getIvRightIcon() {
        // Exposes the arrow view itself, so callers can change it beyond what the setters here
        // allow.
        return ivRightIcon;
    }

    /**
     * 是否显示编辑框
     *
     * @param show
     * @return
     */
    public MyOneLineView showEdit(boolean show) {
        if (show) {
            editContent.setVisibility(VISIBLE);
        } else {
            editContent.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 是否可编辑
     *
     * @param isEdit
     * @return
     */
    public MyOneLineView setEditable(boolean isEdit) {
        // Turning focus off stops typing but not setEditContent, and the box stays visible.
        editContent.setFocusable(isEdit);
        editContent.setFocusableInTouchMode(isEdit);
        return this;
    }

    /**
     * 设置编辑框提示文字
     *
     * @param hint
     * @return
     */
    public MyOneLineView setEditHint(String hint) {
        editContent.setHint(hint);
        return this;
    }

    /**
     * 设置编辑框输入内容
     *
     * @param content
     * @return
     */
    public MyOneLineView setEditContent(String content) {
        editContent.setText(content);
        return this;
    }

    /**
     * 获取编辑框内容
     *
     * @param defaultValue
     * @return
     */
    public String getEditContent(String defaultValue) {
        // Returns the text as it stands, or defaultValue when nothing has been typed.
        String content = String.valueOf(editContent.getText());
        return TextUtils.isEmpty(content) ? defaultValue : content;
    }

    public MyOneLineView setEditColor(int resColorId) {
        editContent.setTextColor(getResources().getColor(resColorId));
        return this;
    }

    public MyOneLineView setIconView(int iconResId) {
        // Same effect as setIvRightIcon.
        ivRightIcon.setImageResource(iconResId);
        return this;
    }

    /**
     * 设置编辑框内容文字大小
     *
     * @param SIZE
     * @return
     */
    public MyOneLineView setEditSize(int SIZE) {
        editContent.setTextSize(SIZE);
        return this;
    }

    /**
     * 点击事件
     *
     * @param listener
     * @return
     */
    public MyOneLineView setOnRootClickListener(OnRootClickListener listener, int tag) {
        llRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set at click time, so the listener can read view.getTag() to tell
                // rows apart, e.g. tag 3 comes back as Integer 3. Each call replaces the root's
                // previous click listener, and listener must not be null.
                llRoot.setTag(tag);
                listener.onRootClick(llRoot);
            }
        });
        return this;
    }

    /**
     * 点击事件
     *
     * @param listener
     * @return
     */
    public MyOneLineView setOnArrowClickListener(OnArrowClickListener listener, int tag) {
        ivRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the root, the tag is put on the arrow just before the listener runs.
                ivRightIcon.setTag(tag);
                listener.onArrowClick(ivRightIcon);
            }
        });
        return this;
    }

    /**
     * 点击事件
     *
     * @param listener
     * @return
     */
    public MyOneLineView setOnContentClickListener(OnTextClickListener listener, int tag) {
        tvContentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting a click listener also makes the content text clickable.
                tvContentText.setTag(tag);
                listener.onTextClickListener(tvContentText);
            }
        });
        return this;
    }

    /**
     * Each callback receives the clicked child view with the caller's tag already set on it.
     */
    public interface OnRootClickListener {
        public void onRootClick(View view);
    }

    public interface OnArrowClickListener {
        public void onArrowClick(View view);
    }


    public interface OnTextClickListener {
        public void onTextClickListener(View view);
    }
}
