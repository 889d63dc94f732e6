/*
 * Gates the block state's neighbour-notification method at its head, consulting UpdateSuppressor's
 * global flag first and the RedstoneComponents check second; only when both hold is the call
 * cancelled.
 */
package com.dalvitra.redstoneawaredits.mixin;

import com.dalvitra.redstoneawaredits.RedstoneComponents;
import com.dalvitra.redstoneawaredits.UpdateSuppressor;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_9904;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Targets {@code BlockBehaviour$BlockStateBase}.
 *
 * Cancels {@code neighborChanged} for redstone components while suppression is
 * active, so they do not react to neighbour notifications.
 */
@Mixin(class_4970.class_4971.class)
public abstract class BlockStateMixin {

    /**
     * HEAD injection with cancellable=true lets ci.cancel() skip the entire target body; the
     * target returns nothing, so a plain CallbackInfo suffices.
     */
    @Inject(
        method = "method_26181",
        at = @At("HEAD"),
        cancellable = true
    )
    private void redstoneawaredits$suppressNeighborChanged(
            class_1937 level,
            class_2338 pos,
            class_2248 sourceBlock,
            @Nullable class_9904 orientation,
            boolean movedByPiston,
            CallbackInfo ci) {

        // Outside suppression this returns before any cast or lookup, leaving every block
        // untouched.
        if (!UpdateSuppressor.isSuppressing()) return;

        // The cast through Object is required because the mixin class is not statically a block
        // state; at runtime this is the notified state.
        class_2680 self = (class_2680)(Object)this;
        if (RedstoneComponents.isRedstoneComponent(self)) {
            ci.cancel();
        }
    }
}
