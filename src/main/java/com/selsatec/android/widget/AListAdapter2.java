package com.selsatec.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over an ArrayList whose rows are inflated from itemResId; subclasses may supply
 * the list through createListData and draw the rows in getView.
 */
public abstract class AListAdapter2<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater layoutInflater;
    protected int itemResId;
    protected ArrayList<T> listData;

    public AListAdapter2(Context context, int itemResId) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.itemResId = itemResId;
        this.listData = createListData();
    }

    protected ArrayList<T> createListData() {
        return new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<T> getListData() {
        return listData;
    }

    /** Keeps the given list itself and redraws. */
    public void setListData(ArrayList<T> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }
}
