/*
 * Holds one fixed value: call returns it, and each g call sends the observer
 * onSubscribe(pg.c_2.a()) and then a(value).
 */
package xg;

import lg.j_2;
import lg.k_2;

import ug.f_2;

public final class c_2<T> extends j_2<T> implements f_2<T> {

    public final T a;

    public c_2(T value) {
        this.a = value;
    }

    @Override
    public T call() {
        return a;
    }

    @Override
    public void g(k_2<? super T> observer) {
        observer.onSubscribe(pg.c_2.a());
        observer.a(a);
    }
}
