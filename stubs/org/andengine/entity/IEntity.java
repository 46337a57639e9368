// Stand-in for the AndEngine engine's IEntity: a node of the scene graph with position, colour,
// rotation, scale, children, update handlers and entity modifiers. Nothing is drawn.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.IDisposable;

/**
 * Declares only a part of AndEngine's IEntity (for example no scale or skew getters), so code
 * compiled against this interface can call just these members.
 */
public interface IEntity extends IDisposable {
	public float getX();

	public float getY();

	public void setPosition(float pX, float pY);

	public float getAlpha();

	public void setAlpha(float pAlpha);

	public void setColor(float pRed, float pGreen, float pBlue);

	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	public float getRotation();

	public void setRotation(float pRotation);

	public void setScale(float pScale);

	public boolean isVisible();

	public void setVisible(boolean pVisible);

	public void setIgnoreUpdate(boolean pIgnoreUpdate);

	public boolean hasParent();

	public IEntity getParent();

	public void setParent(IEntity pEntity);

	public int getChildCount();

	public IEntity getChildByIndex(int pIndex);

	public void attachChild(IEntity pEntity) throws IllegalStateException;

	public boolean detachChild(IEntity pEntity);

	public void detachChildren();

	public boolean detachSelf();

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	public void clearUpdateHandlers();

	public void registerEntityModifier(IEntityModifier pEntityModifier);

	public void clearEntityModifiers();

	public Object getUserData();

	public void setUserData(Object pUserData);

	public float[] convertLocalToSceneCoordinates(float pX, float pY);

	public float[] convertSceneToLocalCoordinates(float pX, float pY);

	public void onUpdate(float pSecondsElapsed);
}
