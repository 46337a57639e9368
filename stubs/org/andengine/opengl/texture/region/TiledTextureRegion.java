// Stand-in for the AndEngine engine's TiledTextureRegion: a texture rectangle cut into columns x rows
// equal tiles, numbered row by row; its width, height and position are those of the first tile.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final float mTextureX;
	private final float mTextureY;
	private final float mWidth;
	private final float mHeight;
	private final int mTileColumns;
	private final int mTileRows;
	private final TextureRegion[] mTextureRegions;

	public TiledTextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		this.mTexture = pTexture;
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTextureRegions = new TextureRegion[pTileColumns * pTileRows];
		final float tileWidth = pWidth / pTileColumns;
		final float tileHeight = pHeight / pTileRows;
		for (int row = 0; row < pTileRows; row++) {
			for (int column = 0; column < pTileColumns; column++) {
				this.mTextureRegions[row * pTileColumns + column] = new TextureRegion(pTexture, pTextureX + column * tileWidth, pTextureY + row * tileHeight, tileWidth, tileHeight);
			}
		}
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public float getTextureX() {
		return this.mTextureX;
	}

	@Override
	public float getTextureY() {
		return this.mTextureY;
	}

	@Override
	public float getWidth() {
		return this.mTextureRegions[0].getWidth();
	}

	@Override
	public float getHeight() {
		return this.mTextureRegions[0].getHeight();
	}

	@Override
	public int getTileCount() {
		return this.mTextureRegions.length;
	}

	@Override
	public TextureRegion getTextureRegion(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex];
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(this.mTexture, this.mTextureX, this.mTextureY, this.mWidth, this.mHeight, this.mTileColumns, this.mTileRows);
	}
}
