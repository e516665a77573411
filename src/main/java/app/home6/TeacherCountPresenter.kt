/*
 * Loads teacher counts for a peroid value; isShared defaults to false.
 */
package app.home6

interface TeacherCountPresenter {
    fun loadTeacherCounts(peroid: Int, isShared: Boolean = false)
}
