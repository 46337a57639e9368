// Stand-in for the AndEngine engine's FontManager: the manager fonts are made with; as no glyphs are
// drawn, it has nothing to keep.
package org.andengine.opengl.font;

public class FontManager {
}
