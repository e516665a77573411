/*
 * Loads parent counts for a peroid value; isShared defaults to false.
 */
package app.home6

interface ParentCountPresenter {
    fun loadParentCounts(peroid: Int, isShared: Boolean = false)
}
