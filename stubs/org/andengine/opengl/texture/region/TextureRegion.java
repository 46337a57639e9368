// Stand-in for the AndEngine engine's TextureRegion: a rectangle of a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Keeps a texture rectangle exactly as given; unlike AndEngine's TextureRegion, it has no scale,
 * rotation or texture coordinates.
 */
public class TextureRegion implements ITextureRegion {
	protected final ITexture mTexture;
	protected final float mTextureX;
	protected final float mTextureY;
	protected final float mWidth;
	protected final float mHeight;

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight) {
		this.mTexture = pTexture;
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(this.mTexture, this.mTextureX, this.mTextureY, this.mWidth, this.mHeight);
	}
}
