/*
 * Static helpers around a SubtitleParser: a parses a whole byte array, b parses a slice with all
 * output options into a list builder and wraps the built list in a CuesWithTimingSubtitle, and c
 * does nothing.
 */
package androidx.media3.extractor.text;

import androidx.media3.common.util.Consumer;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

public abstract class a_2 {
    public static void c(SubtitleParser subtitleParser) {
    }

    public static void a(SubtitleParser subtitleParser, byte[] bytes, SubtitleParser.OutputOptions outputOptions, Consumer consumer) {
        // Covers the whole array: a 10-byte input is parsed as offset 0, length 10.
        subtitleParser.parse(bytes, 0, bytes.length, outputOptions, consumer);
    }

    public static Subtitle b(SubtitleParser subtitleParser, byte[] bytes, int offset, int length) {
        UnmodifiableListIterator iterator = ImmutableList.b;
        ImmutableList.Builder builder = new ImmutableList.Builder<>();
        subtitleParser.parse(bytes, offset, length, SubtitleParser.OutputOptions.ALL, new app.callbacks.TargetCallback(builder, 7));
        // build() is called only after parse returns, so the subtitle holds whatever the callback
        // put in the builder during parsing.
        return new CuesWithTimingSubtitle(builder.build());
    }
}
