package homework2

import com.banzhi.lib.base.IView

/**
 * 描述：作业点评
 */
interface HomeworkVerifyView : IView {

    /**
     * 点评成功
     * @param levelName 点评等级名称
     * @param levelId 点评等级ID
     * @param studentId 选中的用户ID
     * @param remark 点评内容
     */
    fun onVerifySuccess(levelName: String?, levelId: String?, studentId:String?, remark:String?)

}
