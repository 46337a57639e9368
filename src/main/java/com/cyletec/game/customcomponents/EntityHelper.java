/*
 * Static fade helpers for scene entities, plus one teardown routine. Each AlphaDown method fades
 * its entity from 1.0 to 0.1 over 0.3 s and, once finished, detaches it from the given scene on
 * the update thread, with sprites and shapes also losing their touch area. Each AlphaUp method
 * fades from 0.1 to 1.0 and, for sprites and shapes, registers the touch area at once. The AlphaUp
 * methods never attach the entity, so a faded-out entity has to be reattached by the caller before
 * it can show again. destroyEntity stops, detaches, hides and disposes an entity on the update
 * thread.
 */
package com.cyletec.game.customcomponents;

import android.opengl.GLES20;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;

public class EntityHelper {

	public static void startTextAlphaDown(final Text text, final BaseGameActivity mActivity,final Scene mScene)
	{
		// Alpha only shows as transparency with source-alpha blending, so the blend function is
		// set before each fade.
		text.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		
		IEntityModifier iem=new AlphaModifier(0.3f, 1.0f, 0.1f, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					final IEntity pItem) {
				mActivity.runOnUpdateThread(new Runnable() {
			        @Override
			        public void run() {
						// pItem is the faded entity itself; the detach is deferred to a later
						// update-thread run rather than done inside the modifier callback.
						mScene.detachChild(pItem);
			        }
				});
			}
			
		});
		iem.setAutoUnregisterWhenFinished(true);
		text.registerEntityModifier(iem);
		
	}
	
	public static void startTextAlphaUp(final Text text, final BaseGameActivity mActivity,final Scene mScene)
	{
		text.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
			
			// Starts at 0.1, the value the down fade ends on, so an up after a down continues from
			// the same alpha.
			IEntityModifier iem=new AlphaModifier(0.3f, 0.1f, 1.0f);
			iem.setAutoUnregisterWhenFinished(true);
			text.registerEntityModifier(iem);   
	}
	
	public static void startSpriteAlphaDown(final Sprite sprite,final BaseGameActivity mActivity,final Scene mScene)
	{
		sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		
		IEntityModifier iem=new AlphaModifier(0.3f, 1.0f, 0.1f, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					final IEntity pItem) {
				mActivity.runOnUpdateThread(new Runnable() {
			        @Override
			        public void run() {
						mScene.detachChild(pItem);
						// The touch area is removed only after the 0.3 s fade, so the sprite still
						// takes touches while it fades out.
						mScene.unregisterTouchArea(sprite);
			        }
				});
			}
			
		});
		iem.setAutoUnregisterWhenFinished(true);
		sprite.registerEntityModifier(iem);
		
	}
	
	public static void startSpriteAlphaUp(Sprite sprite, final BaseGameActivity mActivity,final Scene mScene)
	{
		sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
			
			IEntityModifier iem=new AlphaModifier(0.3f, 0.1f, 1.0f);
			iem.setAutoUnregisterWhenFinished(true);
			sprite.registerEntityModifier(iem);   
			
			// Registered at once, so the sprite accepts touches from the start of its fade-in.
			mScene.registerTouchArea(sprite);
	}
	
	/**
	 * Doesn't unregister any touch area, so callers with a touchable entity must do that
	 * themselves.
	 */
	public static void destroyEntity(final Entity entity,final Scene scene,BaseGameActivity act)
	{
		act.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				entity.clearEntityModifiers();
				entity.clearUpdateHandlers();
				entity.detachSelf();
				entity.detachChildren();
				entity.setIgnoreUpdate(true);
				entity.setVisible(false);
				// Exceptions from dispose are swallowed, so the queued Runnable always finishes.
				try{
				entity.dispose();
				}
				catch(Exception e)
				{
					
				}
			}
		});
	}
	/**
	 * Unlike the other fades, this one leaves the shape's existing blend function unchanged.
	 */
	public static void startShapeAlphaDown(final Shape sprite,final BaseGameActivity mActivity,final Scene mScene)
	{
		
		
		IEntityModifier iem=new AlphaModifier(0.3f, 1.0f, 0.1f, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					final IEntity pItem) {
				mActivity.runOnUpdateThread(new Runnable() {
			        @Override
			        public void run() {
						mScene.detachChild(pItem);
						mScene.unregisterTouchArea(sprite);
			        }
				});
			}
			
		});
		iem.setAutoUnregisterWhenFinished(true);
		sprite.registerEntityModifier(iem);
		
	}
	
	public static void startShapeAlphaUp(Shape sprite, final BaseGameActivity mActivity,final Scene mScene)
	{
		sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
			
			IEntityModifier iem=new AlphaModifier(0.3f, 0.1f, 1.0f);
			iem.setAutoUnregisterWhenFinished(true);
			sprite.registerEntityModifier(iem);   
			
			// As with sprites, the shape becomes touchable as soon as the fade-in starts.
			mScene.registerTouchArea(sprite);
	}
}
