/*
 * Shared date patterns, all in the China locale, for full timestamps, plain days and year-month
 * keys.
 */
package app.attendance

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {
    var dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    var dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    val monthFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)

}
