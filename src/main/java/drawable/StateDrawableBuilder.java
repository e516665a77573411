/*
 * Builds a ColorStateList or a StateListDrawable that picks one of two values depending on whether
 * a single state attribute is on or off. Setters store the state and the pair of values that the
 * build methods read later. getInstance shares one builder, so values set by one caller persist
 * for the next.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.annotation.ColorInt;

public class StateDrawableBuilder {

    public int stateAttr;

    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    public int startColor;
    public int endColor;


    public StateDrawableBuilder() {
        stateAttr = android.R.attr.state_pressed;
    }

    public static class InstanceHolder {
        public static StateDrawableBuilder INSTANCE = new StateDrawableBuilder();
    }

    public static StateDrawableBuilder getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public StateDrawableBuilder setStateColors(int stateAttr, @ColorInt int startColor, @ColorInt int endColor) {
        this.stateAttr = stateAttr;
        this.startColor = startColor;
        this.endColor = endColor;
        return this;
    }

    public StateDrawableBuilder setStateDrawables(int stateAttr, Drawable checkedDrawable, Drawable uncheckedDrawable) {
        this.stateAttr = stateAttr;
        this.checkedDrawable = checkedDrawable;
        this.uncheckedDrawable = uncheckedDrawable;
        return this;
    }

    public StateDrawableBuilder setPressedDrawables(Drawable pressedDrawable, Drawable unpressedDrawable) {
        return setStateDrawables(android.R.attr.state_pressed, pressedDrawable, unpressedDrawable);
    }

    public StateDrawableBuilder setFocusedDrawables(Drawable focusedDrawable, Drawable focusedDrawable1) {
        return setStateDrawables(android.R.attr.state_focused, focusedDrawable, focusedDrawable1);
    }

    public ColorStateList buildColorStateList() {
        int[] colorArray = new int[]{startColor, endColor};
        int[][] states = new int[2][];
        states[0] = new int[]{stateAttr};
        // A negated attribute id matches when that state is off; e.g. with state_pressed, a
        // pressed view gets startColor and any other view gets endColor.
        states[1] = new int[]{-stateAttr};
        return new ColorStateList(states, colorArray);
    }

    public StateListDrawable buildStateDrawable() {
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{stateAttr}, checkedDrawable);
        // Entries are matched in order, so the state-on drawable is added first; the negated entry
        // covers every view that lacks that state.
        stateDrawable.addState(new int[]{-stateAttr}, uncheckedDrawable);
        return stateDrawable;
    }

    public void applyTo(View view) {
        // Each call builds a new StateListDrawable, but it wraps the same two Drawable instances
        // each time.
        view.setBackground(buildStateDrawable());

    }

}
