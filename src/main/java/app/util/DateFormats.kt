/*
 * Holds one shared formatter for yyyy-MM-dd HH:mm:ss date-time text.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
}
