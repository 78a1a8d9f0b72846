/*
 * A letter keypad that inflates its own layout, routes twenty-six letter keys plus delete, clean
 * and cancel through one shared click listener, and keeps the typed letters in an edit field. Each
 * key press rebuilds that text and passes it to the subclass's queryAndRefreshList, which can feed
 * matching items back through refreshList. The inner adapter draws each row through
 * getViewOfListAdapter. Tapping a row hands that item to fireSubmit, and cancel calls fireCancel.
 */
package com.selsatec.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hs.imlibrary.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能说明: <b>自定义的输入法界面,用户可以输入26个英文字母
 * 
 */
public abstract class AlphabetInputView<T> extends LinearLayout {
	/**
	 * Protected so subclasses can reuse the same inflater when building row views.
	 */
	protected LayoutInflater contextInflater = null;
	private EditText editPingyin;// 显示已输入的编码信息
	private Button btnA, btnB, btnC, btnD, btnE, btnF, btnG, btnH, btnI, btnJ,
			btnK, btnL, btnM, btnN, btnO, btnP, btnQ, btnR, btnS, btnT, btnU,
			btnV, btnW, btnX, btnY, btnZ;// 26个按钮
	private Button clean;// 清除按钮
	private Button cancel;// 取消按钮
	private Button delete;// 删除按钮
	// 自定义类的根View对象
	private View viewOfMyself;
	/**
	 * Holds whichever list refreshList last supplied; starts with an empty list, so the list view
	 * shows no rows at first.
	 */
	private MyListAdapter myListAdapter;
	/**
	 * Created in the field initializer so it already exists when the constructor body calls
	 * findButton.
	 */
	private DigitClikListen myListener = new DigitClikListen();

	public AlphabetInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextInflater = LayoutInflater.from(context);// 上下文的加载器
		// 创建好的声明好的布局
		viewOfMyself = contextInflater.inflate(R.layout.i_alphabetinput, null);

		// Looked up inside the inflated view before it is attached to this container.
		final ListView myListView = (ListView) viewOfMyself
				.findViewById(R.id.listView1);
		myListAdapter = new MyListAdapter();
		myListView.setAdapter(myListAdapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Indexes the adapter's current list, so the position matches the list refreshList
				// last set; getItem returns null and cannot be used here.
				T data = ((MyListAdapter) myListView.getAdapter())
						.getListDatas().get(position);
				fireSubmit(data);
			}
		});

		// 定义LayoutParams的属性，并将本组件添加到父容器里
		this.addView(viewOfMyself, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// These lookups go through this view and only succeed because viewOfMyself was added
		// above; done earlier, findButton would get null and fail on setOnClickListener.
		btnA = this.findButton(R.id.a);
		btnB = this.findButton(R.id.b);
		btnC = this.findButton(R.id.c);
		btnD = this.findButton(R.id.d);
		btnE = this.findButton(R.id.e);
		btnF = this.findButton(R.id.f);
		btnG = this.findButton(R.id.g);
		btnH = this.findButton(R.id.h);
		btnI = this.findButton(R.id.i);
		btnJ = this.findButton(R.id.j);
		btnK = this.findButton(R.id.k);
		btnL = this.findButton(R.id.l);
		btnM = this.findButton(R.id.m);
		btnN = this.findButton(R.id.n);
		btnO = this.findButton(R.id.o);
		btnP = this.findButton(R.id.p);
		btnQ = this.findButton(R.id.q);
		btnR = this.findButton(R.id.r);
		btnS = this.findButton(R.id.s);
		btnT = this.findButton(R.id.t);
		btnU = this.findButton(R.id.u);
		btnV = this.findButton(R.id.v);
		btnW = this.findButton(R.id.w);
		btnX = this.findButton(R.id.x);
		btnY = this.findButton(R.id.y);
		btnZ = this.findButton(R.id.z);

		delete = (Button) this.findViewById(R.id.delete);
		cancel = (Button) this.findViewById(R.id.cancel);
		clean = (Button) this.findViewById(R.id.clean);
		editPingyin = (EditText) this.findViewById(R.id.editPingyin);

		delete.setOnClickListener(myListener);
		cancel.setOnClickListener(myListener);
		clean.setOnClickListener(myListener);
		// The edit field shares the listener; its id matches no case, so a tap falls through with
		// afterStr empty and clears the text, just like clean.
		editPingyin.setOnClickListener(myListener);
	}

	public AlphabetInputView(Context context) {
		// Delegates with null attributes, so all setup happens in one constructor.
		this(context, null); // 调用构造函数
	}

	private Button findButton(int id) {
		Button btn = (Button) this.findViewById(id);
		btn.setOnClickListener(myListener);
		return btn;
	}

	/**
	 * Swaps the adapter's list reference rather than copying it, then forces a redraw; the list
	 * must not be null because getCount calls size on it.
	 */
	protected void refreshList(List<T> list) {
		myListAdapter.setData(list);
		myListAdapter.notifyDataSetChanged();
	}

	/**
	 * <b>功能说明: <b>点击字母后调用
	 * 
	 * @param str
	 */
	protected abstract void queryAndRefreshList(String str);

	/**
	 * <b>功能说明: <b>点X或选择关闭后调用
	 */
	protected abstract void fireCancel();

	/**
	 * <b>功能说明: <b>提交选择的数据
	 * 
	 * @param data
	 */
	protected abstract void fireSubmit(T data);

	/**
	 * Receives the whole list plus the position, so the subclass picks the item itself.
	 */
	protected abstract View getViewOfListAdapter(List<T> lst, int position,
			View convertView, ViewGroup parent);

	/**
	 * <b>功能说明:
	 * <b>处理字母键及删除、清除、取消按钮的点击
	 * 
	 */
	private class DigitClikListen implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Letters append uppercase to the current text; for example "AB" plus the C key gives
			// "ABC".
			String beforeStr = editPingyin.getText().toString();
			// Stays empty for clean and any id without a case, which makes the shared tail clear
			// the field.
			String afterStr = "";
			switch (v.getId()) {
			case R.id.a:
				afterStr = beforeStr + "A";
				break;
			case R.id.b:
				afterStr = beforeStr + "B";
				break;
			case R.id.c:
				afterStr = beforeStr + "C";
				break;
			case R.id.d:
				afterStr = beforeStr + "D";
				break;
			case R.id.e:
				afterStr = beforeStr + "E";
				break;
			case R.id.f:
				afterStr = beforeStr + "F";
				break;
			case R.id.g:
				afterStr = beforeStr + "G";
				break;
			case R.id.h:
				afterStr = beforeStr + "H";
				break;
			case R.id.i:
				afterStr = beforeStr + "I";
				break;

			case R.id.j:
				afterStr = beforeStr + "J";
				break;
			case R.id.k:
				afterStr = beforeStr + "K";
				break;
			case R.id.l:
				afterStr = beforeStr + "L";
				break;
			case R.id.m:
				afterStr = beforeStr + "M";
				break;
			case R.id.n:
				afterStr = beforeStr + "N";
				break;
			case R.id.o:
				afterStr = beforeStr + "O";
				break;
			case R.id.p:
				afterStr = beforeStr + "P";
				break;
			case R.id.q:
				afterStr = beforeStr + "Q";
				break;
			case R.id.r:
				afterStr = beforeStr + "R";
				break;
			case R.id.s:
				afterStr = beforeStr + "S";
				break;
			case R.id.t:
				afterStr = beforeStr + "T";
				break;
			case R.id.u:
				afterStr = beforeStr + "U";
				break;
			case R.id.v:
				afterStr = beforeStr + "V";
				break;
			case R.id.w:
				afterStr = beforeStr + "W";
				break;
			case R.id.x:
				afterStr = beforeStr + "X";
				break;
			case R.id.y:
				afterStr = beforeStr + "Y";
				break;
			case R.id.z:
				afterStr = beforeStr + "Z";
				break;
			case R.id.delete:
				// Nothing to remove, so no text change and no query.
				if (CommonUtils.isStringEmpty(beforeStr)) {
					return;
				}
				// Drops the last letter: "ABC" becomes "AB", and the query reruns with the shorter
				// text.
				afterStr = beforeStr.substring(0, beforeStr.length() - 1);
				editPingyin.setText(afterStr);
				queryAndRefreshList(afterStr);
				return;
			// Leaves afterStr empty so the code after the switch clears the field and queries with
			// "".
			case R.id.clean:
				break;
			case R.id.cancel:
				// Returns before the tail, so the typed text is kept and no query runs.
				fireCancel();
				return;
			}
			// Shared tail for letters, clean and unmatched ids: show the new text, then ask the
			// subclass to query.
			editPingyin.setText(afterStr);
			queryAndRefreshList(afterStr);
		}

	}

	private class MyListAdapter extends BaseAdapter {
		private List<T> listDatas = new ArrayList<T>();

		@Override
		public int getCount() {
			return listDatas.size();
		}

		@Override
		public Object getItem(int position) {
			// Always null, and getItemId always 0; callers reach items through getListDatas
			// instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getViewOfListAdapter(listDatas, position, convertView, parent);
		}

		public List<T> getListDatas() {
			return listDatas;
		}

		/**
		 * Stores the caller's list reference itself, so later changes to that list show on the
		 * next redraw.
		 */
		public void setData(List<T> listDatas) {
			this.listDatas = listDatas;
		}
	}

}
