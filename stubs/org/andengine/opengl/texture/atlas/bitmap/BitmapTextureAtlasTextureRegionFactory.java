// Stand-in for the AndEngine engine's BitmapTextureAtlasTextureRegionFactory: places an asset image
// on an atlas and makes its region. The asset is opened from the AssetManager (a missing one
// fails) and its pixel size read; no pixels are kept.
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

public class BitmapTextureAtlasTextureRegionFactory {
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		return createFromAsset(pBitmapTextureAtlas, pContext.getAssets(), pAssetPath, pTextureX, pTextureY);
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final int[] size = placeAsset(pBitmapTextureAtlas, pAssetManager, pAssetPath);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		final int[] size = placeAsset(pBitmapTextureAtlas, pContext.getAssets(), pAssetPath);
		return new TiledTextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1], pTileColumns, pTileRows);
	}

	/** Adds the asset to the atlas's sources and gives its width and height in pixels. */
	private static int[] placeAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final AssetManager pAssetManager, final String pAssetPath) {
		final byte[] bytes;
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			bytes = in.readAllBytes();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed to load asset: " + pAssetPath, e);
		}
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		pBitmapTextureAtlas.addTextureAtlasSource(pAssetPath);
		if (options.outWidth > 0 && options.outHeight > 0) {
			return new int[] { options.outWidth, options.outHeight };
		}
		// A PNG's IHDR chunk holds its width and height at bytes 16 and 20, big-endian.
		final ByteBuffer header = ByteBuffer.wrap(bytes);
		return new int[] { header.getInt(16), header.getInt(20) };
	}
}
