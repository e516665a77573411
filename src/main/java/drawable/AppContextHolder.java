/*
 * Keeps the application Context in a static field that stays null until init runs, and applies a
 * pressed/normal background to a view through the shared StateDrawableBuilder, changing that
 * builder's stored drawables.
 */
package drawable;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class AppContextHolder {
    public static Context appContext;

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void applyPressedBackground(Drawable pressedBackground, Drawable normalBackground, View view) {
        StateDrawableBuilder.getInstance()
                .setPressedDrawables(pressedBackground, normalBackground)
                .applyTo(view);
    }

}
