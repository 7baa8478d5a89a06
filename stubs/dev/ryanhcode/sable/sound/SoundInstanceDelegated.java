// Stand-in for Sable's interface of a sound that takes a moving delegate.
package dev.ryanhcode.sable.sound;

public interface SoundInstanceDelegated {
    MovingSoundInstanceDelegate getDelegate();
    void setDelegate(MovingSoundInstanceDelegate delegate);
}
