// Stand-in for the ad SDK's message: the JSON data a message carries.
package ads;

public class AdMessage {
    public final JsonData data;

    public AdMessage(JsonData data) {
        this.data = data;
    }
}
