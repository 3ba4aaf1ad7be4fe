/*
 * Wraps a string-producing function so that each invoke calls it again and returns a new
 * SpannableString of its current result, letting plain-text formatters feed code that expects
 * Spanned text.
 */
package se.galriria.utils.ui;

import android.text.SpannableString;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SpannableStringFormatter extends Lambda<SpannableString> implements Function0<SpannableString> {
	public final Function0<String> source;

	@Override
	public SpannableString invoke() {
		return new SpannableString(source.invoke());
	}

	public SpannableStringFormatter(Function0<String> source) {
		super(0);
		this.source = source;
	}
}
