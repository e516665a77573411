package app.download

import app.exception.ExceptionHandler
import lg.u_2
import yh.f0_2

abstract class ErrorObserver : u_2<f0_2> {
    override fun onError(e: Throwable) {
        // ExceptionHandler turns the throwable into a message before it reaches showError.
        reportError(ExceptionHandler.handleException(e).message)
    }

    fun reportError(content: String?) {
        showError(content)
    }

    abstract fun showError(content: String?)
}
