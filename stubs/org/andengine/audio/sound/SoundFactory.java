// Stand-in for the AndEngine engine's SoundFactory: makes a Sound from an asset, which is opened
// from the AssetManager so that a missing one throws an IOException.
package org.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;

public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new Sound();
	}
}
