/*
 * Static helpers around views, resources and preferences: copying an asset into the app's files
 * directory, loading fonts from the fonts asset folder through a shared name-keyed cache, reading
 * a raw resource as UTF-8 text for a TextView, resolving colors on old and new API levels, and
 * storing a per-catalog price coefficient. loadTypefaceFromAttributes only picks the font name and
 * then calls loadTypeface, so both share typefaceCache. heapScale is computed once when the class
 * loads. setTextFromRawResource routes any failure through rethrowUnchecked, so checked I/O errors
 * reach callers undeclared.
 */
package app.ui5;

import kotlin.io.CloseableKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.RawRes;

import com.google.common.base.Charsets;
import com.talrerel.osmose.core.model.objects.server.Catalog;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import app.cache.aidl.StyleableIds;
import app.core3.AppFiles;
import app.settings.AppPreferences;
import kotlin.jvm.internal.Intrinsics;
import app.files.StreamFileWriter;
import java.io.StringWriter;

public abstract class AndroidViewUtils {

    /**
     * Copie un fichier asset vers le dossier "assets" de l'application
     *
     * @param context   contexte
     * @param assetName nom du fichier asset à copier
     *
     * @return le fichier de destination copié, ou null en cas d'échec
     */
    public static File copyAssetToFile ( Context context, String assetName ) {
        File filesDirectory = AppFiles.Companion.filesDir( context );
        File assetsDirectory = new File( filesDirectory, "assets" );
        // A missing directory that can't be created ends the copy early with null; an existing
        // directory is reused.
        if ( !assetsDirectory.exists() && !assetsDirectory.mkdirs() ) return null;
        @NotNull File fileToCopy = new File( assetsDirectory, assetName );
        try {
            // An IOException from opening the asset or writing the copy is swallowed and reported
            // as a null result.
            StreamFileWriter.copyToFile(fileToCopy, context.getAssets().open(assetName));
        } catch (IOException e) {
            return null;
        }
        if (!fileToCopy.exists()) return null;
        return fileToCopy;
    }

    /**
     * Keyed by the font name given to loadTypeface, so a repeated name reuses the Typeface created
     * on its first load.
     */
    public static final HashMap<String, Typeface> typefaceCache = new HashMap();
    public static final float heapScale;

    static {
        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        long megaByte = 1024L;
        // maxMemory is in bytes; long division by 1024 twice gives whole megabytes before the
        // float cast, so 25,165,823 bytes becomes 23.
        float limitMB = (float) (maxMemory / megaByte / megaByte);
        // Up to 16 MB gives 0.6, above 16 and up to 24 MB gives 0.8, anything larger gives 1.0; a
        // 20 MB heap yields 0.8 and a 256 MB heap 1.0.
        heapScale = limitMB <= (float) 16L ? 0.6F : (limitMB <= (float) 24L ? 0.8F : 1.0F);
    }

    @ColorInt
    public static final int getCompatColor(@NotNull Context context, int colorId) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Context.getColor exists from API 23 and applies the theme; older devices use the
        // deprecated Resources.getColor, which takes no theme.
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(colorId);
        } else {
            Resources resources = context.getResources();
            return resources.getColor(colorId);
        }
    }


    public static final Typeface loadTypefaceFromAttributes(Context context, AttributeSet attrs, String defaultFontName) {
        TypedArray a;
        if (attrs != null) {
            a = context.obtainStyledAttributes(attrs, StyleableIds.ATTRS_SEVENTH);
            Intrinsics.checkNotNullExpressionValue(a, "obtainStyledAttributes(...)");
            // The string at index 2 of ATTRS_SEVENTH replaces the default font name; when it is
            // unset the caller's default is kept.
            String it = a.getString(2);
            if (it != null) defaultFontName = it;
            // Recycling returns the TypedArray to the framework pool, so it must come after the
            // last read.
            a.recycle();
        }

        return loadTypeface(context, defaultFontName);
    }

    public static final Typeface loadTypeface(Context context, String fontName) {
        Typeface typeface = null;
        // A null or empty name skips the cache and returns null, so callers must handle a missing
        // typeface.
        if (fontName != null && fontName.length() > 0) {
            HashMap cache = typefaceCache;
            typeface = (Typeface) cache.get(fontName);
            if (typeface == null) {
                AssetManager am = context.getAssets();
                String dir = "fonts/";

                // Names resolve under the fonts/ asset folder, so "Title.ttf" loads
                // fonts/Title.ttf; the result is cached only after it is created.
                typeface = Typeface.createFromAsset(am, dir.concat(fontName));
                Intrinsics.checkNotNull(typeface);
                Map cacheset = typefaceCache;
                cacheset.put(fontName, typeface);
            }
        }

        return typeface;
    }

    public static final void setTextFromRawResource(@NotNull TextView title, @RawRes int rawResId) {
        try {
            // Cleared first, so a zero resource id leaves the view empty.
            title.setText((CharSequence) "");
            if (rawResId != 0) {
                InputStream inp = title.getResources().openRawResource(rawResId);

                try {
                    StringWriter sw;
                    {
                        Charset charset = Charsets.UTF_8;
                        sw = new StringWriter();
                        StringWriter output = sw;
                        Charset charset1 = charset != null ? charset : Charset.defaultCharset();
                        Reader input = new InputStreamReader(inp, charset1);
                        // The resource is read in 4096-char chunks until read returns -1, so a
                        // 10,000-char file takes three reads with data and a fourth that returns
                        // -1.
                        char[] buffer = (char[]) (new char[4096]);

                        while (true) {
                            int n = input.read(buffer);
                            if (-1 == n) {
                                break;
                            }

                            output.write(buffer, 0, n);
                        }

                        String txt = sw.toString();
                        // The text is posted to the view's message queue inside a
                        // DeferredPairAction rather than applied in this call.
                        title.post(new app.tasks.DeferredPairAction(title, txt, 27));
                    }
                } catch (Throwable throwable) {
                    try {
                        throw throwable;
                    } finally {
                        // On failure the stream is closed with the original throwable attached,
                        // then that throwable reaches the outer handler.
                        CloseableKt.closeFinally(inp, throwable);
                    }
                }

                // Reached only on success, so the stream is closed once on either path.
                CloseableKt.closeFinally(inp, null);
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as IOException leave this method unwrapped even though it
            // declares none.
            throw rethrowUnchecked(throwable);
        }
    }

    public static final void saveCatalogPriceCoefficient(Context context, Catalog catalog, BigDecimal value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(catalog, "catalog");
        String key = AppPreferences.catalogKey(catalog, "CATALOG_PRICE_COEFFICIENT");
        // BigDecimal is narrowed to float for storage, so 1.1 is saved as the nearest float; a
        // null value removes the key instead.
        Float floatValue = value != null ? value.floatValue() : null;
        // Called before the static preferences field is read on the next line.
        AppPreferences.ensurePreferences(context, key);
        SharedPreferences myPreferences = AppPreferences.preferences;
        SharedPreferences.Editor editVar = myPreferences.edit();
        if (floatValue != null) {
            editVar.putFloat(key, floatValue);
        } else {
            editVar.remove(key);
        }

        // commit writes synchronously, so the value is stored before the pathCache entry for the
        // same key is dropped.
        editVar.commit();
        AppPreferences.pathCache.remove(key);
    }

    // Relance l'exception telle quelle sans avoir à la déclarer
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown without wrapping; the
        // RuntimeException return type only lets callers write throw rethrowUnchecked(t).
        throw (T) thrown;
    }

    /** The Serializable under key, read with the typed getter of API 33 and later. */
    @android.annotation.TargetApi(33)
    public static java.io.Serializable getSerializable(android.os.Bundle bundle, String key) {
        // TargetApi only silences the lint check, so callers must ensure the device runs API 33 or
        // later.
        return bundle.getSerializable(key, java.io.Serializable.class);
    }
}
