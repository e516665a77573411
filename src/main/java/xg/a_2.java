/*
 * Calls the stored Callable again on each g call and hands the observer to the result's b method;
 * if anything throws first, the throwable goes to qg.b.b and sg.d_2.e, and b is skipped.
 */
package xg;

import java.util.concurrent.Callable;

import lg.j_2;
import lg.k_2;
import lg.l_2;

public final class a_2<T> extends j_2<T> {
    public final Callable<? extends l_2<? extends T>> a;

    public a_2(Callable<? extends l_2<? extends T>> supplier) {
        this.a = supplier;
    }

    @Override
    public void g(k_2<? super T> observer) {
        l_2<? extends T> maybe;
        try {
            maybe = tg.b.e(a.call(), "The maybeSupplier returned a null MaybeSource");
        } catch (Throwable ex) {
            qg.b.b(ex);
            sg.d_2.e(ex, observer);
            return;
        }
        maybe.b(observer);
    }
}
