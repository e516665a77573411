/*
 * One eager instance sends each URL load through into, which picks the Glide RequestManager and
 * applies the placeholder rule. The overloads differ only in how that manager is chosen. Context
 * overloads fall back to the ImageView's own context, and fragment overloads use
 * Glide.with(fragment).
 */
package image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's image loader: loads a URL into an ImageView with Glide, showing the placeholder while
 * it loads, when it fails, and in place of an empty URL.
 */
public class ImageLoader implements imageloader.ImageLoader {
    /**
     * Created at class load; the private constructor keeps this the only instance.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    private ImageLoader() {
    }

    /**
     * A placeholderResId of 0 means none. For example, load(ctx, "", view) makes no request and
     * leaves the view's current drawable as is, while a non-zero id shows that drawable instead.
     */
    private static void into(RequestManager manager, String url, ImageView imageView, @DrawableRes int placeholderResId) {
        if (TextUtils.isEmpty(url)) {
            if (placeholderResId != 0) {
                imageView.setImageResource(placeholderResId);
            }
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholderResId != 0) {
            // The same drawable serves as the placeholder while loading and as the error image
            // when the request fails.
            options = options.placeholder(placeholderResId).error(placeholderResId);
        }
        manager.load(url).apply(options).into(imageView);
    }

    private static RequestManager with(Context context, ImageView imageView) {
        // A null context falls back to the view's own context, so callers may pass null.
        return Glide.with(context != null ? context : imageView.getContext());
    }

    @Override
    public void load(Context context, String url, ImageView imageView) {
        // Passes 0, so no placeholder or error image is set.
        into(with(context, imageView), url, imageView, 0);
    }

    public void load(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId) {
        into(with(context, imageView), url, imageView, placeholderResId);
    }

    public void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId) {
        into(with(context, imageView), url, imageView, placeholderResId);
    }

    public void loadWithContext(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId) {
        into(with(context, imageView), url, imageView, placeholderResId);
    }

    @Override
    public void loadWithPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId) {
        into(with(context, imageView), url, imageView, placeholderResId);
    }

    @Override
    public void loadWithFragment(Fragment fragment, String url, ImageView imageView, @DrawableRes int placeholderResId) {
        // Glide.with(fragment) ties the request to the fragment's lifecycle.
        into(Glide.with(fragment), url, imageView, placeholderResId);
    }

    public void loadInFragment(Fragment fragment, String url, ImageView imageView, @DrawableRes int placeholderResId) {
        into(Glide.with(fragment), url, imageView, placeholderResId);
    }

    @Override
    public void loadResource(Context context, @DrawableRes int resId, ImageView imageView) {
        // Bypasses into, so there is no empty check and no placeholder for a resource id.
        with(context, imageView).load(resId).into(imageView);
    }
}
