package observer;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.banzhi.lib.utils.ToastUtils;

import app.signature.LoadingDialog;
import exception.ApiException;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for requests: shows the LoadingDialog (if one is given) while the request runs, turns
 * every error into an ApiException and shows its message unless a subclass handles it.
 * Error hooks, outermost first: onError(ApiException) -> onApiError -> onFailure (shows the message).
 */
public class ApiObserver<T> implements Observer<T> {

    protected Context context;
    protected LoadingDialog loadingDialog;
    private Disposable disposable;

    public ApiObserver(Context context) {
        this(context, null);
    }

    public ApiObserver(Context context, LoadingDialog loadingDialog) {
        this.context = context;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        onStart();
        if (loadingDialog != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog.show(context);
            // Many subclasses override onNext, onComplete and onError without super: the dialog closes
            // here, once the subscription has ended (its last event, or the screen gone).
            Looper.myQueue().addIdleHandler(() -> {
                if (loadingDialog.isShowing() && !d.isDisposed()) return true;
                loadingDialog.dismiss();
                return false;
            });
        }
    }

    /** Runs when the request is subscribed, before the dialog shows. */
    public void onStart() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        onError(ApiException.fromThrowable(e));
    }

    public void onError(ApiException e) {
        onApiError(e);
    }

    public void onApiError(ApiException e) {
        onFailure(e);
    }

    public void onFailure(ApiException e) {
        if (e != null && e.getMessage() != null) {
            ToastUtils.showShort(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    public Disposable getDisposable() {
        return disposable;
    }
}
