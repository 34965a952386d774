// Stand-in for the ad SDK's collector running signal tasks in parallel with a timeout.
package ads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class SignalCollector {
    public final ArrayList<SignalTask> tasks = new ArrayList<>();

    public void add(SignalTask task) {
        tasks.add(task);
    }

    // Results of the tasks done within the longest task timeout; the others are cancelled and
    // give nothing.
    public List<JsonData> collect() {
        long timeout = 0;
        for (SignalTask task : tasks) timeout = Math.max(timeout, task.timeout);
        List<JsonData> results = new ArrayList<>();
        try {
            for (Future<JsonData> future : Signals.executor.invokeAll(tasks, timeout, TimeUnit.MILLISECONDS)) {
                if (!future.isCancelled()) results.add(future.get());
            }
        } catch (InterruptedException | ExecutionException e) {
            // What was collected so far is kept.
        }
        return results;
    }
}
