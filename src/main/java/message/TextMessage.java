/*
 * Immutable holder of one message text, fixed at construction.
 */
package message;

public class TextMessage {
    public final String text;

    public TextMessage(String text) {
        this.text = text;
    }
}
