// Stand-in for the AndEngine engine's IDisposable: something disposed once; a second dispose throws.
package org.andengine.util;

public interface IDisposable {
	public void dispose() throws AlreadyDisposedException;

	public static class AlreadyDisposedException extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}
}
