/*
 * Decides whether to send the user to the phone-binding screen, and stores per account when the
 * prompt last ran and whether it was turned off for good. scheduleBindPrompt checks the permanent
 * opt-out, then today's stored date, then whether the phone is empty. Only after all three does it
 * post a delayed message, which the handler turns into navigation with isSkip set. Callers record
 * the prompt through saveBindTime and markBindForever, because scheduleBindPrompt never writes
 * either value itself.
 */
package app.util

import android.os.Handler
import android.os.Message
import com.banzhi.lib.utils.SPUtils
import com.albevik.base.common.Commons
import router.RouterHelper

/**
 * 绑定手机号检查工具
 * 负责检查用户是否绑定手机号，未绑定时提示用户绑定
 */
class BindPhoneChecker {
    /**
     * Read once when the object is built, so every preference key below belongs to that account; a
     * null value becomes the text "null" inside the keys.
     */
    private var account: String? = Commons.getInstance().userBean?.dlm
    private val bindMessageWhat = 1795
    private var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == bindMessageWhat) {
                RouterHelper.getInstance().build("/setting/BindPhoneActivity")
                    .withBoolean("isSkip", true)
                    .navigation()
            }
        }
    }

    /**
     * 检查并调度绑定手机号提示
     * 判断是否需要提示绑定
     */
    fun scheduleBindPrompt() {
        // 已选择"永不提示"则不再提醒
        if (isBindForever()) return
        // 今天已提醒过则不再重复提醒
        if (isBoundToday()) return
        // 手机号未绑定，延迟1.5秒后跳转到绑定页面
        if (isPhoneMissing()) {
            // Removing any pending message first keeps at most one navigation queued, and a second
            // call within 1.5 s restarts the delay.
            handler.removeMessages(bindMessageWhat)
            val message = handler.obtainMessage()
            message.what = bindMessageWhat
            handler.sendMessageDelayed(message, 1500)
        }
    }

    fun isPhoneMissing(): Boolean {
        return Commons.getInstance().userEntity?.phone.isNullOrEmpty()
    }

    fun isBoundToday(): Boolean {
        val bindPhoneTime = "bind_phone_time_$account"
        val now = DateUtils.nowDateString()
        val lastTime = SPUtils.getInstance("bind_phone").getString(bindPhoneTime)
        return now == lastTime
    }

    fun isBindForever(): Boolean {
        val bindPhoneForever = "bind_phone_forever_$account"
        return SPUtils.getInstance("bind_phone").getBoolean(bindPhoneForever, false)
    }

    fun saveBindTime() {
        val bindPhoneTime = "bind_phone_time_$account"
        val now = DateUtils.nowDateString()
        SPUtils.getInstance("bind_phone").put(bindPhoneTime, now)
    }

    fun markBindForever() {
        val bindPhoneForever = "bind_phone_forever_$account"
        SPUtils.getInstance("bind_phone").put(bindPhoneForever, true)
    }
}
