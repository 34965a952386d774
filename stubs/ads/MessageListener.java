// Stand-in for the ad SDK's listener of messages of one type.
package ads;

public interface MessageListener {
    void onMessage(AdMessage message);
}
