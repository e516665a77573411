package observer;

/**
 * Observer for requests made without a screen's loading dialog: errors still arrive as
 * ApiException through {@link ApiObserver}'s hooks.
 */
public class RequestObserver<T> extends ApiObserver<T> {
    public RequestObserver() {
        super(null, null);
    }
}
