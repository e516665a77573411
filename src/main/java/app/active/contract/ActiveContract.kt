package app.active.contract

/**
 * Loads the evaluation activity (with its children, objects and indexes) for a user and term.
 */
interface ActiveContract {
    fun loadActiveEntity(
        activeId: String?,
        termId: String?,
        userId: String?,
        userType: Int?,
        beginTime: String?,
        endTime: String?,
        gradeNumber: Int = 0,
        isReport: Boolean
    )
}
