package app.util

object RefreshCodes {
    /**
     * Differs from -1 and from every list index, so observers can tell it apart.
     */
    val refreshCode: Int = -999
}
