package net.minecraft;

/**
 * Stand-in for Minecraft's BlockState; its behaviour lies in BlockStateBase (class_4970.class_4971).
 */
public class class_2680 extends class_4970.class_4971 {
    class_2680(class_2248 block, int shape) {
        super(block, shape);
    }
}
