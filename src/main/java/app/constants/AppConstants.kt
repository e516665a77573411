/*
 * Holds a single compile-time integer constant, classTransactionType, for use by other code.
 */
package app.constants

object AppConstants {
    const val classTransactionType = 1795

}
