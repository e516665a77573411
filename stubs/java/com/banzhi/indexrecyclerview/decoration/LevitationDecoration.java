// Stand-in for com.banzhi.indexrecyclerview (not served by any registry): the list decoration that floats the current letter header; here it adds no offsets and draws nothing.
package com.banzhi.indexrecyclerview.decoration;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class LevitationDecoration extends RecyclerView.ItemDecoration {
    private final Context context;

    public LevitationDecoration(Context context) {
        this.context = context;
    }
}
