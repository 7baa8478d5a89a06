// Stand-in for Sable's companion API: one sub-level, standing at the world's origin, whose blocks
// Sable keeps in a plot from x = 20,000,000 on.
package dev.ryanhcode.sable.companion;

import net.minecraft.core.Position;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class SableCompanion {
    public static final SableCompanion INSTANCE = new SableCompanion();
    private static final double PLOT_X = 20_000_000;
    private static final Object SUB_LEVEL = new Object();

    public double distanceSquaredWithSubLevels(Level level, Position a, Position b) {
        double dx = projectedX(a) - projectedX(b), dy = a.y() - b.y(), dz = a.z() - b.z();
        return dx * dx + dy * dy + dz * dz;
    }

    public Object getContaining(Entity entity) {
        return entity.position().x() >= PLOT_X ? SUB_LEVEL : null;
    }

    private static double projectedX(Position p) {
        return p.x() >= PLOT_X ? p.x() - PLOT_X : p.x();
    }
}
