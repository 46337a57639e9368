// Stand-in for the AndEngine engine's BitmapTextureAtlas: a texture of a given size that lists the
// asset images placed on it; loading and unloading go through the TextureManager, nothing is
// uploaded.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
	private final TextureManager mTextureManager;
	private final int mWidth;
	private final int mHeight;
	private final ArrayList<String> mTextureAtlasSources = new ArrayList<String>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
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
		this.mTextureManager.loadTexture(this);
	}

	@Override
	public void unload() {
		this.mTextureManager.unloadTexture(this);
	}
}
