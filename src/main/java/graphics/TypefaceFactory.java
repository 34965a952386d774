package graphics;

import android.content.Context;
import android.graphics.Typeface;

import app.task.FontInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Builds typefaces from the fonts a font provider returned. */
public class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    /**
     * Creates a typeface from the font closest to style (Typeface.BOLD/ITALIC bits), copied to a
     * temp file; null when it can't be read or built.
     */
    public Typeface createFromFonts(Context context, FontInfo[] fonts, int style) {
        FontInfo best = fonts[0];
        for (FontInfo font : fonts) {
            if (distance(font, style) < distance(best, style)) best = font;
        }
        File file = null;
        try (InputStream in = context.getContentResolver().openInputStream(best.uri)) {
            file = File.createTempFile("font", ".ttf", context.getCacheDir());
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Typeface.createFromFile(file);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (file != null) file.delete();
        }
    }

    // A weight step counts more than a slant mismatch.
    private static int distance(FontInfo font, int style) {
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        return Math.abs(font.weight - weight) * 2 + (font.italic == ((style & Typeface.ITALIC) != 0) ? 0 : 1);
    }
}
