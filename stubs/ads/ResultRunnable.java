// Stand-in for the ad SDK's result delivery; kind 1 hands encoded signals to the request of
// the task that made them.
package ads;

import app.task.TaskRunnable;

public class ResultRunnable implements Runnable {
    private final TaskRunnable task;
    private final String value;

    public ResultRunnable(int kind, TaskRunnable task, String value) {
        this.task = task;
        this.value = value;
    }

    @Override
    public void run() {
        ((SignalsRequest) task.extra).callback.onReceiveValue(value);
    }
}
