/*
 * Reorders the collection list at the start of RecipeBookPage.updateCollections so that
 * collections with at least one really craftable recipe come first.
 */
package com.elvito.client.mixin;

import com.elvito.client.duck.RecipeCollectionDuck;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Ставит коллекции с реально-скрафчиваемыми рецептами перед остальными.
 */
@Mixin(RecipeBookPage.class)
public abstract class RecipeBookPageMixin {

    /**
     * The key is 0 for collections with real craftable recipes and 1 otherwise; a collection that
     * was never selected has no set and gets 1.
     */
    private static final Comparator<RecipeCollection> ELVITO$CRAFTABLE_FIRST =
            Comparator.comparingInt(recipeCollection ->
                    ((RecipeCollectionDuck) recipeCollection).elvito$hasRealCraftable() ? 0 : 1);

    @Inject(method = "updateCollections", at = @At("HEAD"))
    private void elvito$sortCraftableFirst(List<RecipeCollection> recipeCollections,
                                                        boolean resetCurrentPage,
                                                        boolean filterActive,
                                                        CallbackInfo ci) {
        // List.sort is stable, so the incoming order is kept within each group: [A partial, B
        // real, C partial] becomes [B, A, C], sorted in place.
        recipeCollections.sort(ELVITO$CRAFTABLE_FIRST);
    }
}
