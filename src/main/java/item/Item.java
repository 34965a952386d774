package item;

/** An item a message is for. */
public class Item {
}
