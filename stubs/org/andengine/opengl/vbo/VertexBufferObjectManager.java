// Stand-in for the AndEngine engine's VertexBufferObjectManager: as nothing is drawn, there are no
// vertex buffers to manage.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
