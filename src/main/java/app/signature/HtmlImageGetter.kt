package app.signature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Images of HTML text shown in a TextView: each <img> gets an empty drawable at once, filled with the
 * picture when Glide has loaded it, and the text is set again so the view lays the picture out.
 */
class HtmlImageGetter(private val context: Context, private val textView: TextView) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable {
        val holder = LevelListDrawable()
        Glide.with(context).asBitmap().load(source).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                holder.addLevel(1, 1, BitmapDrawable(context.resources, resource))
                holder.setBounds(0, 0, resource.width, resource.height)
                holder.level = 1
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        return holder
    }
}
