// Stand-in for Minecraft's vector.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Position;

public record Vec3(double x, double y, double z) implements Position {
    public static Vec3 atLowerCornerOf(BlockPos pos) {
        return new Vec3(pos.getX(), pos.getY(), pos.getZ());
    }
}
