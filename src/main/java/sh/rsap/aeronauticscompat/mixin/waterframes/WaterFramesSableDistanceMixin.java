/*
 * Replaces the start of WaterFrames' static getDistance: the block position becomes a vector at
 * its lower corner, the bridge returns a squared distance that allows for sub-levels, and its
 * square root becomes the result.
 */
package sh.rsap.aeronauticscompat.mixin.waterframes;

import me.srrapero720.waterframes.WaterFrames;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Position;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sh.rsap.aeronauticscompat.compat.SableBridge;

/** Measures a display's distance through Sable; WaterFrames' own measure runs when the bridge answers NaN. */
@Mixin(WaterFrames.class)
public class WaterFramesSableDistanceMixin {

    @Inject(method = "getDistance", at = @At("HEAD"), cancellable = true)
    private static void aeronauticscompat$getDistance(Level level, BlockPos pos, Position position,
            CallbackInfoReturnable<Double> cir) {
        double d = SableBridge.distanceSquaredWithSubLevels(level, Vec3.atLowerCornerOf(pos), position);
        // Double.isNaN is needed because NaN never equals itself, so a test such as d ==
        // Double.NaN would always be false.
        if (!Double.isNaN(d)) cir.setReturnValue(Math.sqrt(d));
    }
}
