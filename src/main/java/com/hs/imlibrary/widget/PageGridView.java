/*
 * ViewPager that splits a list of IconModel into pages of eight, each page a four-column GridView
 * built when the pager asks for it. setData replaces the list and installs a fresh adapter. A
 * click's position inside a page is turned back into its index in the whole list before it reaches
 * OnItemClickListener. Pages and cells read the shared data field directly, so changes to the list
 * need another setData call.
 */
package com.hs.imlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hs.imlibrary.Entity.IconModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天"+"面板：图标宫格，每页 4 列 2 行，多于 8 个时左右翻页。
 */
public class PageGridView extends ViewPager {
    private static final int COLUMNS = 4;
    private static final int PAGE_SIZE = 8;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private List<IconModel> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public PageGridView(Context context) {
        super(context);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<IconModel> data) {
        // A null list becomes empty, which gives zero pages. A new adapter is set each time, so
        // existing pages are rebuilt.
        this.data = data == null ? new ArrayList<IconModel>() : data;
        setAdapter(new Pages());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            // Rounds up: 8 icons make 1 page, 9 make 2, and 0 make none.
            return (data.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            final int offset = page * PAGE_SIZE;
            GridView grid = new GridView(getContext());
            grid.setNumColumns(COLUMNS);
            grid.setVerticalSpacing(dp(12));
            grid.setPadding(0, dp(16), 0, 0);
            // The last page may be short: with 10 icons, page 1 starts at offset 8 and holds
            // min(8, 2) = 2 cells.
            grid.setAdapter(new Cells(offset, Math.min(PAGE_SIZE, data.size() - offset)));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onItemClickListener != null) {
                        // The position is relative to the page, so adding the offset gives the
                        // list index; a tap on the third cell of page 1 reports 10.
                        onItemClickListener.onItemClick(offset + position);
                    }
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page view serves as its own key, which isViewFromObject relies on.
            container.removeView((View) object);
        }
    }

    private class Cells extends BaseAdapter {
        private final int offset;
        private final int count;

        Cells(int offset, int count) {
            this.offset = offset;
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return data.get(offset + position);
        }

        @Override
        public long getItemId(int position) {
            return offset + position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IconModel model = data.get(offset + position);
            // Each call builds a new cell; convertView is not used.
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(model.getIconRes());
            cell.addView(icon, new LinearLayout.LayoutParams(dp(52), dp(52)));
            TextView name = new TextView(getContext());
            name.setText(model.getName());
            name.setTextSize(12);
            name.setGravity(Gravity.CENTER);
            cell.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return cell;
        }
    }

    private int dp(int v) {
        // Adds 0.5 before truncating to round to the nearest pixel, so 12 at density 1.5 gives 18
        // and 52 at density 2.75 gives 143.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
