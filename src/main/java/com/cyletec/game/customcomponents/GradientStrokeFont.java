package com.cyletec.game.customcomponents;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;

/**
 * A Font whose letters are filled with a vertical gradient through the given colours, from the
 * top of a line to its bottom, and outlined by a stroke Paint of the given width and colour.
 */
public class GradientStrokeFont extends Font {

	private final Paint mStrokePaint;

	public GradientStrokeFont(FontManager pFontManager, ITexture pTexture, Typeface pTypeface,
			float pSize, boolean pAntiAlias, int[] pGradientColours, float pStrokeWidth,
			int pStrokeColour) {
		super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, Color.WHITE);
		getPaint().setShader(new LinearGradient(0, 0, 0, getLineHeight(), pGradientColours,
				null, Shader.TileMode.CLAMP));
		mStrokePaint = new Paint(getPaint());
		mStrokePaint.setShader(null);
		mStrokePaint.setStyle(Paint.Style.STROKE);
		mStrokePaint.setStrokeWidth(pStrokeWidth);
		mStrokePaint.setColor(pStrokeColour);
	}

	public Paint getStrokePaint() {
		return mStrokePaint;
	}
}
