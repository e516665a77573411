/*
 * Starts third-party SDKs only with the user's consent. With consent, init starts the push SDK and
 * then crash reporting. Without it, init only sets the push SDK's collection authorization to
 * false and starts nothing.
 */
package app.util

import android.content.Context
import android.util.Log

import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface

import com.tencent.bugly.crashreport.CrashReport

class AppInitializer {
    companion object {

        fun init(context: Context, isAgree: Boolean, buglyId: String) {
            if (isAgree) {
                initJPush(context)
                initCrashReport(context, buglyId)
            } else {
                JCollectionAuth.setAuth(context, false)
            }
        }

        private fun initCrashReport(applicationContext: Context, buglyId: String) {
            val strategy: CrashReport.UserStrategy = CrashReport.UserStrategy(applicationContext)
            strategy.setCrashHandleCallback(
                CrashHandleCallbackImpl())
            // The false argument is CrashReport's debug flag. The strategy carries
            // CrashHandleCallbackImpl, so each crash report gets that callback's extra data.
            CrashReport.initCrashReport(applicationContext, buglyId, false, strategy)
        }

        private fun initJPush(context: Context) {
            JPushInterface.setSmartPushEnable(context, false)
            // Collection authorization is granted before JPushInterface.init, so the SDK starts
            // with collection allowed.
            JCollectionAuth.setAuth(context, true)
            JPushInterface.setDebugMode(true)
            JPushInterface.init(context)
            Log.e("MyApplication jpush===>", "getRegistrationID==>${JPushInterface.getRegistrationID(context)}")
            Log.e("MyApplication jpush===>", "getUdid==>${JPushInterface.getUdid(context)}")
        }


    }
}
