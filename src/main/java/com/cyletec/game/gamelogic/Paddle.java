/*
 * Creates a circular, physics-driven paddle sprite and a larger highlight sprite that follows it
 * and can flash. createPaddle picks the colour from the per-paddle setting, loads both textures,
 * and builds a dynamic Box2D circle body linked to the sprite by a PhysicsConnector. It tags that
 * body with a BeaterData named after the paddle index. An update handler keeps the highlight
 * centred on the paddle every frame. initialize must run first to set the shared diameters, and
 * destroy removes the body, touch area, sprites and textures on the update thread.
 */
package com.cyletec.game.gamelogic;

import com.cyletec.game.MyStaff;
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

public class Paddle extends Sprite {
// ===========================================================
// Constants
// ===========================================================

static final float ANIMATION_ALPHA_TIME = 0.7f;
public static final int PADDLE_GREEN = 0;
public static final int PADDLE_BLUE = 1;
public static final int PADDLE_YELLOW = 2;
public static final int PADDLE_ROSE = 3;
public static final String FILENAME_PADDLE_GREEN = "paddle_green";
public static final String FILENAME_PADDLE_BLUE = "paddle_blue";
public static final String FILENAME_PADDLE_YELLOW = "paddle_orange";
public static final String FILENAME_PADDLE_ROSE = "paddle_rose";
// ===========================================================
// Fields
// ===========================================================
int paddleColorIndex;
public static final short CATEGORYBIT_PADDLE = 4;
public static final short MASKBITS_BEATER =15;
/**
 * Density 1, elasticity 0.5, friction 1, not a sensor; mask 15 lets the paddle collide with
 * fixtures whose category shares any of the bits 1, 2, 4 or 8, as long as their own mask includes
 * bit 4.
 */
public static final FixtureDef PADDLE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 1f, false,CATEGORYBIT_PADDLE, MASKBITS_BEATER , (short)0);
Sprite paddle;
IEntityModifier animAlphaModifier;
Body paddleBody;
Scene mScene;
Sprite paddleAnim;
PhysicsWorld mPhysicsWorld;
BaseGameActivity mActivity;
/**
 * Zero until initialize runs; createPaddle uses these for the size of the sprite, the body and the
 * highlight.
 */
static int PADDLE_DIAMETER;
static int PADDLE_ANIMATION_DIAMETER;
// ===========================================================
// Constructors
// ===========================================================
public Paddle(float pX, float pY, float pWidth, float pHeight,ITextureRegion pTextureRegion,final VertexBufferObjectManager vertexBufferObjectManager) {
super(pX, pY, pWidth, pHeight, pTextureRegion, vertexBufferObjectManager);
}
// ===========================================================
// Getter & Setter
// ===========================================================
public Body getBody() {
return paddleBody;
}
/**
 * Scene pixels are divided by 32 to give physics meters, the default ratio PhysicsFactory used to
 * build the body, and the angle is reset to 0; velocity is passed through unchanged, and the
 * pooled vector is recycled once setTransform has used it.
 */
public void placePaddleWithVelocity(float x, float y, Vector2 linearVelocity){
final Vector2 v2 = Vector2Pool.obtain(x / 32,
y / 32);
this.paddleBody.setLinearVelocity(linearVelocity);
this.paddleBody.setTransform(v2, 0);
Vector2Pool.recycle(v2);
}
public Sprite getPaddleAnim() {
	return paddleAnim;
}

public int getPaddleColorIndex() {
	return paddleColorIndex;
}
public static Paddle createPaddle(PhysicsWorld physicsWorld, Scene scene,BaseGameActivity act ,float pX,float pY, int paddleIndex ){
	String paddleIconName = "paddle_green";//default value is 0
	//paddle 1 defaults to green, any other paddle defaults to blue
	int index ;
	// Example: paddleIndex 2 with no stored value reads 1, which gives paddle_blue, so
	// gfx/paddles/paddle_blue.png and gfx/paddles/highlight_paddle_blue.png are loaded; an index
	// outside 0 to 3 keeps paddle_green.
	if(paddleIndex==1){
		index = SettingsClass.getInt("paddle"+paddleIndex, 0);
	}else{
		index= SettingsClass.getInt("paddle"+paddleIndex, 1);
	}
	switch (index) {
	case PADDLE_GREEN:
		paddleIconName=Paddle.FILENAME_PADDLE_GREEN;
		break;
	case PADDLE_BLUE:
		paddleIconName=Paddle.FILENAME_PADDLE_BLUE;
		break;
	case PADDLE_YELLOW:
		paddleIconName=Paddle.FILENAME_PADDLE_YELLOW;
		break;
	case PADDLE_ROSE:
		paddleIconName=Paddle.FILENAME_PADDLE_ROSE;
		break;
	}
	// A 143 by 143 atlas holds the paddle image; the highlight gets its own 243 by 243 atlas
	// below.
	BitmapTextureAtlas  bitmapTextureAtlas = new BitmapTextureAtlas(act.getTextureManager(), 143, 143, TextureOptions.BILINEAR);
	TextureRegion mPaddleTexture= BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, act, "gfx/paddles/"+paddleIconName+".png", 0, 0 );
	bitmapTextureAtlas.load();
	Paddle paddle= new Paddle(pX, pY, PADDLE_DIAMETER, PADDLE_DIAMETER, mPaddleTexture, act.getVertexBufferObjectManager());
	// The circle's radius comes from the sprite's size, so PADDLE_DIAMETER must already be set.
	paddle.paddleBody= PhysicsFactory.createCircleBody(physicsWorld, paddle, BodyDef.BodyType.DynamicBody, Paddle.PADDLE_FIXTURE_DEF);
	// The body's user data is a BeaterData named beater plus the index, with no mouse joint yet;
	// the sprite's user data points back to the body, so code holding either one can reach the
	// other.
	final BeaterData bData= new BeaterData(paddle, null, paddle.paddleBody, "beater"+paddleIndex);
	paddle.paddleBody.setUserData(bData);
	paddle.setUserData(paddle.paddleBody);
	// The connector copies the body's position to the sprite each step but not its rotation, so
	// the image never spins.
	physicsWorld.registerPhysicsConnector(new PhysicsConnector(paddle, paddle.paddleBody, true, false));
	final BitmapTextureAtlas mBitmapBeaterLightAtlas = new BitmapTextureAtlas(act.getTextureManager(), 243, 243, TextureOptions.BILINEAR);
	final TextureRegion mBeaterHighlightTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapBeaterLightAtlas, act, "gfx/paddles/highlight_"+paddleIconName+".png", 0, 0);
	mBitmapBeaterLightAtlas.load();
	paddle.mScene=scene;
	paddle.mPhysicsWorld=physicsWorld;
	paddle.mActivity=act;
	// The highlight starts invisible and shows only while a highlightPaddle fade is running.
	paddle.paddleAnim= new  Sprite (0,0, mBeaterHighlightTexture, act.getVertexBufferObjectManager());
	paddle.paddleAnim.setSize(PADDLE_ANIMATION_DIAMETER, PADDLE_ANIMATION_DIAMETER);
	paddle.paddleAnim.setAlpha(0);
	paddle.paddleAnim.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
 	// A template fade from alpha 1 to 0 over 0.7 seconds; it is never registered itself, only
 	// copied by highlightPaddle.
 	paddle.animAlphaModifier= new AlphaModifier(ANIMATION_ALPHA_TIME, 1, 0);
 	paddle.animAlphaModifier.setAutoUnregisterWhenFinished(true);
 	paddle.paddleColorIndex= index;
	 // Attached before the paddle, so it is drawn underneath it.
	 scene.attachChild(paddle.paddleAnim);
	 scene.attachChild(paddle);
	 scene.registerTouchArea(paddle);
	 paddle.registerUpdateHandler(new IUpdateHandler() {
		 
		 @Override
		 public void reset() {
		 }
		 
		 @Override
		 public void onUpdate(float pSecondsElapsed) {
			 // Shifts by half the extra 13 percent so the larger highlight sits centred. Example:
			 // a diameter of 144 gives an offset of 144 * 0.13 / 2 = 9.36 and a highlight
			 // (int)162.72 = 162 wide.
			 float newX=paddle.getX()-(PADDLE_DIAMETER*(0.13f)/2);
			 float newY=paddle.getY()-(PADDLE_DIAMETER*(0.13f)/2);
			 paddle.getPaddleAnim().setPosition(newX, newY);
		 }
	 });
		return(paddle);	
}
public void destroy() {
	 mActivity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// The connector is removed before the body is destroyed, so later physics
					// steps do not copy a position from a destroyed body.
					mPhysicsWorld.unregisterPhysicsConnector(mPhysicsWorld.getPhysicsConnectorManager()
							.findPhysicsConnectorByShape(Paddle.this));
					mPhysicsWorld.destroyBody(paddleBody);
					mScene.unregisterTouchArea(Paddle.this);
					clearEntityModifiers();
					clearUpdateHandlers();
					detachSelf();
					paddleAnim.detachSelf();
					detachChildren();
					setIgnoreUpdate(true);
					setVisible(false);
					// Exceptions from dispose are ignored so that the texture unloads below still
					// run.
					try {
						dispose();
					} catch (Exception e) {
					
					}
					getTextureRegion().getTexture().unload();
					paddleAnim.getTextureRegion().getTexture().unload();
				}
			});
	 
}
public static float getPaddleDiameter(){
	return(PADDLE_DIAMETER);
}
// ===========================================================
// Methods
// ===========================================================
public void highlightPaddle(){
// A deep copy is registered each time, so every highlight starts a fresh fade and the stored
// template keeps its initial state.
paddleAnim.registerEntityModifier(animAlphaModifier.deepCopy());
}
public static void initialize() {
	// Example: CAMERA_WIDTH 800 gives PADDLE_DIAMETER 144 and PADDLE_ANIMATION_DIAMETER 162.
	PADDLE_DIAMETER=(int) (MyStaff.CAMERA_WIDTH*0.18); 
	PADDLE_ANIMATION_DIAMETER =(int) (PADDLE_DIAMETER*1.13);
}
}
