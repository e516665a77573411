package banner

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.util.PortraitLoader
import com.albevik.base.entity.BannerEntity
import com.bigkoo.convenientbanner.holder.Holder

/**
 * @description Banner图片
 */
class BannerViewHolder:Holder<BannerEntity> {
    private lateinit var imageView: ImageView

    override fun createView(context:Context): View {
        // imageView is assigned only here, so UpdateUI must not run on this instance before createView.
        imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView
    }

    override fun UpdateUI(context: Context, position: Int, data: BannerEntity) {
        PortraitLoader.loadDefaultPicture(context,data.image,imageView)

    }
}
