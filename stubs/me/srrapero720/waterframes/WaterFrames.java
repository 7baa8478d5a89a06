// Stand-in for WaterFrames' distance measure.
package me.srrapero720.waterframes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Position;
import net.minecraft.world.level.Level;

public class WaterFrames {
    public static double getDistance(Level level, BlockPos pos, Position position) {
        double dx = pos.getX() - position.x(), dy = pos.getY() - position.y(), dz = pos.getZ() - position.z();
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
