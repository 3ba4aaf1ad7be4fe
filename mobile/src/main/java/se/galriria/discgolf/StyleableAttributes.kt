package se.galriria.discgolf

/**
 * The attribute sets of the app's own views, as their code reads them by index.
 */
object StyleableAttributes {
    /** 0 description, 1 checked, 2 bottom divider, 3 show checkbox, 4 title. */
    val SettingsView: IntArray get() = R.styleable.SettingsView
}
