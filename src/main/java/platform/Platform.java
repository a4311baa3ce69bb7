/*
 * Names three platforms, Android, web and iOS, as plain enum constants.
 */
package platform;

public enum Platform {
    ANDROID,
    WEB,
    IOS
}
