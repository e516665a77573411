/*
 * Adapts the album picker's loader interface to Glide. The AlbumFile overload passes its path to
 * the String overload, which logs the path and loads it into the view with automatic disk caching,
 * no animation, and one default picture used both as placeholder and on error.
 */
package app.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.albevik.base.R;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class GlideImageLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile file) {
        load(imageView,file.getPath());
    }

    @Override
    public void load(ImageView imageView, String path) {
        LogUtils2.Companion.logWithCaller(path);
        Glide.with(imageView.getContext())
            .load(path)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.img_defaultpicture)
                .dontAnimate()
                .error(R.drawable.img_defaultpicture))
            .into(imageView);
    }
}
