/*
 * Turns a star count given as text into a spannable made of star images. A count above 2 becomes
 * the number plus "颗" and one star, and a lower count becomes that many stars.
 */
package app.quarerix.model

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

import com.albevik.growthcompass4.grwothreport.R

class StarRatingFormatter {
    companion object StarRatingBuilder{
        /**
         * 星数大于2时显示为“N颗”加一个星图标，否则逐个显示星图标；解析失败时显示原始值加一个星图标
         */
        fun buildStarRating(context: Context, value: String?): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            try {
                // Decimal text is truncated, so "3.7" gives 3 and shows "3颗" plus one star; a null
                // value gives 0 and an empty result.
                val totalStar = if (value?.contains(".") == true) {
                    value.toDouble().toInt()
                } else {
                    value?.toInt()?:0
                }
                if (totalStar > 2) {
                    builder.append("$totalStar" + "颗")
                    val count = builder.length
                    builder.append("<img>")
                    // The span covers the five characters of "<img>", which the star image
                    // replaces on screen.
                    builder.setSpan(ImageSpan(context, R.drawable.ic_gc_star), count, count + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    // A count of 0 or a negative count runs no iterations and leaves the builder
                    // empty.
                    for (i in 0 until totalStar) {
                        val start = builder.length
                        builder.append("<img>")
                        val end = builder.length
                        builder.setSpan(ImageSpan(context, R.drawable.ic_gc_star), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            } catch (e: Exception) {
                // Reached when parsing throws, e.g. "abc", which shows as "abc" followed by one
                // star.
                builder.append(value)
                val count = builder.length
                builder.append("<img>")
                builder.setSpan(ImageSpan(context, R.drawable.ic_gc_star), count, count + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return builder
        }
    }
}
