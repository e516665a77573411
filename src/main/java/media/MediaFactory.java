/*
 * MediaProvider that builds a new ImageWidget or VideoWidget on each call, each one created with
 * the Context given to the constructor.
 */
package media;

import android.content.Context;

import widget.ImageWidget;
import widget.VideoWidget;

public class MediaFactory implements MediaProvider<ImageWidget, VideoWidget> {

    public Context context;

    public MediaFactory(Context context) {
        this.context = context;
    }

    @Override
    public ImageWidget createImage() {
        return new ImageWidget(context);
    }

    @Override
    public VideoWidget createVideo() {
        return new VideoWidget(context);
    }

}
