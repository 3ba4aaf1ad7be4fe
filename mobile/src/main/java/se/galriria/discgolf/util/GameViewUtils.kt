package se.galriria.discgolf.util

import android.view.View

fun View.show() = setVisible(true)
