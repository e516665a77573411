/*
 * Screen contract with separate callbacks for success and failure, each carrying a code, result
 * text and message.
 */
package app.ui.view

import com.banzhi.lib.base.IView

/**
 * 返回结果
 */
interface ResultView :IView{
    fun showSuccessResult(code:Int, result : String?,message:String?);

    fun showFailureResult(code:Int, result : String?,message:String?);
}
