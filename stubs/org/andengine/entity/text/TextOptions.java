// Stand-in for the AndEngine engine's TextOptions: wrapping, wrap width, alignment and leading of a Text.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	final AutoWrap mAutoWrap;
	final float mAutoWrapWidth;
	final HorizontalAlign mHorizontalAlign;
	final float mLeading;

	public TextOptions() {
		this(AutoWrap.NONE, 0, HorizontalAlign.LEFT, 0);
	}

	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth, final HorizontalAlign pHorizontalAlign, final float pLeading) {
		this.mAutoWrap = pAutoWrap;
		this.mAutoWrapWidth = pAutoWrapWidth;
		this.mHorizontalAlign = pHorizontalAlign;
		this.mLeading = pLeading;
	}
}
