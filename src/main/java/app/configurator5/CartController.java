package app.configurator5;

/**
 * What a group of document downloads is prepared for (FileCache.groupByFileType's downloadChecker).
 * No member of it is called yet.
 */
public interface CartController {
}
