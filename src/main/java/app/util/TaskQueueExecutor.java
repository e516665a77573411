/*
 * Runs Runnables on a pool of 3 to 10 threads with a 4-slot queue. Tasks the pool rejects go to
 * taskQueue, and a worker loop running on one pool thread takes them back out and resubmits them.
 */
package app.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueueExecutor {
    public static TaskQueueExecutor instance = new TaskQueueExecutor();
    public LinkedBlockingDeque<Runnable> taskQueue = new LinkedBlockingDeque<>();
    public ThreadPoolExecutor executor;

    /**
     * Loops forever, so it holds one of the three core threads for the life of the pool. executor
     * must be assigned before the loop starts, and the constructor does this.
     */
    public Runnable workerRunnable = new Runnable() {
        public Runnable current = null;

        @Override
        public void run() {
            while (true) {
                try {
                    current = taskQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                executor.execute(current);
            }
        }
    };


    public TaskQueueExecutor() {
        executor = new ThreadPoolExecutor(3, 10,
                15, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(4),
                new RejectedExecutionHandler() {

                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        // Rejected tasks are not dropped: they wait in taskQueue until the worker
                        // resubmits them.
                        enqueue(r);
                    }
                });
        executor.execute(workerRunnable);
    }

    public static TaskQueueExecutor getInstance() {
        return instance;
    }

    public void enqueue(Runnable runnable) {
        if (runnable != null) {
            try {
                taskQueue.put(runnable);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }


}
