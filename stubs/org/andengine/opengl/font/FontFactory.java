// Stand-in for the AndEngine engine's FontFactory: makes a Font on a new texture of the given size.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

import android.graphics.Typeface;

public class FontFactory {
	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		return new Font(pFontManager, new BitmapTextureAtlas(pTextureManager, pTextureWidth, pTextureHeight, TextureOptions.DEFAULT), pTypeface, pSize, pAntiAlias, pColor);
	}
}
