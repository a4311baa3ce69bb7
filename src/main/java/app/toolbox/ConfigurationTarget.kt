/*
 * Lists the toolbox configuration targets. Each one flags whether it uses a config point or in-app
 * config and whether shades and accessories are included. TARGET_THEMES uses neither mode but
 * includes both.
 */
package app.toolbox

enum class ConfigurationTarget(
    val usesConfigPoint: Boolean,
    val usesInAppConfig: Boolean,
    val includeShades: Boolean,
    val includeAccessories: Boolean
) {
    TARGET_CONFIG_POINT(true, false, true, true),
    TARGET_CONFIG_POINT_ACCESSORIES(true, false, false, true),
    TARGET_CONFIG_POINT_SHADES(true, false, true, false),
    TARGET_IN_APP_CONFIG(false, true, true, true),
    TARGET_ACCESSORIES_IN_APP_CONFIG(false, true, false, true),
    TARGET_SHADES_IN_APP_CONFIG(false, true, true, false),
    TARGET_THEMES(false, false, true, true)
}
