/*
 * Contract for loading an image into an ImageView from a URL or a drawable resource, optionally
 * with a placeholder resource, or scoped to a Fragment instead of a Context.
 */
package imageloader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

public interface ImageLoader {
    void load(Context context, String url, ImageView imageView);

    void loadWithPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId);

    void loadWithFragment(Fragment fragment, String url, ImageView imageView, @DrawableRes int placeholderResId);

    void loadResource(Context context, @DrawableRes int resId, ImageView imageView);

}
