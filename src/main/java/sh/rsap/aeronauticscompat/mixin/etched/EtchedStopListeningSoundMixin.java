package sh.rsap.aeronauticscompat.mixin.etched;

import dev.ryanhcode.sable.sound.MovingSoundInstanceDelegate;
import dev.ryanhcode.sable.sound.SoundInstanceDelegated;
import gg.moonflower.etched.api.sound.StopListeningSound;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Lets Sable hand its moving delegate to Etched's wrapped sound, so a disc follows its sub-level. */
@Mixin(StopListeningSound.class)
public class EtchedStopListeningSoundMixin implements SoundInstanceDelegated {

    @Unique
    private MovingSoundInstanceDelegate aeronauticscompat$delegate;

    @Override
    public MovingSoundInstanceDelegate getDelegate() { return aeronauticscompat$delegate; }

    @Override
    public void setDelegate(MovingSoundInstanceDelegate delegate) { aeronauticscompat$delegate = delegate; }
}
