/*
 * Sets a view's click listener from a Kotlin function of the clicked view.
 */
package se.galriria.discgolf.common

import android.view.View

fun View.setClickListener(block: (View) -> Unit) = setOnClickListener { block(it) }
