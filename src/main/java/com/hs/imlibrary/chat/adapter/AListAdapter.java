/*
 * Abstract BaseAdapter that keeps rows in a generic list, where every mutator notifies the view
 * after the change, while subclasses build the rows in getView. It also indexes a letter-grouped
 * SortBean list. getSectionForPosition snapshots the caller's full list into sortBeen. searchData
 * filters that snapshot by name substring or pinyin prefix, sorts the matches with
 * PinyinComparator and copies them into list. The filtered flag keeps an active search from
 * overwriting the full snapshot. addData merges chat history: rows equal to incoming messages are
 * replaced in place and the rest are inserted.
 */
package com.hs.imlibrary.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Entity.SortBean;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.PinyinComparator;
import com.hs.imlibrary.widget.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 列表适配器抽象基类,子类适配器需要把每行数据抽取出实体类(Model)，作为泛型参数<br>
 * @param <T> Model
 */
public abstract class AListAdapter<T> extends BaseAdapter implements SectionIndexers {
    /**
     * After the first getSectionForPosition call this refers to the caller's list object, so
     * updateListView rewrites that caller list in place.
     */
    protected List<SortBean> list = new ArrayList<SortBean>();//搜索结果

    /**
     * Full, unfiltered copy; searchData always filters from this and never from list.
     */
    private final List<SortBean> sortBeen = new ArrayList<SortBean>();//分组
	/**
	 * True while the last searchData query was non-empty; read by getSectionForPosition.
	 */
	private boolean filtered;
	
	protected ArrayList<T> listData = null;
	
	protected Context context = null;

	/** LayoutInflater */
	protected LayoutInflater layoutInflater;
	/** 项目资源ID */
	protected int itemResId;

	protected final CharacterParser characterParser;

	protected PinyinComparator pinyinComparator;


	/**
	 * 构造方法
	 * @param context 上下文
	 * @param itemResId 项目资源ID
	 * @throws IllegalAccessException
	 */
	public AListAdapter(Context context, int itemResId) throws IllegalAccessException {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.itemResId = itemResId;
		// Runs the overridable createListData during construction, before any subclass field
		// initializers have run.
		listData = createListData();

		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();
	}
	
	/**
	 * 创建数据容器
	 */
	protected ArrayList<T> createListData() {
		return new ArrayList<T>();
	}


	/**
	 * 替换指定位置的数据
	 * 
	 * @param i 下标.
	 * @param item 项目.
	 */
	public void setItem(final int i, final T item) {
		this.listData.set(i, item);
		this.notifyDataSetChanged();
	}

	/**
	 * 根据下标删除数据
	 * @param i 行.
	 */
	public void removeItem(final int i) {
		this.listData.remove(i);
		this.notifyDataSetChanged();
	}

	/**
	 * 追加一条记录
	 * @param item 项目.
	 */
	public void addItem(final T item) {
		this.listData.add(item);
		this.notifyDataSetChanged();
	}
	
	/**
	 * 根据索引位置添加一条记录
	 * @param item 项目.
	 */
	public void addItem(final int pos, final T item) {
		this.listData.add(pos, item);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.listData.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public T getItem(int rowIndex) {
		// Only negative indexes get this message; an index at or past the size is left to
		// ArrayList.get, which throws IndexOutOfBoundsException.
		if (rowIndex < 0) {
			throw new IllegalArgumentException("无效的参数,rowIndex=" + rowIndex); //$NON-NLS-1$
		}
		return this.listData.get(rowIndex);
	}

	public LayoutInflater getLayoutInflater() {
		return this.layoutInflater;
	}

	public int getItemResId() {
		return this.itemResId;
	}

	public void setItemResId(int itemResId) {
		this.itemResId = itemResId;
	}
    
	public ArrayList<T> getListData() {
		return this.listData;
	}

	public void setListData(ArrayList<T> listData) {
		this.listData = listData;
		this.notifyDataSetChanged();
	}
	
	/**
	 * 删除所有数据
	 */
	public void clear() {
		this.listData.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * 获取该id的数据项
	 */
	public T getData(int id) {
		// Unlike getItem, out-of-range returns null; with 3 rows, id 3 gives null.
		if (id > -1 && id < this.listData.size())
			return this.listData.get(id);
		else
			return null;
	}

	/**
	 * 追加数据
	 * @param totalMsgs 聊天总记录
	 */
	public void addData(int pos, List<ChatMsgEntity> totalMsgs) {
		LogUtil.e("","添加数据12345678910");

		if (totalMsgs == null) { // 一般不会发生这种情况,不需要加载数据了
			return;
		}

		if (totalMsgs.size() == 0) { // 如果新返回的消息记录中有数据为0记录,则表示所有消息数据已经加载完了
			return;
		}

		// Collects incoming messages that equal an existing row, comparing against a copy of
		// listData; a message equal to two rows is added twice.
		List<ChatMsgEntity> mTemp = new ArrayList<ChatMsgEntity>();

		List<ChatMsgEntity> mm= new ArrayList<>((List<ChatMsgEntity>) listData);

		for(ChatMsgEntity time :totalMsgs){
			for(ChatMsgEntity msgEntity : mm){
				if(time.equals(msgEntity)){
					mTemp.add(time);
				}
			}
		}

		if(mTemp.size()>0){

			LogUtil.e("","大于0");

			for(ChatMsgEntity es :mTemp){

				// indexOf finds the first equal row, which is replaced by the incoming object; the
				// message is then removed from the caller's totalMsgs so it is not inserted again.
				int index = listData.indexOf(es);

				listData.set(index, (T) es);

				totalMsgs.remove(es);
			}
		}

		// Worked case: rows [a,b], incoming [x,b], pos 0. Row b is replaced in place, totalMsgs
		// becomes [x], and the result is [x,a,b] with one notify.
		this.addDatas(pos, (List<T>) totalMsgs);

	}

	public void addDatas(int pos, List<T> datas) {
		this.listData.addAll(pos, datas);
		this.notifyDataSetChanged();
	}

	public Context getContext() {
		return context;
	}
	
	public boolean checkIndexValid(final int rowIndex) {
		// Same as 0 <= rowIndex < size; with no rows, size-1 is -1, so every index is invalid.
		return rowIndex >= 0 && rowIndex <= (this.listData.size() - 1);
	}

	/**
	 * SectionIndexer实现
	 * 获取首字母与分组相同的第一项的位置
	 * @param sectioin
	 * @param sortBeen
	 * @return
	 */
	@Override
	public int getPositionForSection(int sectioin, List<SortBean> sortBeen) {
		// Returns the first index whose upper-cased sort letter equals the section char code;
		// section 66 matches a bean sorted under "b". The loop runs up to getCount().
		if (sortBeen.size() == 0) {
			return -1;
		}
		for (int i = 0; i < this.getCount(); i++) {
			String sortStr = sortBeen.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectioin) {
				return i;
			}
		}
		
		return -1;
	}
	
	@Override
	public Object[] getSections() {
		return null;
	}
	
	/**
	 * 获取当前类别所在的索引
	 * @param position
	 * @return
	 */
	@Override
	public int getSectionForPosition(int position,List<SortBean> sortBeen) {

		
		int count = sortBeen.size();
		// Re-snapshots unless a search is active and the same list object comes back; otherwise
		// the filtered list would replace the full snapshot and later searches could not widen.
		if (list != sortBeen || !filtered) {
			this.sortBeen.clear();
			this.sortBeen.addAll(sortBeen);
		}
		list = sortBeen;
		// Returns the first letter as its char code, so "A" gives 65; a position past the end
		// gives -1.
		if(count > position && count != 0){
			return sortBeen.get(position).getSortLetters().charAt(0);
		}
		
		return -1;
	}


	/**
	 * 根据输入过滤数据并刷新列表
	 * @return
	 */
	public List<SortBean> searchData(String str){

		List<SortBean> filterDateList = new ArrayList<SortBean>();

		// An empty or null query restores the full snapshot, which is then sorted.
		if(TextUtils.isEmpty(str)){
			filterDateList.addAll(sortBeen);
		}else{
			filterDateList.clear();
			for(SortBean sortModel : sortBeen){
				String name = sortModel.getName();
				// Case-sensitive: a match needs the name to contain the query or the getSelling
				// result to start with it.
				if(name.indexOf(str.toString()) != -1 ||
						characterParser.getSelling(name).startsWith(str.toString())){
					
					filterDateList.add(sortModel);
				}
			}
		}

		filtered = !TextUtils.isEmpty(str);
		Collections.sort(filterDateList, pinyinComparator);
		updateListView(filterDateList);

		return filterDateList;
	}
	

	
	public void updateListView(List<SortBean> list){
		// Copies into the existing list object instead of replacing the reference, so every holder
		// of that object sees the new contents.
		this.list.clear();
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}
	
	public List<SortBean> getList(){

		return list;
	}

	@Override
	public abstract View getView(int position, View convertView,
                                 ViewGroup parent);
}
