package banner

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.util.PortraitLoader
import com.albevik.base.entity.BannerEntity
import e0.b

/**
 * @description Banner图片
 */
class BannerViewHolder:b<BannerEntity> {
    private lateinit var imageView: ImageView

    override fun a(context:Context): View {
        // imageView is assigned only here, so b must not run on this instance before a.
        imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView
    }

    override fun b(context: Context, position: Int, data: BannerEntity) {
        PortraitLoader.loadDefaultPicture(context,data.image,imageView)

    }
}
