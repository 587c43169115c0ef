/*
 * Splits every recipe-book collection that mixes really craftable and only partially stocked
 * recipes into two collections before the page receives them. The redirect swaps the list given to
 * RecipeBookPage.updateCollections. elvito$split sorts each collection's entries by the duck flags
 * from RecipeCollectionMixin. elvito$create builds the halves, and its selectRecipes call runs
 * that mixin again, so each half gets its own flags. RecipeBookPageMixin then orders the resulting
 * list.
 */
package com.elvito.client.mixin;

import com.elvito.client.duck.RecipeCollectionDuck;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Делит смешанные коллекции на две: с реально-скрафчиваемыми рецептами и с рецептами,
 * для которых в инвентаре есть лишь часть ингредиентов. Однородные коллекции
 * остаются без изменений.
 */
@Mixin(RecipeBookComponent.class)
public abstract class RecipeBookComponentMixin {

    /**
     * Inventory counts shared with the component, reused to select recipes in the new halves.
     */
    @Shadow @Final private StackedItemContents stackedContents;

    /** Разбивает коллекции перед передачей в {@code RecipeBookPage.updateCollections}. */
    @Redirect(method = "updateCollections(ZZ)V",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/client/gui/screens/recipebook/RecipeBookPage;"
                               + "updateCollections(Ljava/util/List;ZZ)V"))
    private void elvito$splitCraftable(RecipeBookPage page,
                                                    List<RecipeCollection> allRecipes,
                                                    boolean resetPage,
                                                    boolean filteringCraftable) {
        // Only the list changes; resetPage and the filter flag are passed through unchanged.
        page.updateCollections(elvito$split(allRecipes, filteringCraftable),
                resetPage, filteringCraftable);
    }

    @Unique
    private List<RecipeCollection> elvito$split(List<RecipeCollection> recipes,
                                                             boolean filteringCraftable) {
        List<RecipeCollection> result = new ArrayList<>(recipes.size());
        for (RecipeCollection collection : recipes) {
            // The cast holds because RecipeCollectionMixin adds the duck interface to every
            // RecipeCollection.
            RecipeCollectionDuck duck = (RecipeCollectionDuck) collection;
            List<RecipeDisplayEntry> craftable = new ArrayList<>();
            List<RecipeDisplayEntry> partial = new ArrayList<>();
            // The ANY status takes every entry regardless of craftability, so both real and
            // partial recipes get classified.
            for (RecipeDisplayEntry entry : collection.getSelectedRecipes(
                    RecipeCollection.CraftableStatus.ANY)) {
                if (duck.elvito$isRealCraftable(entry.id())) {
                    craftable.add(entry);
                } else {
                    partial.add(entry);
                }
            }
            // This covers all-real, all-partial and entry-less collections: the original instance
            // is kept, so its state remains as vanilla left it.
            if (craftable.isEmpty() || partial.isEmpty()) {
                result.add(collection); // уже единообразна — оставляем как у ванили
                continue;
            }
            RecipeCollection craftableCollection = elvito$create(craftable);
            RecipeCollection partialCollection = elvito$create(partial);
            // With the craftable filter off, both halves are added with the real half first; with
            // it on, a half is kept only if it still reports craftable after its own selection.
            if (!filteringCraftable || craftableCollection.hasCraftable()) {
                result.add(craftableCollection);
            }
            if (!filteringCraftable || partialCollection.hasCraftable()) {
                result.add(partialCollection);
            }
        }
        return result;
    }

    @Unique
    private RecipeCollection elvito$create(List<RecipeDisplayEntry> entries) {
        RecipeCollection collection = new RecipeCollection(entries);
        // Пропускаем все отображения: выбор и «скрафчиваемость» считаются по содержимому инвентаря.
        collection.selectRecipes(stackedContents, display -> true);
        return collection;
    }
}
