// Stand-in for the AndEngine engine's ITexture: a texture that is loaded and unloaded; no GL texture
// behind it.
package org.andengine.opengl.texture;

public interface ITexture {
	public void load();

	public void unload();
}
