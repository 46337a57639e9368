// Stand-in for the AndEngine engine's BitmapTextureAtlas: a texture that lists the asset images
// placed on it; nothing is uploaded when it is loaded.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
	private final ArrayList<String> mTextureAtlasSources = new ArrayList<String>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	/** The asset paths placed on this atlas, in order, since it was made or last cleared. */
	public ArrayList<String> getTextureAtlasSources() {
		return this.mTextureAtlasSources;
	}

	void addTextureAtlasSource(final String pAssetPath) {
		this.mTextureAtlasSources.add(pAssetPath);
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}

	@Override
	public void load() {
	}

	@Override
	public void unload() {
	}
}
