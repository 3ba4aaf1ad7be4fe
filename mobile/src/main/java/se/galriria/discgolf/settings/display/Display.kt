package se.galriria.discgolf.settings.display

/** When the screen is kept on. */
enum class ScreenOnMode { DEFAULT, ON_IN_SCORECARD, ALWAYS_ON }

/** When the screen is held in portrait. */
enum class Orientation { USER, PORTRAIT_IN_SCORECARD, PORTRAIT_ALWAYS }
