/*
 * Turns a colour integer into the charts' "#RRGGBB" text.
 */
package app.core.main.extensions

import app.core.main.ui.toHexColor

fun toHex(color: Int): String = color.toHexColor()
