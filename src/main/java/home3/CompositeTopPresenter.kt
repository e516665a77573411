/*
 * Loads the school's composite top list for a term together with the school's students, and merges
 * the two with TopListMerger before showing the result. zip waits for both requests and passes one
 * pair to the merger. Only a successful merged result reaches the view; a failed one is dropped
 * without a message.
 */
package home3

import android.annotation.SuppressLint
import app.data.remote.StudentModel
import app.home2.HomeModel
import observer.ApiObserver
import app.signature.LoadingDialog
import app.view.CompositeTopView
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.albevik.grwothcompass4.home.bean.CompositeTopBean
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class CompositeTopPresenter : BasePresenter<CompositeTopView>() {

    val model by lazy {
        HomeModel()
    }
    var user = Commons.getInstance().getUserBean()

    @SuppressLint("CheckResult")
    fun loadTopList(termId: String?, termYear: String?,
        termType: Int,
    ) {
        Observable.zip(
            StudentModel().requestStudents(user?.orgId, 0, 1, termYear,
                user?.orgId),
            model.loadCompositeTop(
                user?.orgId,
                termId, termType, termYear
            ),
            TopListMerger()
        )
            .`as`(view.bindAutoDispose())
            .subscribe(object: ApiObserver<BaseBean<List<CompositeTopBean>>>(view.context, LoadingDialog()){
                override fun onNext(t: BaseBean<List<CompositeTopBean>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showCompositeTop(t.target)
                    }
                }
            })

    }

    // fills in name and photo of the entries that are not of type 1 from the student list
    class TopListMerger : BiFunction<BaseBean<List<StudentEntity>>, BaseBean<List<CompositeTopBean>>,
            BaseBean<List<CompositeTopBean>>> {
        /**
         * Returns classResult itself, with its entries changed in place. If the student request
         * failed, the entries stay as received. Entries of type 1, and entries whose memberId
         * matches no student id, keep their own name and photo. For every other entry, the first
         * student with that id supplies both.
         */
        override fun apply(
            studentResult: BaseBean<List<StudentEntity>>,
            classResult: BaseBean<List<CompositeTopBean>>
        ): BaseBean<List<CompositeTopBean>> {
            if (!studentResult.isSuccessful) return classResult
            val studentList = studentResult.target
            val list = classResult.target
            list.forEach {
                if (it.type != 1) {
                    studentList?.find { student ->
                        student.id == it.memberId
                    }?.let {students ->
                        it.memberName = students.name
                        it.photo = students.photo
                    }
                }
            }
            classResult.target = list
            return classResult
        }
    }
}
