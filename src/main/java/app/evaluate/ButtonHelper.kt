/*
 * Reports whether a nullable button list has any entry with buttonType 12; a null or empty list
 * gives false.
 */
package app.evaluate

import com.albevik.base.entity.evaluate.ButtonEntity

/**
 * 按钮帮助类
 */
class ButtonHelper {
    companion object {

        fun hasScanButton(buttonList: List<ButtonEntity>?): Boolean {
            buttonList?.forEach {
                if (it.buttonType == 12) {
                    return true
                }
            }
            return false
        }
    }
}
