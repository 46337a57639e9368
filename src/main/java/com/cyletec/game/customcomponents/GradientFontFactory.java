/*
 * Builds a GradientStrokeFont from a typeface file in the assets, passing the texture, size,
 * gradient colours and stroke settings straight to its constructor.
 */
package com.cyletec.game.customcomponents;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;

/**
 * Builds GradientStrokeFonts on a given texture from a font file in the assets.
 */
public class GradientFontFactory {

	public static GradientStrokeFont createStrokeFromAsset(FontManager pFontManager,
			ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize,
			boolean pAntiAlias, int[] pGradientColours, float pStrokeWidth, int pStrokeColour) {
		// The font is only built here; nothing in this method loads it onto its texture.
		return new GradientStrokeFont(pFontManager, pTexture,
				Typeface.createFromAsset(pAssetManager, pAssetPath), pSize, pAntiAlias,
				pGradientColours, pStrokeWidth, pStrokeColour);
	}
}
