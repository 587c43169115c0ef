/*
 * Exposes the private raw item counts of StackedItemContents so that the ingredient check in
 * RecipeCollectionMixin can read per-item amounts.
 */
package com.elvito.client.mixin;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Открывает закрытое поле {@code raw} для использования {@code RecipeCollectionMixin}. */
@Mixin(StackedItemContents.class)
public interface StackedItemContentsAccessor {
    /**
     * Mixin generates the getter body; the name must match the field exactly.
     */
    @Accessor("raw")
    StackedContents<Holder<Item>> getRaw();
}
