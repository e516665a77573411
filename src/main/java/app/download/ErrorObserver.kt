/*
 * Download observer that turns any stream error into an ApiException message and passes it to the
 * subclass's showError.
 */
package app.download

import exception.ApiException
import io.reactivex.Observer
import okhttp3.ResponseBody

abstract class ErrorObserver : Observer<ResponseBody> {
    override fun onError(e: Throwable) {
        reportError(ApiException.fromThrowable(e).message)
    }

    fun reportError(content: String?) {
        showError(content)
    }

    abstract fun showError(content: String?)
}
