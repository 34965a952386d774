// Stand-in for the ad SDK's signals request: how many were made and who gets the result.
package ads;

import android.webkit.ValueCallback;

public class SignalsRequest {
    public int count;
    public final ValueCallback<String> callback;

    public SignalsRequest(ValueCallback<String> callback) {
        this.callback = callback;
    }
}
