package com.cyletec.game.gamelogic;

import android.opengl.GLES20;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;

/**
 * The particle images and the round glow shown where the puck hits a wall. Index 0 to 3 are the
 * paddle colours (green, blue, orange, rose) and 4 is the neutral wall colour.
 */
public class ParticlesFactory {

	static final String[] PARTICLE_FILES = { "gfx/particles/particle_green.png",
			"gfx/particles/particle_blue.png", "gfx/particles/particle_orange.png",
			"gfx/particles/particle_rose.png", "gfx/particles/particle_white.png" };
	static final String HIGHLIGHT_FILE = "gfx/particles/highlight_round.png";
	static final int PARTICLE_SIZE = 32;
	static final int HIGHLIGHT_SIZE = 128;
	// The glow fades out over this many seconds, then it is removed.
	static final float HIGHLIGHT_DURATION = 0.5f;

	private static TextureRegion[] particleTextures;
	private static TextureRegion highlightTexture;

	/**
	 * One atlas holds the five particles side by side in a row, then the round glow to their
	 * right.
	 */
	public static void initialize(BaseGameActivity act) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(act.getTextureManager(),
				PARTICLE_SIZE * PARTICLE_FILES.length + HIGHLIGHT_SIZE, HIGHLIGHT_SIZE,
				TextureOptions.BILINEAR);
		particleTextures = new TextureRegion[PARTICLE_FILES.length];
		for (int i = 0; i < PARTICLE_FILES.length; i++) {
			particleTextures[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas,
					act, PARTICLE_FILES[i], i * PARTICLE_SIZE, 0);
		}
		highlightTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, act,
				HIGHLIGHT_FILE, PARTICLE_SIZE * PARTICLE_FILES.length, 0);
		atlas.load();
	}

	public static TextureRegion getParticleTexture(int index) {
		return particleTextures[index];
	}

	/**
	 * Shows the glow with its top-left corner at (x, y), about 1.33 paddle diameters wide, and
	 * fades it out. Detaching is posted to the update thread, as for the game's particles.
	 */
	public static void highlightRound(Scene scene, final BaseGameActivity act, float x, float y) {
		float side = Paddle.getPaddleDiameter() * 1.333f;
		Sprite round = new Sprite(x, y, side, side, highlightTexture,
				act.getVertexBufferObjectManager());
		round.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		round.registerEntityModifier(new AlphaModifier(HIGHLIGHT_DURATION, 1f, 0f,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							final IEntity pItem) {
						act.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								pItem.detachSelf();
							}
						});
					}
				}));
		scene.attachChild(round);
	}
}
