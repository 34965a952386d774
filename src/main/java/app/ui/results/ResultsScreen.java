package app.ui.results;

/** Constants of the results screen. */
public final class ResultsScreen {

    public static final int RESULT_FLAGS = 0;

    private ResultsScreen() {
    }
}
