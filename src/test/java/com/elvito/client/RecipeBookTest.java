package com.elvito.client;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.client.duck.RecipeCollectionDuck;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.recipebook.*;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.display.*;

import org.junit.jupiter.api.Test;

/** Runs the mod as the loader stand-in applies it (surefire's argLine) to the stand-in game. */
class RecipeBookTest {

    @Test
    void partlyCoveredRecipeCountsAsCraftableButNotAsReal() {
        // Recipe 2 needs iron, which the inventory lacks, yet isCraftable must report it because
        // its planks are at hand; the duck's methods show that only recipe 1 is really craftable.
        RecipeCollection collection = collection(recipe(1, "planks"), recipe(2, "planks", "iron"));
        collection.selectRecipes(inventory("planks", "stick"), display -> true);
        RecipeCollectionDuck duck = (RecipeCollectionDuck) collection;
        assertTrue(collection.isCraftable(id(2)));
        assertTrue(duck.elvito$isRealCraftable(id(1)));
        assertFalse(duck.elvito$isRealCraftable(id(2)));
    }

    @Test
    void onlySelectedRecipesWithAnIngredientAtHandCountAsPartialAndStaleIdsGo() {
        RecipeDisplayEntry hidden = recipe(4, "planks", "iron");
        // "" is an empty ingredient slot.
        RecipeCollection collection = collection(
                new RecipeDisplayEntry(id(1), new RecipeDisplay() { }, Optional.empty()),
                recipe(2, "", "planks", "iron"), recipe(3, "", "iron"), hidden, recipe(5, "stick"));
        // Every recipe gets its own anonymous RecipeDisplay, so this identity test hides recipe 4
        // alone.
        collection.selectRecipes(inventory("planks", "stick"), display -> display != hidden.display());
        // 1 has no crafting requirements, 2 lacks iron but has planks, 3 has only an empty slot
        // and iron, 4 is hidden although its planks are held, and 5 is covered by the stick; so
        // only 2 (partial) and 5 (real) are marked.
        assertEquals(List.of(2, 5), Stream.of(1, 2, 3, 4, 5).filter(id -> collection.isCraftable(id(id))).toList());
        // An empty inventory marks nothing, and the really craftable id of the last selection is gone.
        collection.selectRecipes(inventory(), display -> true);
        assertFalse(collection.hasCraftable());
        assertFalse(((RecipeCollectionDuck) collection).elvito$hasRealCraftable());
    }

    @Test
    void mixedCollectionsAreSplitAndTheFilterDropsAHalfWithNothingCraftable() {
        RecipeCollection partial = collection(recipe(1, "planks"), recipe(2, "planks", "iron"));
        RecipeCollection none = collection(recipe(3, "stick"), recipe(4, "iron"));
        // With the filter off, each collection splits into its really craftable half and the rest:
        // 1 and 3 are covered by planks and stick and come first, then 2 (planks only) and 4 (iron
        // only).
        assertEquals(List.of(List.of(1), List.of(3), List.of(2), List.of(4)), ids(open(false, partial, none)));
        // With the craftable filter on, only [4] goes: 2 stays because its planks count as partly
        // craftable, while iron alone matches nothing held.
        assertEquals(List.of(List.of(1), List.of(3), List.of(2)), ids(open(true, partial, none)));
    }

    @Test
    void collectionsWithARealCraftableComeFirstAsTheSameObjects() {
        RecipeCollection partial = collection(recipe(1, "planks", "iron"));
        RecipeCollection real = collection(recipe(2, "planks"));
        RecipeCollection none = collection(recipe(3, "iron"));
        // Each collection holds one recipe, so none is split and the page gets the given objects,
        // with real moved ahead of partial and none.
        assertEquals(List.of(real, partial, none), open(false, partial, real, none));
    }

    /**
     * The inventory is fixed at one planks and one stick, and each call builds a fresh page and
     * component, so nothing carries over between calls.
     */
    private static List<RecipeCollection> open(boolean filteringCraftable, RecipeCollection... collections) {
        RecipeBookPage page = new RecipeBookPage();
        new RecipeBookComponent(inventory("planks", "stick"), List.of(collections), page)
                .updateCollections(true, filteringCraftable);
        return page.getRecipeCollections();
    }

    /**
     * Gives each collection's selected recipe ids in entry order, so a split collection shows up
     * as two shorter lists.
     */
    private static List<List<Integer>> ids(List<RecipeCollection> collections) {
        return collections.stream().map(collection -> collection.getSelectedRecipes(
                RecipeCollection.CraftableStatus.ANY).stream().map(entry -> entry.id().index()).toList()).toList();
    }

    private static StackedItemContents inventory(String... items) {
        StackedItemContents inventory = new StackedItemContents();
        Stream.of(items).forEach(name -> inventory.accountStack(new Item(name), 1));
        return inventory;
    }

    private static RecipeCollection collection(RecipeDisplayEntry... entries) {
        return new RecipeCollection(List.of(entries));
    }

    /**
     * An empty name gives Ingredient.of() with no items, which canCraft skips, so that slot
     * neither blocks nor helps a recipe.
     */
    private static RecipeDisplayEntry recipe(int id, String... items) {
        return new RecipeDisplayEntry(id(id), new RecipeDisplay() { }, Optional.of(Stream.of(items)
                .map(name -> name.isEmpty() ? Ingredient.of() : Ingredient.of(new Item(name))).toList()));
    }

    private static RecipeDisplayId id(int index) {
        return new RecipeDisplayId(index);
    }
}
