// Stand-in for the AndEngine engine's AutoWrap: how a Text breaks lines wider than its wrap width.
package org.andengine.entity.text;

public enum AutoWrap {
	NONE, LETTERS
}
