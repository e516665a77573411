/*
 * Logs a value at error level, tagged with the calling class's simple name, its method and its
 * line number, all read from the current thread's stack trace.
 */
package app.util

import android.util.Log

class LogUtils2 {

    companion object {
        /**
         * 输出日志, 单独输出
         * @param any
         */
        public fun  logWithCaller(any: Any?) {
            var stackTrace = Thread.currentThread().stackTrace;
            // Index 3 is taken as the frame of whoever called this method; any added wrapper frame
            // would shift this.
            var caller = stackTrace[3]
            var className = caller.getClassName();
            className = className.substring(className.lastIndexOf(".") + 1);

            var tag = String.format("%s.%s(L:%d)", className, caller.getMethodName(), caller.getLineNumber());
            Log.e(tag, when (any) {
                null -> ""
                else -> any.toString()
            })
        }
    }
}
