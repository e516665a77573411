/*
 * Callbacks the presenter invokes after a successful request.
 */
package linkaccount

import com.banzhi.lib.base.IView

interface LinkedAccountView: IView {

    //本关联成功
    fun onStudentLinked(id: String)

    //虚拟自己为成功
    fun onStudentUnlinked()

}
