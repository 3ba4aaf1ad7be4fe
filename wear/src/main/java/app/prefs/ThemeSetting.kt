package app.prefs

/**
 * The screen mode setting, stored by ordinal: AUTO follows the system, LIGHT keeps a light look,
 * ALWAYS_ON keeps the screen on, ON_IN_SCORECARD keeps it on while a scorecard is shown.
 */
enum class ThemeSetting {
    AUTO, LIGHT, ALWAYS_ON, ON_IN_SCORECARD;

    companion object {
        @JvmField
        val themes: List<ThemeSetting> = entries
    }
}
