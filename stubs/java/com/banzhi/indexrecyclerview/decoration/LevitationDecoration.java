// Stand-in for com.banzhi.indexrecyclerview (an outside library no registry serves): the floating letter header of a list; the rows draw their own divider rows here, so it adds no drawing.
package com.banzhi.indexrecyclerview.decoration;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class LevitationDecoration extends RecyclerView.ItemDecoration {
    public LevitationDecoration(Context context) {
    }
}
