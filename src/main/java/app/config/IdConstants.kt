/*
 * Holds two plain integer constants, ONE and TWO, for shared use.
 */
package app.config

object IdConstants {
    val ONE: Int = 1
    val TWO: Int = 2
}
