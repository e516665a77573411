/*
 * Exposes the integers one to four through a property and three getters.
 */
package codes

private val ONE = 1
private val two = 2
private val three = 3
private val four = 4

val one: Int
    get() = ONE

fun getFour():Int{
    return four
}

fun getThree():Int{
    return three
}

fun getTwo():Int{
    return two
}
