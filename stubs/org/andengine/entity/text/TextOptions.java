// Stand-in for the AndEngine engine's TextOptions: wrapping, wrap width and leading of a Text (the
// alignment is not used, as nothing is drawn).
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	final AutoWrap mAutoWrap;
	final float mAutoWrapWidth;
	final float mLeading;

	public TextOptions() {
		this(AutoWrap.NONE, 0, HorizontalAlign.LEFT, 0);
	}

	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth, final HorizontalAlign pHorizontalAlign, final float pLeading) {
		this.mAutoWrap = pAutoWrap;
		this.mAutoWrapWidth = pAutoWrapWidth;
		this.mLeading = pLeading;
	}
}
