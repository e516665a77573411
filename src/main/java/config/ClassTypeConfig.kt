package config

/**
 * Which classes a student picker offers: none to choose (the org passed in), the classes the user
 * teaches in the term, or every class of the school.
 */
object ClassTypeConfig {
    @JvmStatic
    fun defaultClassType() = 0

    @JvmStatic
    fun termClassType() = 1

    @JvmStatic
    fun orgClassType() = 2
}
