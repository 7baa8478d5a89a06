// Stand-in for Citadel's navigator: every move starts a path.
package com.github.alexthe666.citadel.server.entity.pathfinding.raycoms;

import net.minecraft.world.entity.Entity;

public class AdvancedPathNavigate {
    public boolean moveTo(Entity entityIn, double speedFactor) {
        return true;
    }
}
