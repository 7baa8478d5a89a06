// Stand-in for Minecraft's position.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
