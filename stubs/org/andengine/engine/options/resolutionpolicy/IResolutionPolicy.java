// Stand-in for the AndEngine engine's IResolutionPolicy: how the render view is sized (it always
// fills its layout here).
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
