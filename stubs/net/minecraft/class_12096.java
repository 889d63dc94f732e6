package net.minecraft;

/**
 * Stand-in for Minecraft's permission set of a command source: a level, which holds a permission
 * of that level or lower.
 */
public record class_12096(int level) {
    public boolean hasPermission(class_12087 permission) {
        return level >= permission.level();
    }
}
