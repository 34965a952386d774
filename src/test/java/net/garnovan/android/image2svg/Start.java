/*
 * Boots MainActivity the way OptimizeTest does, except that the served folder can come from a
 * system property, then prints the visible view tree depth-first. print writes one line per view,
 * indents each level by two more spaces and quotes the text of any TextView, buttons included.
 */
package net.garnovan.android.image2svg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric, its host here, with the tool stand-ins installed and a folder
 * served as the document picker's storage (-Dpngopt.folder, a new one by default), and prints
 * what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.install();
        String folder = System.getProperty("pngopt.folder");
        Host.serve(folder != null ? new File(folder) : Files.createTempDirectory("pngopt").toFile());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE ends the walk there, so its whole subtree is left out, even
        // children that are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
