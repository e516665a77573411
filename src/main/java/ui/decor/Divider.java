/*
 * Draws one Drawable as a strip along a chosen side of a view, sized by the two spacings and
 * placed from the view's edge coordinates. Each draw method overwrites the shared drawable's
 * bounds before drawing onto the given canvas.
 */
package ui.decor;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class Divider {
    public final Drawable drawable;
    public final int horizontalSpacing;
    public final int verticalSpacing;

    public Divider(Drawable drawable, int horizontalSpacing, int verticalSpacing) {
        this.drawable = drawable;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public void drawBottom(View view, Canvas canvas) {
        // The bottom strip runs horizontalSpacing past both sides. A view spanning x 10 to 110
        // with spacing 4 gives bounds from 6 to 114, verticalSpacing tall below the bottom edge.
        int left =  view.getLeft() - horizontalSpacing ;
        int top = view.getBottom();
        int right = view.getRight() + horizontalSpacing;
        int bottom = view.getBottom() + verticalSpacing;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }

    public void drawRight(View view, Canvas canvas) {
        // The right strip is horizontalSpacing wide and reaches verticalSpacing above the top and
        // below the bottom.
        int left = view.getRight();
        int top = view.getTop() - verticalSpacing;
        int right = view.getRight() + horizontalSpacing;
        int bottom = view.getBottom() + verticalSpacing;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }

    public void drawTop(View view, Canvas canvas) {

        int left = view.getLeft()-horizontalSpacing;
        int top = view.getTop() - verticalSpacing;
        int right = view.getRight()+horizontalSpacing;
        int bottom = top + verticalSpacing;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }

    public void drawLeft(View view, Canvas canvas) {
        int left = view.getLeft() - horizontalSpacing;
        int top =  view.getTop()-verticalSpacing;
        int right = left + horizontalSpacing;
        int bottom = view.getBottom() + verticalSpacing;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }
}
