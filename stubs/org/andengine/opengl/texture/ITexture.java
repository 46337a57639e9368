// Stand-in for the AndEngine engine's ITexture: a texture that is loaded and unloaded through the
// TextureManager; no GL texture behind it.
package org.andengine.opengl.texture;

public interface ITexture {
	public int getWidth();

	public int getHeight();

	public void load();

	public void unload();
}
