package net.minecraft;

/**
 * Stand-in for Minecraft's Block: one state per shape, a shape being the mask of the directions
 * whose neighbour is not air.
 */
public class class_2248 {
    final class_2680[] states = new class_2680[1 << 6];

    public class_2248() {
        for (int shape = 0; shape < states.length; shape++) {
            states[shape] = new class_2680(this, shape);
        }
    }

    public class_2680 method_9564() {
        return states[0];
    }
}
