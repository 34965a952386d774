/*
 * Supplies the named threads that fetch fonts.
 */
package app.task;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes the font fetch thread, which runs at background priority. */
public final class FetchThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            // Priority is set inside the new thread, because setThreadPriority without a thread id
            // applies to the calling thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "font-fetch");
    }
}
