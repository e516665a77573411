/*
 * Holds shape, fill, stroke, corner and gradient settings in public fields and turns them into a
 * GradientDrawable on build. Radii given in dp are converted to pixels through AppContextHolder's
 * Context, which must be initialised first. getInstance shares one builder, so settings left by
 * one caller carry into the next build unless they are reset.
 */
package drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

public class ShapeDrawableBuilder {

    public int shape = GradientDrawable.RECTANGLE;
    public int solidColor;
    public int strokeWidth;
    public int strokeColor;
    public float strokeDashWidth;
    public float strokeDashGap;
    public float topRadius;
    public float bottomRadius;
    public float startRadius;
    public float endRadius;
    public int[] gradientColors;
    public int gradientType = GradientDrawable.LINEAR_GRADIENT;
    public float gradientRadius;
    public GradientDrawable.Orientation gradientOrientation;
    public int width = -1;
    public int height = -1;
    public float centerX = 0.5f, centerY = 0.5f;

    public ShapeDrawableBuilder() {
    }

    public static class InstanceHolder {
        public static ShapeDrawableBuilder INSTANCE = new ShapeDrawableBuilder();
    }

    public static ShapeDrawableBuilder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ShapeDrawableBuilder setShape(int shape) {
        this.shape = shape;
        return this;
    }

    public ShapeDrawableBuilder setSolidColor(@ColorInt int solidColor) {
        this.solidColor = solidColor;
        return this;
    }

    public ShapeDrawableBuilder setSolidColorRes(@ColorRes int solidColorRes) {
        this.solidColor = AppContextHolder.getAppContext().getResources().getColor(solidColorRes);
        return this;
    }

    /**
     * The width is passed to GradientDrawable without dpToPx, so it is in pixels, unlike the
     * radii; the colour is a resource id resolved at call time.
     */
    public ShapeDrawableBuilder setStroke(int strokeWidth, @ColorRes int strokeColorRes, float strokeDashWidth, float strokeDashGap) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = AppContextHolder.getAppContext().getResources().getColor(strokeColorRes);
        this.strokeDashWidth = strokeDashWidth;
        this.strokeDashGap = strokeDashGap;
        return this;
    }

    public final int dpToPx(float dp) {
        DisplayMetrics displayMetrics = AppContextHolder.getAppContext().getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel for non-negative dp: 10 dp at
        // density 2.75 is 27.5, which gives 28 px.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public ShapeDrawableBuilder setCornerRadius(float radius) {
        this.topRadius = this.bottomRadius = this.startRadius = this.endRadius = radius;
        return this;
    }

    public Drawable build() {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(shape);
        gradient.setColor(solidColor);
        gradient.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);
        // GradientDrawable reads these as x/y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so topRadius, bottomRadius, startRadius and endRadius go to those
        // corners in that order.
        gradient.setCornerRadii(new float[]{
                dpToPx(topRadius), dpToPx(topRadius), dpToPx(bottomRadius), dpToPx(bottomRadius),
                dpToPx(startRadius), dpToPx(startRadius), dpToPx(endRadius), dpToPx(endRadius)
        });

        // Orientation is used only for linear gradients; radial also needs a dp radius, and both
        // radial and sweep take centerX and centerY as fractions of the bounds, where 0.5 is the
        // middle.
        if (gradientType == GradientDrawable.LINEAR_GRADIENT) {
            gradient.setOrientation(gradientOrientation);
        } else if (gradientType == GradientDrawable.RADIAL_GRADIENT) {
            gradient.setGradientRadius(dpToPx(gradientRadius));
            gradient.setGradientCenter(centerX, centerY);
        } else if (gradientType == GradientDrawable.SWEEP_GRADIENT) {
            gradient.setGradientCenter(centerX, centerY);
        }
        gradient.setGradientType(gradientType);
        // This runs after setColor, so a non-null colour array replaces the solid fill in the
        // built drawable.
        if (gradientColors != null) {
            gradient.setColors(gradientColors);
        }
        // The default of -1 leaves the drawable with no intrinsic size, so it takes whatever
        // bounds its view gives it.
        gradient.setSize(width, height);
        return gradient;
    }
}
