// Stand-in for Sable's delegate that moves a sound with its sub-level.
package dev.ryanhcode.sable.sound;

public class MovingSoundInstanceDelegate {
    public MovingSoundInstanceDelegate(Object sound) {
        if (sound instanceof SoundInstanceDelegated delegated) delegated.setDelegate(this);
    }
}
