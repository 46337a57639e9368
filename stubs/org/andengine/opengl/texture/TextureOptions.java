// Stand-in for the AndEngine engine's TextureOptions: the filtering options a texture is made with;
// as nothing is drawn, they carry nothing.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
