// Stand-in for media3's androidx.media3.datasource.cache.ContentMetadata (media3 is not served):
// the values a cache keeps for a content key, read by name with a default.
package androidx.media3.datasource.cache;

public interface ContentMetadata {
    long get(String key, long defaultValue);

    String get(String key, String defaultValue);
}
