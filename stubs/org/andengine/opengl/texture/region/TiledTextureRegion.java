// Stand-in for the AndEngine engine's TiledTextureRegion: a texture rectangle cut into columns x rows
// equal tiles; its width and height are those of one tile.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTextureX, pTextureY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	@Override
	public float getWidth() {
		return this.mWidth / this.mTileColumns;
	}

	@Override
	public float getHeight() {
		return this.mHeight / this.mTileRows;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(this.mTexture, this.mTextureX, this.mTextureY, this.mWidth, this.mHeight, this.mTileColumns, this.mTileRows);
	}
}
