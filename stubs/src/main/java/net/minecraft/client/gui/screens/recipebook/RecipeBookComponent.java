// Stand-in for the game's class: the recipe book, which hands its collections to the page.
package net.minecraft.client.gui.screens.recipebook;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.StackedItemContents;

public class RecipeBookComponent {
    private final StackedItemContents stackedContents;
    private final List<RecipeCollection> collections;
    private final RecipeBookPage recipeBookPage;

    public RecipeBookComponent(StackedItemContents stackedContents, List<RecipeCollection> collections,
                               RecipeBookPage recipeBookPage) {
        this.stackedContents = stackedContents;
        this.collections = collections;
        this.recipeBookPage = recipeBookPage;
    }

    public void updateCollections(boolean resetPage, boolean filteringCraftable) {
        List<RecipeCollection> list = new ArrayList<>();
        for (RecipeCollection collection : collections) {
            // Every display passes here, whereas the game's recipe book selects only the recipes
            // that its open menu can show.
            collection.selectRecipes(stackedContents, display -> true);
            if (!collection.getSelectedRecipes(RecipeCollection.CraftableStatus.ANY).isEmpty()
                    && (!filteringCraftable || collection.hasCraftable())) {
                list.add(collection);
            }
        }
        recipeBookPage.updateCollections(list, resetPage, filteringCraftable);
    }
}
