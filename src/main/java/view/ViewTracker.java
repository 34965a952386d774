package view;

/** Tracks a view; TaskRunnable only checks that one is there. */
public class ViewTracker {
}
