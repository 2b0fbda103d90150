/*
 * Stand-in for the app's feedback server (not reachable here): it keeps each feedback text it is
 * sent in memory, in the order received, and sends nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FeedbackServer {
    public static final List<String> received = new ArrayList<String>();

    public static void send(String text) {
        received.add(text);
    }
}
