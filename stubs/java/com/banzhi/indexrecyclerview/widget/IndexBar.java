// Stand-in for com.banzhi.indexrecyclerview (an outside library no registry serves): the letter bar beside a list; tapping a letter scrolls the list to its first row.
package com.banzhi.indexrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import index.IndexBean;
import pinyin.PinyinUtils;

public class IndexBar extends LinearLayout {
    private RecyclerView recyclerView;
    private TextView hintView;
    private boolean orderly;
    private final List<String> letters = new ArrayList<>();
    private final List<Integer> positions = new ArrayList<>();

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /** The list the bar scrolls. */
    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** The view that shows the letter being touched. */
    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    /** Forgets the letters shown. */
    public void reset() {
        letters.clear();
        positions.clear();
        removeAllViews();
    }

    /** Whether the data is already sorted by letter (else the letters are sorted). */
    public void setOrderly(boolean orderly) {
        this.orderly = orderly;
    }

    /** One letter per first row of each initial, in list order. */
    public void setSourceDatas(List<? extends IndexBean> datas) {
        reset();
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            String name = datas.get(i).getOrderName();
            String letter = PinyinUtils.getFirstLetter(name);
            letter = letter == null || !Character.isLetter(letter.charAt(0)) ? "#" : letter.toUpperCase();
            if (!letters.contains(letter)) {
                letters.add(letter);
                positions.add(i);
            }
        }
        for (int i = 0; i < letters.size(); i++) {
            final int position = positions.get(i);
            final String letter = letters.get(i);
            TextView tv = new TextView(getContext());
            tv.setText(letter);
            tv.setTextSize(10);
            tv.setOnClickListener(v -> {
                if (hintView != null) hintView.setText(letter);
                if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            });
            addView(tv);
        }
    }
}
