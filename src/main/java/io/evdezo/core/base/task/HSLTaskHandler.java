package io.evdezo.core.base.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the tasks given to it one after another on a background (daemon) thread of its own.
 */
public class HSLTaskHandler {

    public ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "evdezo-tasks");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void schedule(Runnable task) {
        executor.execute(task);
    }
}
