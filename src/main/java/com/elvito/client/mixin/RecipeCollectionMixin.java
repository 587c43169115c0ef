/*
 * Widens a recipe collection's craftable set after each selectRecipes run, so that selected
 * recipes with at least one ingredient in the inventory show as craftable. It keeps a snapshot of
 * the set as it stood before widening. The snapshot answers the duck queries that
 * RecipeBookComponentMixin uses to split collections and RecipeBookPageMixin uses to order them.
 */
package com.elvito.client.mixin;

import com.elvito.client.duck.RecipeCollectionDuck;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Запоминает множество реально-скрафчиваемых идентификаторов, посчитанное ванилью, а затем
 * помечает скрафчиваемыми и выбранные рецепты, для которых в инвентаре есть хотя бы один
 * ингредиент.
 */
@Mixin(RecipeCollection.class)
public abstract class RecipeCollectionMixin implements RecipeCollectionDuck {

    @Shadow @Final private List<RecipeDisplayEntry> entries;

    @Shadow @Final private Set<RecipeDisplayId> craftable;

    @Shadow @Final private Set<RecipeDisplayId> selected;

    /**
     * Snapshot of the craftable ids before widening; it is null until the first selectRecipes
     * call, so both duck queries return false until then.
     */
    @Unique
    private Set<RecipeDisplayId> elvito$realCraftable;

    @Inject(method = "selectRecipes", at = @At("TAIL"))
    private void elvito$includePartialRecipes(StackedItemContents stackedItemContents,
                                                           Predicate<RecipeDisplay> filter,
                                                           CallbackInfo ci) {
        if (elvito$realCraftable == null) {
            elvito$realCraftable = new HashSet<>();
        }
        // The set is cleared and refilled rather than reassigned. The copy must happen before the
        // loop below, or partial ids would count as real.
        elvito$realCraftable.clear();
        elvito$realCraftable.addAll(craftable);

        for (RecipeDisplayEntry entry : entries) {
            RecipeDisplayId id = entry.id();
            // Entries that are already craftable need nothing, and unselected ones stay out of the
            // craftable set even if their ingredients are present.
            if (craftable.contains(id) || !selected.contains(id)) continue;
            if (elvito$hasAnyIngredient(entry, stackedItemContents)) {
                craftable.add(id);
            }
        }
    }

    @Override
    public boolean elvito$hasRealCraftable() {
        return elvito$realCraftable != null && !elvito$realCraftable.isEmpty();
    }

    @Override
    public boolean elvito$isRealCraftable(RecipeDisplayId id) {
        return elvito$realCraftable != null && elvito$realCraftable.contains(id);
    }

    /**
     * Returns true if any non-empty ingredient accepts an item with a positive count; for example,
     * two sticks in the inventory satisfy a recipe that needs sticks and planks.
     */
    @Unique
    private static boolean elvito$hasAnyIngredient(RecipeDisplayEntry entry,
                                                                StackedItemContents stackedItemContents) {
        Optional<List<Ingredient>> ingredientsOpt = entry.craftingRequirements();
        // Entries without crafting requirements are never widened.
        if (ingredientsOpt.isEmpty()) return false;
        StackedContents<Holder<Item>> contents = ((StackedItemContentsAccessor) stackedItemContents).getRaw();
        // With no recorded items, no ingredient can match.
        if (contents == null || contents.amounts.isEmpty()) return false;
        for (Ingredient ingredient : ingredientsOpt.get()) {
            if (ingredient.isEmpty()) continue;
            for (Holder<Item> item : contents.amounts.keySet()) {
                if (contents.amounts.getInt(item) > 0
                        && ingredient.acceptsItem(item)) {
                    return true;
                }
            }
        }
        return false;
    }
}
