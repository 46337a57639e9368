// Stand-in for the AndEngine engine's Entity: keeps the state of a scene-graph node and, once a
// frame unless it ignores updates, runs its entity modifiers (removing the finished ones that
// unregister themselves), its update handlers and its children. Nothing is drawn, so colour and
// scale are not kept.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;

/**
 * Unlike AndEngine's Entity, rotation here is only stored: it changes neither drawing nor the
 * coordinate conversions below, which add up parent positions alone.
 */
public class Entity implements IEntity {
	private float mX;
	private float mY;
	private float mAlpha = 1;
	private float mRotation;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private boolean mDisposed;
	private IEntity mParent;
	private Object mUserData;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
	}

	/**
	 * Only the alpha is kept, whereas AndEngine's Entity sets all four colour channels.
	 */
	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public void setScale(final float pScale) {
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public boolean hasParent() {
		return this.mParent != null;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (!this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	@Override
	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			child.setParent(null);
		}
		this.mChildren.clear();
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	@Override
	public Object getUserData() {
		return this.mUserData;
	}

	@Override
	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	/** Offsets by the positions of this entity and its parents; rotation and scale are left out. */
	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		float x = pX + this.mX;
		float y = pY + this.mY;
		for (IEntity parent = this.mParent; parent != null; parent = parent.getParent()) {
			x += parent.getX();
			y += parent.getY();
		}
		return new float[] { x, y };
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		// AndEngine inverts the entity's full scene transform. Here the entity's scene origin is
		// only subtracted: for an entity at (10, 5) under a parent at (100, 0), scene (115, 20)
		// gives local (5, 15).
		final float[] origin = this.convertLocalToSceneCoordinates(0, 0);
		return new float[] { pX - origin[0], pY - origin[1] };
	}

	@Override
	public void dispose() throws AlreadyDisposedException {
		if (this.mDisposed) {
			throw new AlreadyDisposedException();
		}
		this.mDisposed = true;
	}

	/** Called before drawing on a device; nothing is drawn here. */
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Modifiers and handlers run last-registered first, each list as it was when this update began. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final ArrayList<IEntityModifier> entityModifiers = new ArrayList<IEntityModifier>(this.mEntityModifiers);
		for (int i = entityModifiers.size() - 1; i >= 0; i--) {
			final IEntityModifier entityModifier = entityModifiers.get(i);
			entityModifier.onUpdate(pSecondsElapsed, this);
			if (entityModifier.isFinished() && entityModifier.isAutoUnregisterWhenFinished()) {
				this.mEntityModifiers.remove(entityModifier);
			}
		}
		final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>(this.mUpdateHandlers);
		for (int i = updateHandlers.size() - 1; i >= 0; i--) {
			updateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
