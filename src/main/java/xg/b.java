/*
 * Each g call sends the observer onSubscribe(pg.c_2.a()) and then onError with the stored
 * throwable.
 */
package xg;

import lg.j_2;
import lg.k_2;

public final class b<T> extends j_2<T> {

    public final Throwable a;

    public b(Throwable error) {
        this.a = error;
    }

    @Override
    public void g(k_2<? super T> observer) {
        observer.onSubscribe(pg.c_2.a());
        observer.onError(a);
    }
}
