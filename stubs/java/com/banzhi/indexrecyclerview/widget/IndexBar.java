// Stand-in for com.banzhi.indexrecyclerview's IndexBar (outside library, no registry serves it): a side bar of letters that fills each row's pinyin and index tag, sorts the rows when orderly, and scrolls the attached list to a touched letter.
package com.banzhi.indexrecyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import index.IndexBean;
import pinyin.PinyinUtils;

public class IndexBar extends View {
    private final List<String> indexes = new ArrayList<>();
    private List<? extends IndexBean> datas = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView hintView;
    private boolean orderly;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setColor(0xFF666666);
        initIndex();
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    /** Resets the letters to A..Z and #. */
    public void initIndex() {
        indexes.clear();
        for (char c = 'A'; c <= 'Z'; c++) indexes.add(String.valueOf(c));
        indexes.add("#");
        invalidate();
    }

    public void setOrderly(boolean orderly) {
        this.orderly = orderly;
    }

    /** Fills each row's pinyin and index tag; when orderly, sorts the list in place (letters A..Z, then #). */
    public void setSourceDatas(List<? extends IndexBean> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        for (IndexBean bean : this.datas) {
            String pinyin = PinyinUtils.getChineseToPinyin(bean.getOrderName());
            bean.setPinyin(pinyin == null ? "" : pinyin);
            String first = bean.getPinyin().isEmpty() ? "#" : bean.getPinyin().substring(0, 1).toUpperCase();
            bean.setIndexTag(first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#");
        }
        if (orderly) {
            Collections.sort(this.datas, (a, b) -> {
                boolean aHash = "#".equals(a.getIndexTag()), bHash = "#".equals(b.getIndexTag());
                if (aHash != bHash) return aHash ? 1 : -1;
                return a.getPinyin().compareTo(b.getPinyin());
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.isEmpty()) return;
        float cell = getHeight() / (float) indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            String s = indexes.get(i);
            canvas.drawText(s, (getWidth() - paint.measureText(s)) / 2, cell * (i + 1) - (cell - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (hintView != null) hintView.setVisibility(GONE);
            return true;
        }
        int i = (int) (event.getY() / Math.max(1f, getHeight() / (float) indexes.size()));
        if (i < 0 || i >= indexes.size()) return true;
        String letter = indexes.get(i);
        if (hintView != null) {
            hintView.setText(letter);
            hintView.setVisibility(VISIBLE);
        }
        for (int p = 0; p < datas.size(); p++) {
            if (letter.equals(datas.get(p).getIndexTag())) {
                if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(p, 0);
                }
                break;
            }
        }
        return true;
    }
}
