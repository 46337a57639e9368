// Stand-in for the AndEngine engine's Text: a string drawn in a Font, holding at most the number of
// characters it was made for (setting more throws). Its size is measured with the Font's Paint: one
// line per '\n', lines wrapped letter by letter at the wrap width unless AutoWrap.NONE; wrapped
// texts are as wide as the wrap width. Nothing is drawn.
package org.andengine.entity.text;

import java.util.ArrayList;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.graphics.Paint;

public class Text extends RectangularShape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private final TextOptions mTextOptions;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.mTextOptions = pTextOptions;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) throws OutOfCharactersException {
		if (pText.length() > this.mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum: '" + this.mCharactersMaximum + "' required: '" + pText.length() + "'.");
		}
		this.mText = pText;
		final Paint paint = this.mFont.getPaint();
		final boolean wrap = this.mTextOptions.mAutoWrap != AutoWrap.NONE;
		final ArrayList<String> lines = new ArrayList<String>();
		for (final String line : pText.toString().split("\n", -1)) {
			int start = 0;
			for (int end = 1; wrap && end < line.length(); end++) {
				if (paint.measureText(line, start, end + 1) > this.mTextOptions.mAutoWrapWidth) {
					lines.add(line.substring(start, end));
					start = end;
				}
			}
			lines.add(line.substring(start));
		}
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, paint.measureText(line));
		}
		this.setSize(wrap ? this.mTextOptions.mAutoWrapWidth : width, lines.size() * this.mFont.getLineHeight() + (lines.size() - 1) * this.mTextOptions.mLeading);
	}
}
