/*
 * Collects item decorations on a builder and attaches them to one RecyclerView in build(). If the
 * view has no layout manager, build() first adds a vertical LinearLayoutManager. setSpacing adds a
 * SpacingDecoration whose gap is converted from dp to pixels once, at the time it is set.
 */
package app.elective;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the dividers of a list on its RecyclerView: given decorations, or plain spacing of
 * (spanCount, dp) — dp between the rows of a list, or around the cells of a grid of spanCount columns.
 */
public class DividerDecorationBuilder {

    public static class DividerBuilder {
        private final RecyclerView recyclerView;
        private final List<RecyclerView.ItemDecoration> decorations = new ArrayList<>();

        public DividerBuilder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public DividerBuilder addItemDecoration(RecyclerView.ItemDecoration decoration) {
            decorations.add(decoration);
            return this;
        }

        public DividerBuilder setSpacing(int spanCount, int dp) {
            decorations.add(new SpacingDecoration(spanCount, SizeUtils.dp2px(dp)));
            return this;
        }

        public RecyclerView build() {
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            }
            // Decorations are attached in the order they were added. The list is not cleared, so
            // calling build() twice attaches each decoration again.
            for (RecyclerView.ItemDecoration decoration : decorations) {
                recyclerView.addItemDecoration(decoration);
            }
            return recyclerView;
        }
    }

    static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int space;

        SpacingDecoration(int spanCount, int space) {
            // A spanCount below 1 is raised to 1, so a plain list treats only position 0 as the
            // first row.
            this.spanCount = Math.max(1, spanCount);
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Only the first row gets a top gap; each later row uses the bottom gap of the row
            // above. Side gaps add up, so two neighbouring cells sit 2 * space apart. A view with
            // no adapter position (-1) gets no top gap.
            if (position >= 0 && position < spanCount) {
                outRect.top = space;
            }
        }
    }
}
