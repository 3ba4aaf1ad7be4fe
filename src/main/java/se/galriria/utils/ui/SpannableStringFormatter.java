package se.galriria.utils.ui;

import android.text.SpannableString;

import g.l.a.a;
import g.l.b.f_2;

/**
 * Wraps each String from source in a new SpannableString, so String formatters fit where Spanned
 * ones are expected.
 */
public final class SpannableStringFormatter extends f_2 implements a {
	public final a<String> source;

	@Override
	public Object a() {
		return new SpannableString(source.a());
	}

	public SpannableStringFormatter(a<String> param) {
		super(0);
		source = param;
	}
}
