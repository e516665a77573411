package app.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Small view animations. */
public final class AnimationHelper {

    private static final long DURATION = 300L;

    private AnimationHelper() {
    }

    /** Moves the view vertically from fromY to toY while fading its alpha from fromAlpha to toAlpha. */
    public static void translateAndFade(View view, float fromY, float toY, float fromAlpha, float toAlpha) {
        if (view == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", fromY, toY),
                ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha));
        set.setDuration(DURATION);
        set.start();
    }

    /** Makes the view visible, sliding it down into place as it fades in. */
    public static void show(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        translateAndFade(view, -view.getHeight(), 0f, 0f, 1f);
    }

    /** Hides the view; it keeps its space. */
    public static void hide(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.INVISIBLE);
    }
}
