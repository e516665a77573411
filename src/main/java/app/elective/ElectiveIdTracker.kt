package app.elective

import com.albevik.base.entity.ElectiveBean

/**
 * The ids of the electives signed up for in this session, kept until the server's answer comes:
 * shared by the sign-up screens so a row stays marked while its request runs.
 */
class ElectiveIdTracker private constructor() {
    private val ids = mutableSetOf<String>()

    fun add(id: String?) {
        id?.let { ids.add(it) }
    }

    fun remove(id: String?) {
        ids.remove(id)
    }

    fun isSigned(elective: ElectiveBean?): Boolean = elective?.id != null && ids.contains(elective.id)

    companion object {
        private val instance = ElectiveIdTracker()

        @JvmStatic
        fun getInstance(): ElectiveIdTracker = instance
    }
}
