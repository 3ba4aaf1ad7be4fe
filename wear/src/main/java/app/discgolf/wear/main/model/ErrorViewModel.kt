package app.discgolf.wear.main.model

import android.app.Activity

/** The error screen's model; the screen reads nothing from it. */
class ErrorViewModel(val activity: Activity)
