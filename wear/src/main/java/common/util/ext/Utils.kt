/*
 * Wraps kotlin.lazy and legacy-mode HtmlCompat parsing, which Java code reaches through a class
 * named Utils.
 */
@file:JvmName("Utils")

package common.util.ext

import android.text.Spanned
import androidx.core.text.HtmlCompat

fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
