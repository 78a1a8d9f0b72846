/*
 * Base adapter for a ListView with a letter index, where subclasses supply the row views. The
 * constructor converts the caller's objects once through SortHelper.convetSortData and stores them
 * twice: sortBeen keeps the full set and list holds the rows currently shown. searchData filters
 * sortBeen, sorts the result and pushes it into list through updateListView. The SectionIndexer
 * methods map between the first character of each row's sort letter and its position.
 */
package com.hs.imlibrary.widget.SortListView;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.hs.imlibrary.Entity.SortBean;
import com.hs.imlibrary.util.PinyinComparator;
import com.hs.imlibrary.widget.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SortListAdapter<T> extends BaseAdapter implements SectionIndexer {

    protected Context mContext;
    //搜索
    protected final CharacterParser characterParser;
    protected PinyinComparator pinyinComparator;
    protected List<SortBean> list = new ArrayList<>();
    /**
     * Full unfiltered rows, filled only in the constructor; searchData reads from it so that
     * clearing a search restores every row.
     */
    private final List<SortBean> sortBeen=new ArrayList<>();


    public SortListAdapter(Context context, List<T> list) throws IllegalAccessException {
        mContext = context;
        //搜索
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        if (null != list) {
            // A null source list leaves both lists empty.
            List<SortBean> sortBeanList = SortHelper.convetSortData(list);
            sortBeen.addAll(sortBeanList);
            this.list.addAll(sortBeanList);
        }
    }


    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<SortBean> mSortList) {
        // Clears and refills the same list object, so callers holding getList() see the new
        // contents.
        this.list.clear();
        this.list.addAll(mSortList);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return null != list ? list.size() : 0;
    }
    public List<SortBean>getList(){
        return list;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // section is compared as a char code, so section 65 matches rows whose letter is 'A'; the
        // first such row is returned, or -1 if no row has it.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int i) {
        int size = list.size();
        // Positions past the end return -1; a negative i still reaches list.get and throws.
        if (size <= i || size == 0)
            return -1;
        // Returns the letter's char code, e.g. 'B' gives 66, which getPositionForSection accepts
        // back.
        return list.get(i).getSortLetters().charAt(0);
    }

    /**
     *  搜索数据
     */
    public List<SortBean> searchData(String content) {
        List<SortBean> sortBeen = new ArrayList();
        // An empty or null query restores the full set of rows.
        if (TextUtils.isEmpty(content)) {
            sortBeen.addAll(this.sortBeen);
        } else {
            sortBeen.clear();
            for (SortBean sortModel : this.sortBeen) {
                String name = sortModel.getName();
                // A row matches when the query occurs anywhere in the name or starts the name's
                // pinyin; both checks are case-sensitive.
                if (name.indexOf(content.toString()) != -1 || characterParser.getSelling(name).startsWith(content.toString())) {
                    sortBeen.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(sortBeen, pinyinComparator);
        // The filtered, sorted result replaces the displayed rows and the view is refreshed.
        updateListView(sortBeen);
        return sortBeen;
    }

}
