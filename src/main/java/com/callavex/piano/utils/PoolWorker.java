/*
 * Worker thread for LoadImageHelper's WorkQueue. It waits on the mQueue monitor until a task is
 * present and removes the first task while holding that monitor. It then runs the task outside the
 * lock, so other workers can take tasks meanwhile. Producers must notify on mQueue after adding a
 * task for a waiting worker to wake up.
 */
package com.callavex.piano.utils;

final class PoolWorker extends Thread {
    final LoadImageHelper.WorkQueue queue;

    private boolean running = true;

    PoolWorker(LoadImageHelper.WorkQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        Runnable runnable;
        while (running) {
            synchronized (queue.mQueue) {
                // Waiting in a loop instead of once covers spurious wakeups and wakeups where
                // another worker already took the task. Interrupts are swallowed and the wait
                // resumes.
                while (queue.mQueue.isEmpty() && running) {
                    try {
                        queue.mQueue.wait();
                    } catch (InterruptedException ignore) {
                    }
                }

                runnable = queue.mQueue.removeFirst();
            }
            // If we don't catch RuntimeException,
            // the pool could leak threads
            try {
                runnable.run();
            } catch (RuntimeException e) {
                SimonLog.error(LoadImageHelper.LOG_TAG, "RuntimeException", e);
            }
        }

        SimonLog.info(LoadImageHelper.LOG_TAG, "PoolWorker finished");
    }
}
