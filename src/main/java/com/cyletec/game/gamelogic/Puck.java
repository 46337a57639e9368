/*
 * Creates the game puck: a sprite driven by a circular dynamic Box2D body, in the colour chosen by
 * the puck setting, with a larger highlight sprite kept centred behind it that can flash.
 * createPuck loads both textures, links the sprite and body with a PhysicsConnector, attaches the
 * sprites and registers the touch area. placePuckWithVelocity moves the puck to a point with a
 * given velocity, and destroy removes everything on the update thread. initialize must run before
 * createPuck, since the diameters stay zero until then.
 */
package com.cyletec.game.gamelogic;

import com.cyletec.game.MyStaff;
import com.cyletec.game.PlayMultiActivity;
import com.cyletec.game.SettingsClass;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class Puck extends Sprite {
// ===========================================================
// Constants
// ===========================================================
public static final int PUCK_GREEN = 0;
public static final int PUCK_BLUE = 1;
public static final int PUCK_YELLOW = 2;
public static final int PUCK_ROSE = 3;
public static final String FILENAME_PUCK_GREEN = "puck_green";
public static final String FILENAME_PUCK_BLUE = "puck_blue";
public static final String FILENAME_PUCK_YELLOW = "puck_orange";
public static final String FILENAME_PUCK_ROSE = "puck_rose";
// ===========================================================
// Fields
// ===========================================================

public static final short CATEGORYBIT_PUCK = 2;
/**
 * Density 0.5, elasticity 0.5, friction 1, not a sensor; the collision mask comes from
 * PlayMultiActivity.
 */
public static final FixtureDef PUCK_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.5f, 0.5f, 1f, false,Paddle.CATEGORYBIT_PADDLE, PlayMultiActivity.MASKBITS_PUCK , (short)0);
Sprite puck;
IEntityModifier alphaModifier;
Body puckBody;
Scene mScene;
Sprite puckAnim;
PhysicsWorld mPhysicsWorld;
BaseGameActivity mActivity;
boolean needAnimation=false;
/**
 * Shared by every puck and zero until initialize runs.
 */
static int PUCK_DIAMETER;
static int PUCK_ANIMATION_DIAMETER;
// ===========================================================
// Constructors
// ===========================================================
public Puck(float pX, float pY, float pWidth, float pHeight,
ITextureRegion pTextureRegion,
VertexBufferObjectManager pVertexBufferObjectManager) {
super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
}
// ===========================================================
// Getter & Setter
// ===========================================================
public static void initialize() {
// Example: CAMERA_WIDTH 800 gives PUCK_DIAMETER 88 and PUCK_ANIMATION_DIAMETER (int)105.6 = 105.
PUCK_DIAMETER = (int) (MyStaff.CAMERA_WIDTH * 0.11);
PUCK_ANIMATION_DIAMETER = (int) (PUCK_DIAMETER * 1.2);
}

public static float getPuckDiameter() {
	return PUCK_DIAMETER;
}
public Body getBody() {
	return puckBody;
}

public Sprite getPuckAnim() {
	return puckAnim;
}

public static  Puck  createPuck(PhysicsWorld physicsWorld, Scene scene,BaseGameActivity act ,float pX,float pY){
	BitmapTextureAtlas bitmapTextureAtlas;
	String puckIconName ="puck_green";
	// A missing setting means 0, green, and any value outside 0 to 3 keeps puck_green. Example: a
	// stored 3 loads gfx/pucks/puck_rose.png and gfx/pucks/highlight_puck_rose.png.
	int index = SettingsClass.getInt("puck", 0);
	switch (index) {
		case PUCK_GREEN:
			puckIconName=Puck.FILENAME_PUCK_GREEN;
			break;
		case PUCK_BLUE:
			puckIconName=Puck.FILENAME_PUCK_BLUE;
			break;
		case PUCK_YELLOW:
			puckIconName=Puck.FILENAME_PUCK_YELLOW;
			break;
		case PUCK_ROSE:
			puckIconName=Puck.FILENAME_PUCK_ROSE;
			break;
	}
	// An 84 by 84 atlas holds the puck image; the highlight below uses a separate 144 by 144
	// atlas.
	bitmapTextureAtlas = new BitmapTextureAtlas(act.getTextureManager(), 84, 84, TextureOptions.BILINEAR);
		TextureRegion mPuckTexture=  BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, act, "gfx/pucks/"+puckIconName+".png", 0, 0 );	
	bitmapTextureAtlas.load();
	Puck  puck= new Puck(pX, pY, PUCK_DIAMETER, PUCK_DIAMETER,
			mPuckTexture, act.getVertexBufferObjectManager());
	// The radius is taken from the sprite's size, so it follows PUCK_DIAMETER.
	puck.puckBody= PhysicsFactory.createCircleBody(physicsWorld, puck,
			BodyDef.BodyType.DynamicBody, Puck.PUCK_FIXTURE_DEF);
	// Only the sprite gets user data here, pointing at its body; the body is given none.
	puck.setUserData(puck.puckBody);
	// The sprite follows the body's position but not its rotation.
	physicsWorld.registerPhysicsConnector(new PhysicsConnector(puck,
			puck.puckBody, true, false));
	final BitmapTextureAtlas mBitmapPuckLightAtlas = new BitmapTextureAtlas(
			act.getTextureManager(), 144, 144,
			TextureOptions.BILINEAR);

	final TextureRegion mPuckHighlightTexture = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(mBitmapPuckLightAtlas, act, "gfx/pucks/highlight_"+puckIconName+".png",
					0, 0);

	mBitmapPuckLightAtlas.load();
	puck.mScene = scene;
	puck.mActivity = act;
	puck.mPhysicsWorld = physicsWorld;
	puck.puckAnim = new Sprite(0, 0, mPuckHighlightTexture,
			act.getVertexBufferObjectManager());
	puck.puckAnim.setBlendFunction(GL10.GL_SRC_ALPHA,
			GL10.GL_ONE_MINUS_SRC_ALPHA);
	puck.puckAnim.setSize(PUCK_ANIMATION_DIAMETER, PUCK_ANIMATION_DIAMETER);
	puck.puckAnim.setAlpha(0);
	// A template fade from 1 to 0 over one second, copied on every highlightPuck call.
	puck.alphaModifier = new AlphaModifier(1f, 1, 0.0f);
	puck.alphaModifier.setAutoUnregisterWhenFinished(true);
	// Attached first, so it is drawn beneath the puck.
	scene.attachChild(puck.puckAnim);
	scene.attachChild(puck);
	scene.registerTouchArea(puck);
	puck.registerUpdateHandler(new IUpdateHandler() {
		@Override
		public void reset() {
		}
		@Override
		public void onUpdate(float pSecondsElapsed) {
					// Offsets by half the extra 20 percent to centre the highlight; with a
					// diameter of 88 that is 8.8 pixels.
					float newX=puck.getX()-(PUCK_DIAMETER*(0.2f)/2);
					float newY=puck.getY()-(PUCK_DIAMETER*(0.2f)/2);
				puck.getPuckAnim().setPosition(newX, newY);
			}
		});
		return(puck);
}
/**
 * Pixels are divided by 32 to give meters, the default ratio used when the body was built; the
 * angle resets to 0 and the velocity is applied as given.
 */
public void placePuckWithVelocity(float x, float y, Vector2 linearVelocity){
final Vector2 v2 = Vector2Pool.obtain(x / 32,
		y / 32);
Puck.this.puckBody.setLinearVelocity(linearVelocity);
Puck.this.puckBody.setTransform(v2, 0);
 Vector2Pool.recycle(v2);
 
}
public void destroy() {
	 mActivity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// The connector is removed before the body is destroyed so later steps do not
					// update the sprite from a destroyed body, and the touch area goes next so
					// touches stop reaching the puck.
					mPhysicsWorld.unregisterPhysicsConnector(mPhysicsWorld.getPhysicsConnectorManager()
							.findPhysicsConnectorByShape(Puck.this));
					mPhysicsWorld.destroyBody(puckBody);
					mScene.unregisterTouchArea(Puck.this);
					clearEntityModifiers();
					clearUpdateHandlers();
					detachSelf();
					puckAnim.detachSelf();
					detachChildren();
					setIgnoreUpdate(true);
					setVisible(false);
					// Exceptions from dispose are swallowed.
					try {
						dispose();
					} catch (Exception e) {
					
					}
				}
			});
	 
}
// ===========================================================
// Methods
// ===========================================================
public void highlightPuck() {
		// Each call registers a fresh deep copy, so overlapping calls do not share one modifier's
		// progress.
		puckAnim.registerEntityModifier(alphaModifier.deepCopy());
}
}
