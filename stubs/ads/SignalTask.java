// Stand-in for the ad SDK's task that waits for one device signal source to be ready.
package ads;

import java.util.concurrent.Callable;

public class SignalTask implements Callable<JsonData> {
    public final long timeout;
    private final DeviceInfo deviceInfo;
    private final int source;

    // source 0 = first, 1 = second; the collector gives up after timeout ms.
    public SignalTask(DeviceInfo deviceInfo, long timeout, int source) {
        this.deviceInfo = deviceInfo;
        this.timeout = timeout;
        this.source = source;
    }

    @Override
    public JsonData call() throws InterruptedException {
        DeviceInfo.Source s = source == 0 ? deviceInfo.firstSource : deviceInfo.secondSource;
        synchronized (s) {
            while (!s.ready) s.wait();
        }
        return s.data;
    }
}
