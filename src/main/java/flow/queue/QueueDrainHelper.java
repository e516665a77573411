/*
 * Static helpers for a queue-drain observer. createQueue chooses the queue, drainLoop polls it and
 * passes each item to the ObservableDrain's accept, and checkTerminated decides after each poll
 * whether to stop. The drain object supplies the done flag, the stored error, the cancel state and
 * the missed-work counter that drainLoop consumes through leave.
 */
package flow.queue;

import buffers.ArrayQueue;
import buffers.LinkedArrayQueue;
import disposables.Disposable;
import flow.Observer2;
import queues.BaseQueue;
import queues.PlainQueue;

public final class QueueDrainHelper {

    /**
     * Returns true when draining must stop. With delayError, a stored error waits until the queue
     * is empty. Without it, an error clears the queued items and is emitted at once, while
     * completion still waits for an empty queue.
     */
    public static <T, U> boolean checkTerminated(boolean d, boolean empty, Observer2<?> s, boolean delayError, BaseQueue<?> q, Disposable disposable, ObservableDrain<T, U> qd) {
        if (qd.isCancelled()) {
            q.clear();
            disposable.dispose();
            return true;
        }
        if (d) {
            if (delayError) {
                if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    Throwable err = qd.getError();
                    if (err != null) {
                        s.onError(err);
                    } else {
                        s.onComplete();
                    }
                    return true;
                }
            } else {
                Throwable err = qd.getError();
                if (err != null) {
                    q.clear();
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    s.onError(err);
                    return true;
                } else
                if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    s.onComplete();
                    return true;
                }
            }
        }
        return false;
    }

    // a negative prefetch asks for an unbounded queue with that chunk size
    public static <T> BaseQueue<T> createQueue(int prefetch) {
        // For example, -16 gives a LinkedArrayQueue with chunk size 16, and 128 gives an
        // ArrayQueue sized 128.
        if (prefetch < 0) {
            return new LinkedArrayQueue<T>(-prefetch);
        }
        return new ArrayQueue<T>(prefetch);
    }
    public static <T, U> void drainLoop(PlainQueue<T> q, Observer2<? super U> a, boolean delayError, Disposable dispose, ObservableDrain<T, U> qd) {
        int missed = 1;

        for (;;) {

            if (checkTerminated(qd.isDone(), q.isEmpty(), a, delayError, q, dispose, qd)) {
                return;
            }

            for (;;) {

                // done is read before polling, so a null poll with done already true means no
                // later item can be missed.
                boolean d = qd.isDone();
                T v = q.poll();
                boolean empty = v == null;

                if (checkTerminated(d, empty, a, delayError, q, dispose, qd)) {
                    return;
                }

                if (empty) {
                    break;
                }

                qd.accept(a, v);
            }

            // leave the drain unless more work arrived meanwhile
            missed = qd.leave(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

}
