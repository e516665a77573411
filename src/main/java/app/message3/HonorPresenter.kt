/*
 * Builds a displayable honor record from a message detail. The message's honor payload is parsed,
 * then three lookups are zipped: award categories, award levels and the org's teachers. Ids in the
 * honor record are resolved to category, level and auditor names. The zip function returns an
 * inner observable that also fetches the creating user, and `flatMap` flattens it, so the view
 * receives one enriched MessageHonorInfo. The chain is tied to the view through its
 * `bindAutoDispose`.
 */
package app.message3

import android.util.Log
import app.data.remote.SchoolDataRepository
import app.data.remote.TeacherModel
import exception.ApiException
import mvp.MessageHonorDetailView
import observer.ApiObserver
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.AwardCategory
import com.albevik.base.entity.AwardLevel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserEntity
import com.albevik.growthcompass4.message.bean.MessageDetailBean
import com.albevik.growthcompass4.message.bean.MessageHonorInfo
import io.reactivex.Observable

class HonorPresenter : BasePresenter<MessageHonorDetailView>() {
    private val model by lazy { SchoolDataRepository() }
    /**
     * Read once at construction from the Commons singleton; a null bean sends a null orgId into
     * every request.
     */
    var userBean: UserBean? = Commons.getInstance().userBean

    fun loadHonorInfo(messageDetailBean: MessageDetailBean?) {
        // honor type follows the message's target type 1-4, otherwise 0
        val honorType = if (messageDetailBean?.dxlx == 1) {
            1
        } else if (messageDetailBean?.dxlx == 2) {
            2
        } else if (messageDetailBean?.dxlx == 3) {
            3
        } else if (messageDetailBean?.dxlx == 4) {
            4
        } else {
            0
        }
        // If the payload yields no object, the method returns before any request and the view is
        // never updated.
        val honorInfo = MessageHonorInfo.objectFromData(messageDetailBean?.hj) ?: return
        // `zip` waits for one item from each of the three requests. An error in any of them fails
        // the whole chain and goes to `onError`.
        Observable.zip(
                model.loadAwardCategories(userBean?.orgId, honorType),
                model.loadAwardLevels(userBean?.orgId, honorType), TeacherModel().loadTeachers(userBean?.orgId),
                { t1: BaseBean<List<AwardCategory>>, t2: BaseBean<List<AwardLevel>>, t3: BaseBean<List<TeacherEntity>> ->
                    if (t1.isSuccessful) {
                        val categories = t1.target
                        var category: AwardCategory? = null
                        // The first category with an equal id wins. No match writes null into
                        // `categoryName`, while an unsuccessful response leaves the parsed value
                        // untouched.
                        for (i in categories.indices) {
                            if (honorInfo.hjlb == categories[i].id) {
                                category = categories[i]
                                break
                            }
                        }
                        honorInfo.categoryName = category?.categoryName
                    }
                    if (t2.isSuccessful) {
                        val levels = t2.target
                        var level: AwardLevel? = null
                        for (i in levels.indices) {
                            if (honorInfo.hjjb == levels[i].id) {
                                level = levels[i]
                                break
                            }
                        }
                        // Same first-match rule as for categories, reading the level's
                        // `levaeName`.
                        honorInfo.levelName = level?.levaeName
                    }
                    if (t3.isSuccessful) {
                        val teachers = t3.target
                        var teacher: TeacherEntity? = null
                        // the last matching teacher is taken
                        for (i in teachers.indices.reversed()) {
                            if (honorInfo.shr == teachers[i].id) {
                                teacher = teachers[i]
                                break
                            }
                        }
                        honorInfo.auditName = teacher?.name
                    }
                    // Uses a fresh repository instance, and a null `cjrlx` defaults to 1. The
                    // honor record is emitted even when this lookup is unsuccessful, just without
                    // creator fields.
                    SchoolDataRepository().loadUserEntityById(messageDetailBean?.cjr, messageDetailBean?.cjrlx ?: 1, true).flatMap { observableUser ->
                        if (observableUser.isSuccessful) {
                            val userEntity = observableUser.target as UserEntity
                            honorInfo.createUserId = userEntity.userId
                            // For a userType of 2, a fixed suffix is appended to the name. For
                            // example, name "A" with type 2 becomes "A" plus the suffix, and any
                            // other type keeps "A".
                            honorInfo.createUserName = if (userEntity.userType == 2) userEntity.name + "家长" else userEntity.name
                            honorInfo.createTime = messageDetailBean?.cjsj
                        }
                        Observable.just(honorInfo)
                    }
                }).flatMap { it }.`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<MessageHonorInfo>(view.context) {
            override fun onError(e: ApiException?) {
                super.onError(e)
                // Logs after the base handler runs, with an empty string when the exception or its
                // message is null.
                Log.e("Error", e?.message ?: "")
            }

            override fun onNext(honorInfo: MessageHonorInfo) {
                super.onNext(honorInfo)
                view.showHonorInfo(honorInfo)
            }
        })
    }
}
