package codes

/**
 * The codes a notice screen hands back to the list with its result ("code" extra), also used as
 * the request code of the edit screen: the row was read, the notice deleted, or the list must
 * reload.
 */
object ResultCodeHelper {
    @JvmStatic
    fun read(): Int = 1

    @JvmStatic
    fun delete(): Int = 2

    @JvmStatic
    fun refresh(): Int = 3
}
