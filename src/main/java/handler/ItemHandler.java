/*
 * One method receives both the target item and its message text.
 */
package handler;

import item.Item;

/** Handles a text message for an item. */
public interface ItemHandler {
    void handle(Item item, String text);
}
