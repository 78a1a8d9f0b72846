/*
 * Inflates the emotion panel and fills its grid with the names from the static emotion map, in
 * that map's key order. One shared click listener from GlobalOnItemClickManagerUtils handles taps,
 * so the text insertion itself happens outside this fragment.
 */
package com.hs.imlibrary.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.hs.imlibrary.R;
import com.hs.imlibrary.adapter.EmotionGridViewAdapter;
import com.hs.imlibrary.util.GlobalOnItemClickManagerUtils;
import com.hs.imlibrary.widget.gif.EmotionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面的表情面板：7 列表情宫格，点击表情插入输入框（最后一格为删除位）。
 */
public class ChatEmotionFragment extends Fragment {
    private static final int COLUMNS = 7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat_emotion, container, false);
        GridView grid = root.findViewById(R.id.gv_emotion);
        grid.setNumColumns(COLUMNS);
        // The names are copied into a new list so that the blank entries appended below leave the
        // shared static map untouched.
        List<String> names = new ArrayList<>(EmotionUtils.EMOTION_STATIC_MAP.keySet());
        // 最后一格留作删除位；适配器不显示列表中的最后一项
        names.add("");
        names.add("");
        // Each cell gets an equal share of the full screen width. For example, 1080 px / 7 gives
        // 154 px, because integer division drops the remainder.
        int itemWidth = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        grid.setAdapter(new EmotionGridViewAdapter(getActivity(), names, itemWidth));
        grid.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnItemClickListener());
        return root;
    }
}
