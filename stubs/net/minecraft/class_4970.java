package net.minecraft;

/**
 * Stand-in for Minecraft's BlockBehaviour, holding BlockStateBase, the class that three of the
 * mod's mixins weave into.
 */
public abstract class class_4970 {

    /**
     * A block state: its block and its shape, kept up to date against its neighbours by
     * updateShape; it counts in its level how often neighbour changes and onPlace reach it.
     */
    public abstract static class class_4971 {
        final class_2248 block;
        /** Bit d is set when the neighbour towards class_2350.values()[d] is not air. */
        public final int shape;

        class_4971(class_2248 block, int shape) {
            this.block = block;
            this.shape = shape;
        }

        public class_2248 method_26204() {
            return block;
        }

        public boolean method_26215() {
            return block == class_2246.field_10124;
        }

        public class_2680 method_26191(class_4538 level, class_10225 tickAccess, class_2338 pos,
                                       class_2350 direction, class_2338 neighborPos,
                                       class_2680 neighborState, class_5819 random) {
            // Minecraft's default updateShape keeps the state. Here every non-air block reshapes
            // against each neighbour.
            if (method_26215()) {
                return (class_2680) this;
            }
            int bit = 1 << direction.ordinal();
            return block.states[neighborState.method_26215() ? shape & ~bit : shape | bit];
        }

        public void method_26181(class_1937 level, class_2338 pos, class_2248 sourceBlock,
                                 class_9904 orientation, boolean movedByPiston) {
            if (!method_26215()) {
                level.counts(pos)[0]++;
            }
        }

        public void method_26182(class_1937 level, class_2338 pos, class_2680 oldState, boolean movedByPiston) {
            if (!method_26215()) {
                level.counts(pos)[1]++;
            }
        }
    }
}
