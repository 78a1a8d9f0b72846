/*
 * Inserts emoticons picked from a grid into an EditText. One shared instance holds the target
 * field: attachToEditText sets it and follows the view's window attach and detach, and
 * getOnItemClickListener builds a grid listener that inserts the tapped item at the cursor and
 * renders the text again through Utils.getEmotionContent. attachToEditText has to run first,
 * because the listener captures the field's value when it is built.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.hs.imlibrary.adapter.EmotionGridViewAdapter;

public class GlobalOnItemClickManagerUtils {
    /**
     * Overwritten on every getInstance call, so all listeners use the application context of
     * the most recent caller.
     */
    private static Context mContext;
    private static GlobalOnItemClickManagerUtils instance;
    /**
     * attachToEditText must run before getOnItemClickListener, whose listener keeps the EditText
     * held here at that time.
     */
    public EditText mEditText;

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        mContext = context.getApplicationContext();
        if (instance == null) {
            // The second null check under the class lock stops two threads that both saw null from
            // creating two instances.
            synchronized (GlobalOnItemClickManagerUtils.class) {
                if (instance == null) {
                    instance = new GlobalOnItemClickManagerUtils();
                }
            }
        }
        return instance;
    }

    // 持有对应的EditText
    public void attachToEditText(EditText editText) {
        this.mEditText = editText;
        // Keeps mEditText in step with the view: on detach the field is cleared only if it still
        // points at this view, so detaching an older EditText does not clear a newer one; on
        // reattach the view is restored only if no other field took its place.
        editText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mEditText == null) {
                    mEditText = (EditText) v;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mEditText == v) {
                    mEditText = null;
                }
            }
        });
    }

    // 获取表情的点击事件监听
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        // Each call returns a new listener bound to the EditText attached when it is made.
        final EditText editText = mEditText;
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                // Only grids backed by EmotionGridViewAdapter are handled; taps from other
                // adapters do nothing.
                if (adapter instanceof EmotionGridViewAdapter) {
                    EmotionGridViewAdapter ea = (EmotionGridViewAdapter) adapter;
                    // 最后一个按钮不处理，其余在当前位置插入对应的表情
                    if (position != ea.getCount() - 1) {
                        String item = ea.getItem(position);
                        // The item goes in at the selection start: with text "ab", cursor at 1 and
                        // item "[x]", the builder holds "a[x]b" and the cursor then moves to 1 + 3
                        // = 4, just after the emoticon.
                        int index = editText.getSelectionStart();
                        StringBuilder builder = new StringBuilder(editText.getText().toString());
                        builder.insert(index, item);
                        // The full string, not only the new item, passes through
                        // Utils.getEmotionContent, so emoticons already in the text are rendered
                        // again as well.
                        editText.setText(Utils.getEmotionContent(mContext, editText, builder.toString()));
                        editText.setSelection(index + item.length());
                    }
                }
            }
        };
    }
}
