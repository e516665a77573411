// Stand-in for com.banzhi.indexrecyclerview (not served by any registry): the side letter bar of an indexed list; it fills each row's pinyin and index tag and scrolls the list to a touched letter.
package com.banzhi.indexrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import index.IndexBean;
import pinyin.PinyinUtils;

public class IndexBar extends View {
    private RecyclerView recyclerView;
    private TextView hintView;
    private boolean orderly;
    private final List<IndexBean> datas = new ArrayList<>();

    public IndexBar(Context context) {
        super(context);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list this bar scrolls. */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    /** Forgets the rows of the last setSourceDatas. */
    public void reset() {
        datas.clear();
    }

    /** True when the rows come already sorted by letter. */
    public IndexBar setOrderly(boolean orderly) {
        this.orderly = orderly;
        return this;
    }

    /** Fills each row's pinyin and index tag ("#" when the name starts with no letter). */
    public IndexBar setSourceDatas(List<? extends IndexBean> source) {
        datas.clear();
        if (source != null) {
            for (IndexBean bean : source) {
                if (bean == null) continue;
                String name = bean.getOrderName();
                String pinyin = name == null ? "" : PinyinUtils.getChineseToPinyin(name);
                bean.setPinyin(pinyin);
                String tag = pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
                bean.setIndexTag(tag.matches("[A-Z]") ? tag : "#");
                datas.add(bean);
            }
        }
        invalidate();
        return this;
    }

    /** Scrolls the list to the first row of letter; false when no row has it. */
    public boolean scrollToLetter(String letter) {
        for (int i = 0; i < datas.size(); i++) {
            if (letter.equals(datas.get(i).getIndexTag())) {
                if (hintView != null) hintView.setText(letter);
                if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                }
                return true;
            }
        }
        return false;
    }
}
