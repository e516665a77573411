/*
 * Observable2 base whose subclasses implement subscribeActual with a Disposable consumer.
 * wrapSafely wraps this source in SourceObservable and passes it through FlowPlugins.onAssembly.
 */
package flow.source;

import disposables.Disposable;
import flow.Observable2;
import functions.Consumer2;
import operators.SourceObservable;
import plugins.FlowPlugins;

public abstract class SubscribeSource<T> extends Observable2<T> {

    public Observable2<T> wrapSafely() {
        return FlowPlugins.onAssembly(new SourceObservable<>(this));
    }

    public abstract void subscribeActual(Consumer2<? super Disposable> observer);
}
