// Stand-in for the AndEngine engine's SoundManager: the manager sounds are made with; as nothing is
// played, it has nothing to keep.
package org.andengine.audio.sound;

public class SoundManager {
}
