// Stand-in for the AndEngine engine's FillResolutionPolicy: the render view fills its layout.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
