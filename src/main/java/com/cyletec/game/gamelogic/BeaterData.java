package com.cyletec.game.gamelogic;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import org.andengine.entity.sprite.Sprite;

/**
 * Holds one paddle's sprite, body, joint and touch tracking. It is stored as the body's user data.
 * Fields starting at -1 have not been set by a move yet.
 */
public class BeaterData {
	public Sprite  beaterSprite;
	public Body beaterBody;
	public MouseJoint mouseJointActive;
	public String stringData;
	public int pointerId=-1;
	public float lastMoveToX=-1;
	public float lastMoveToY=-1;
	public float lastDifX=-1;
	public float lastDifY=-1;
	public float diffCenterX=0;//current difference between control point and beater center by X
	public float diffCenterY=0;//current difference between control point and beater center  by Y
	public BeaterData(	Sprite _beaterSprite , MouseJoint _mMouseJointActive , Body _beaterBody , String _stringData) {
		beaterSprite = _beaterSprite;
		mouseJointActive = _mMouseJointActive;
		beaterBody = _beaterBody;
		stringData = _stringData;
	}
}
