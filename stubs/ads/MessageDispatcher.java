// Stand-in for the ad SDK's dispatcher: listeners by message type, and the next module id.
package ads;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageDispatcher {
    public final HashMap<String, ArrayList<MessageListener>> listeners = new HashMap<>();
    public int nextModuleId = 1;
}
