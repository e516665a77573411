/*
 * Holds two fixed integer values as read-only properties of a singleton.
 */
package constants

object IntConstants {
    val secondValue:Int = 774
    val firstValue:Int = 1795
}
