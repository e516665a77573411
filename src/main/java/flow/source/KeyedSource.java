/*
 * Adds a key, fixed at construction, to an Observable2 source.
 */
package flow.source;

import flow.Observable2;

public abstract class KeyedSource<K, T> extends Observable2<T> {
    public final K key;
    public KeyedSource(K key) {
        this.key = key;
    }
}
