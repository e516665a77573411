/*
 * Holds the two observer codes TreeCoinManager sends from addCoin and addScore.
 */
package app.util

object NotifyCodes {

    val pickedCode: Int = 788

    val addedCode: Int = 1795

}
