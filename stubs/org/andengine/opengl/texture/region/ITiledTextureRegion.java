// Stand-in for the AndEngine engine's ITiledTextureRegion: a texture rectangle cut into equal tiles;
// its width and height are those of one tile.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
}
