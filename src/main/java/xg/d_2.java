/*
 * Adapts a u_2 into a k_2: the static b wraps the given observer in the nested a_2, whose a,
 * onError and onComplete call the inherited c, e and b methods of i_2.
 */
package xg;

import lg.k_2;
import lg.n_2;
import lg.u_2;

import vg.i_2;

public final class d_2<T> extends n_2<T> {

    public static <T> k_2<T> b(u_2<? super T> observer) {
        return new a_2<>(observer);
    }

    // Forwards the single value, error or completion to the wrapped observer.
    public static final class a_2<T>
            extends i_2<T>
            implements k_2<T> {

        private static final long serialVersionUID = 7603343402964826922L;

        public pg.b c;

        public a_2(u_2<? super T> observer) {
            super(observer);
        }

        @Override
        public void a(T value) {
            c(value);
        }

        @Override
        public void onError(Throwable e) {
            e(e);
        }

        @Override
        public void onComplete() {
            b();
        }

        @Override
        public void dispose() {
            super.dispose();
            c.dispose();
        }

        @Override
        public void onSubscribe(pg.b d) {
            // d is stored, and this wrapper passed to a.onSubscribe, only when sg.c_2.h accepts
            // it, so a later dispose reaches the stored d after the inherited dispose.
            if (sg.c_2.h(this.c, d)) {
                this.c = d;

                a.onSubscribe(this);
            }
        }
    }
}
