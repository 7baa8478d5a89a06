/*
 * Boots the test Mixin launch once, then checks one mixin per test through the stubs it
 * transforms.
 */
package sh.rsap.aeronauticscompat;

import static org.junit.Assert.*;

import com.github.alexthe666.citadel.server.entity.pathfinding.raycoms.AdvancedPathNavigate;
import dev.ryanhcode.sable.sound.MovingSoundInstanceDelegate;
import dev.ryanhcode.sable.sound.SoundInstanceDelegated;
import gg.moonflower.etched.api.sound.StopListeningSound;
import me.srrapero720.waterframes.WaterFrames;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.BeforeClass;
import org.junit.Test;

public class CompatTest {

    @BeforeClass
    public static void boot() { MixinLaunch.boot(); }

    @Test
    public void waterFramesMeasuresADisplayOnASubLevelWhereItStands() {
        // The plot block must come back near the origin: dx 3, dz 4, squared 25, root 5, where the
        // bare stub would give about 20,000,003.
        assertEquals(5, WaterFrames.getDistance(new Level(), new BlockPos(20_000_003, 64, 4), new Vec3(0, 64, 0)), 1e-9);
    }

    @Test
    public void citadelStartsNoPathToAnEntityInASubLevel() {
        AdvancedPathNavigate navigate = new AdvancedPathNavigate();
        // The stub's moveTo always returns true, so false here can only come from the mixin.
        assertFalse(navigate.moveTo(new Entity(new Vec3(20_000_001, 64, 0)), 1));
        assertTrue(navigate.moveTo(new Entity(new Vec3(1, 64, 0)), 1));
    }

    @Test
    public void etchedSoundTakesSablesDelegate() {
        StopListeningSound sound = new StopListeningSound();
        // The stub constructor sets itself only on a SoundInstanceDelegated, which the bare stub
        // is not, so getting the same delegate back shows the mixin added the interface and its
        // field.
        MovingSoundInstanceDelegate delegate = new MovingSoundInstanceDelegate(sound);
        assertSame(delegate, ((SoundInstanceDelegated) sound).getDelegate());
    }
}
