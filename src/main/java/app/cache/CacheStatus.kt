package app.cache

/**
 * State of the catalog cache, checked at start to decide what to download.
 */
enum class CacheStatus(val isUsable: Boolean) {
    EMPTY(false),
    NEEDS_POST_PROCESS(false),
    FILES_TO_DOWNLOAD(false),
    OUTDATED(true),
    REFRESH_RECOMMANDED(true),
    OK(true),
}
