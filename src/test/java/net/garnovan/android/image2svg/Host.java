/*
 * Gives the app tests a device-like setup. install resets the shared ResultsHolder state, writes
 * two executable shell scripts into a lib folder set as nativeLibraryDir, and reruns the
 * application's onCreate. serve, tree and document expose a plain folder through a documents
 * provider under AUTHORITY. answer and pick drive the activity's pickers by clicking a button,
 * feeding back a result and idling the main looper, and png and pixels write and read test images.
 */
package net.garnovan.android.image2svg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.provider.DocumentsContract;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import androidx.lifecycle.ViewModelProvider;

import app.databinding.AppBarMainBinding;
import app.databinding.AppContentBinding;
import app.model.ResultItem;
import app.ui.ResultsHolder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowActivity;

import provider.FolderDocumentsProvider;

/**
 * What the device gives the app and Robolectric does not: the native tools in nativeLibraryDir and
 * a storage provider over a plain folder.
 */
public final class Host {

    /**
     * Must match the authority that serve creates the provider with, since tree and document build
     * their Uris from it.
     */
    public static final String AUTHORITY = "net.garnovan.android.pngopt.test.documents";

    private Host() {
    }

    /**
     * Puts the two tool stand-ins where the installer would and starts the application again, with
     * no items left from an earlier test.
     */
    public static MainApplication install() throws Exception {
        // ResultsHolder's state is static, so items, pending work and the worker survive from one
        // test to the next unless cleared here before onCreate.
        ResultsHolder.items.getValue().clear();
        ResultsHolder.pending.clear();
        ResultsHolder.worker = null;
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        File dir = new File(app.getDataDir(), "lib");
        dir.mkdirs();
        // Each script runs one main class from target/classes in a JVM and passes on the arguments
        // the app gives the tool.
        tool(new File(dir, "libpreproces.so"), "nativetools.Preprocess");
        tool(new File(dir, "libimg2svg.so"), "nativetools.Recompress");
        // AndroidX keeps the first test's Application in its view model factory: give it this one.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // Set before onCreate runs again, so the app finds the scripts in nativeLibraryDir.
        app.getApplicationInfo().nativeLibraryDir = dir.getPath();
        app.onCreate();
        return app;
    }

    private static void tool(File file, String mainClass) throws IOException {
        String java = System.getProperty("java.home") + "/bin/java";
        String classes = new File("target/classes").getAbsolutePath();
        // The script execs java with the classpath and main class and forwards every argument
        // through "$@"; the single quotes keep paths with spaces whole.
        Files.writeString(file.toPath(), "#!/bin/sh\nexec '" + java + "' -cp '" + classes + "' " + mainClass + " \"$@\"\n");
        // Without the execute bit the file could not be launched as a program.
        file.setExecutable(true);
    }

    /** Serves folder as a documents tree. */
    public static void serve(File folder) {
        ContentProviderController.of(new FolderDocumentsProvider(folder)).create(AUTHORITY);
    }

    /** The tree Uri of a folder below the served one. */
    public static Uri tree(String path) {
        // Document ids are ROOT and the relative path joined by a slash, so tree("out") names ROOT
        // + "/out".
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, FolderDocumentsProvider.ROOT + "/" + path);
    }

    /** The document Uri of a file below the served folder. */
    public static Uri document(String path) {
        return DocumentsContract.buildDocumentUri(AUTHORITY, FolderDocumentsProvider.ROOT + "/" + path);
    }

    /** Writes an uncompressed w x h PNG with a pattern drawn from seed. */
    public static File png(File file, int w, int h, int seed) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Alpha is always ff; red comes from x * seed, green from 7y and blue from x xor
                // y, so seeds vary the image. For x=3, y=2, seed=1 the pixel is 0xff030e01; a
                // green value over 255 spills into red.
                image.setRGB(x, y, 0xff000000 | (x * seed) << 16 | (y * 7) << 8 | (x ^ y));
            }
        }
        file.getParentFile().mkdirs();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("png").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(1f);
        // try-with-resources closes the stream, so the file is complete before it is returned.
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
        }
        return file;
    }

    /** The ARGB pixels of a PNG file. */
    public static int[] pixels(File file) throws IOException {
        BufferedImage image = ImageIO.read(file);
        // Pixels come back row by row with the width as scan size, so a pixel sits at index y *
        // width + x.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    static AppContentBinding content(MainActivity activity) {
        // binding.first holds the app bar binding, whose content holds the views the tests touch.
        return (AppContentBinding) ((AppBarMainBinding) activity.binding.first).content;
    }

    /** Clicks button and answers the picker it opens with result. */
    static void answer(MainActivity activity, View button, Intent result) {
        button.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The intent passed back is the one the click started for a result, so the activity
        // matches the answer to its own request.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the documents with the save button and waits for the worker; returns the items. */
    static List<ResultItem> pick(MainActivity activity, Uri... uris) throws InterruptedException {
        // The first Uri creates the clip and the rest are added as items; with no Uris, uris[0]
        // throws.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(uris[i]));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        answer(activity, content(activity).button, result);
        // Joining returns at once for a thread that was never started, which NotificationTest
        // relies on; idling afterwards delivers the posted updates to items.
        Thread worker = ResultsHolder.worker;
        if (worker != null) {
            worker.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ResultsHolder.items.getValue();
    }
}
