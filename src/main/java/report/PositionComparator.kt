/*
 * Orders question positions in ascending order; used to arrange report groups by position.
 */
package report

class PositionComparator : Comparator<Int>{
    override fun compare(o1: Int, o2: Int): Int {
        return compareValues(o1,o2)
    }
}
