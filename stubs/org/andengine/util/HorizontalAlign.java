// Stand-in for the AndEngine engine's HorizontalAlign.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER
}
