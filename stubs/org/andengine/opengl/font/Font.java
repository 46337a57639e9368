// Stand-in for the AndEngine engine's Font: its typeface, size and colour are kept in an Android
// Paint; loading and unloading load and unload its texture. No glyphs are drawn.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final ITexture mTexture;
	private final Paint mPaint = new Paint();

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt) {
		this.mTexture = pTexture;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColorARGBPackedInt);
	}

	public Paint getPaint() {
		return this.mPaint;
	}

	public float getLineHeight() {
		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		return fontMetrics.descent - fontMetrics.ascent;
	}

	public void load() {
		this.mTexture.load();
	}

	public void unload() {
		this.mTexture.unload();
	}
}
