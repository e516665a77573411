/*
 * Supplies RxJava transformers that run a stream's source on the io scheduler and deliver its
 * items on the Android main thread; repositories apply them with compose.
 */
package app.rx

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerUtils {
    companion object {
        /**
         * When there are two subscribeOn calls, the one nearest the source decides, so upstream
         * still subscribes on io. Disposal is also moved to io.
         */
        fun <T> switchSchedulers(): ObservableTransformer<T, T> {
            return ObservableTransformer { upstream ->
                upstream
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .doOnSubscribe {  }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }

        /** Subscribes on io and delivers on the main thread. */
        fun <T> ioToMain(): ObservableTransformer<T, T> {
            return ObservableTransformer { upstream ->
                upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
        }
    }
}
