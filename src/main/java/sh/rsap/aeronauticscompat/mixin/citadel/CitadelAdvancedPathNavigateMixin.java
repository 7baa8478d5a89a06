/*
 * Cuts Citadel's moveTo(Entity, double) short at its head: when the bridge places the target
 * entity in a sub-level, the call returns false without running the navigator's own code, and
 * other targets reach the unchanged method.
 */
package sh.rsap.aeronauticscompat.mixin.citadel;

import com.github.alexthe666.citadel.server.entity.pathfinding.raycoms.AdvancedPathNavigate;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sh.rsap.aeronauticscompat.compat.SableBridge;

/** Starts no path search to an entity in a sub-level, whose position lies in Sable's far plot. */
@Mixin(AdvancedPathNavigate.class)
public class CitadelAdvancedPathNavigateMixin {

    @Inject(method = "moveTo(Lnet/minecraft/world/entity/Entity;D)Z", at = @At("HEAD"), cancellable = true)
    private void aeronauticscompat$moveTo(Entity entityIn, double speedFactor, CallbackInfoReturnable<Boolean> cir) {
        // Setting the return value also cancels the method, so the caller gets false and no path
        // begins.
        if (SableBridge.isInSubLevel(entityIn)) cir.setReturnValue(false);
    }
}
