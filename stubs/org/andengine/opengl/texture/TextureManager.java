// Stand-in for the AndEngine engine's TextureManager: keeps the set of loaded textures; uploads nothing.
package org.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<ITexture> mTexturesLoaded = new HashSet<ITexture>();

	public boolean loadTexture(final ITexture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public boolean unloadTexture(final ITexture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}

	public boolean hasTextureBeenLoaded(final ITexture pTexture) {
		return this.mTexturesLoaded.contains(pTexture);
	}
}
