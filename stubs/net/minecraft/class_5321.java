package net.minecraft;

/**
 * Stand-in for Minecraft's ResourceKey of a dimension: method_29177 gives its id.
 */
public record class_5321(String method_29177) {
}
