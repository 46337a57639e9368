// Stand-in for the AndEngine engine's TextureManager: the manager textures are made with; as nothing
// is uploaded, it has nothing to keep.
package org.andengine.opengl.texture;

public class TextureManager {
}
