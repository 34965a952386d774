/*
 * Checks TypefaceLoader.getTypeface against a fonts provider registered in Robolectric's package
 * manager. setUp installs a package under AUTHORITY with one signature and a provider backed by a
 * files folder, so a request can fail at each step: package lookup, certificate match, font lookup
 * and font reading. load builds every request with certificate {1, 2, certificate}, so 3 matches
 * the installed signature and any other value does not.
 */
package app.task;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.*;
import android.graphics.Typeface;

import androidx.core.provider.FontRequest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provider.FontsProvider;

@RunWith(RobolectricTestRunner.class)
public class TypefaceLoaderTest {
    private static final String AUTHORITY = "com.example.fonts";
    private final Context context = RuntimeEnvironment.getApplication();
    private final File fonts = new File(context.getFilesDir(), "fonts");

    // The provider's package, signed with {1, 2, 3}, serves a copy of a system font as "Clock".
    @Before
    public void setUp() throws Exception {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = provider.packageName = AUTHORITY;
        PackageInfo info = new PackageInfo();
        info.packageName = AUTHORITY;
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        info.providers = new ProviderInfo[]{provider};
        shadowOf(context.getPackageManager()).installPackage(info);
        Robolectric.buildContentProvider(FontsProvider.class).create(provider);
        fonts.mkdirs();
        // The font is read by a path relative to the working directory, so the tests must run from
        // the module root.
        Files.copy(Paths.get("src/test/fonts/AndroidClock.ttf"), new File(fonts, "Clock.ttf").toPath());
        // A directory named like a font file gives the provider an entry that cannot be read as a
        // font.
        new File(fonts, "Broken.ttf").mkdir();
    }

    private TypefaceResult load(String authority, String query, int certificate) {
        FontRequest request = new FontRequest(authority, AUTHORITY, query, List.of(List.of(new byte[]{1, 2, (byte) certificate})));
        // The cache key joins authority, query and certificate, so each distinct request in
        // statusCodes is looked up separately and a repeated request shares one entry.
        return TypefaceLoader.getTypeface(authority + query + certificate, context, request, Typeface.NORMAL);
    }

    @Test
    public void fetchesCreatesAndCaches() {
        TypefaceResult fetched = load(AUTHORITY, "name=Clock", 3);
        assertEquals(0, fetched.result);
        assertNotNull(fetched.typeface);
        // The cached typeface is returned without asking the provider, which no longer has it.
        new File(fonts, "Clock.ttf").delete();
        assertSame(fetched.typeface, load(AUTHORITY, "name=Clock", 3).typeface);
    }

    @Test
    public void statusCodes() {
        // No package has the authority: -1; wrong certificates: -2; no fonts: 1; a font result
        // code (3 = malformed query) is passed on; a font that can't be read: -3.
        assertEquals(asList(-1, -2, 1, 3, -3), asList(load("none", "name=Clock", 3).result, load(AUTHORITY, "name=Clock", 9).result,
                load(AUTHORITY, "name=Missing", 3).result, load(AUTHORITY, "family=Clock", 3).result, load(AUTHORITY, "name=Broken", 3).result));
    }
}
