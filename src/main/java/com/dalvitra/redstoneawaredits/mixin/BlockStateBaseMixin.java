package com.dalvitra.redstoneawaredits.mixin;

import com.dalvitra.redstoneawaredits.RedstoneComponents;
import com.dalvitra.redstoneawaredits.UpdateSuppressor;

import net.minecraft.class_10225;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Targets the inner class {@code BlockBehaviour$BlockStateBase}.
 *
 * Short-circuits {@code updateShape} for redstone components while suppression is
 * active: the component keeps its current state instead of being recomputed.
 */
@Mixin(class_4970.class_4971.class)
public abstract class BlockStateBaseMixin {

    /**
     * Head injection with cancellable = true lets setReturnValue end updateShape before any of its
     * body runs; without cancellable it would throw instead.
     */
    @Inject(
        method = "method_26191",
        at = @At("HEAD"),
        cancellable = true
    )
    private void redstoneawaredits$suppressUpdateShape(
            class_4538 levelReader,
            class_10225 tickAccess,
            class_2338 pos,
            class_2350 direction,
            class_2338 neighborPos,
            class_2680 neighborState,
            class_5819 random,
            CallbackInfoReturnable<class_2680> cir) {

        // Outside suppression every state, component or not, takes the normal updateShape path.
        if (!UpdateSuppressor.isSuppressing()) return;

        // The cast through Object assumes this instance is a class_2680.
        class_2680 self = (class_2680)(Object)this;
        if (RedstoneComponents.isRedstoneComponent(self)) {
            // Returning the unchanged state keeps the component as it is, whatever the neighbour
            // change.
            cir.setReturnValue(self); // return same state, no update emitted
        }
    }
}
