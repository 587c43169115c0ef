// Stand-in for the game's class: the page of buttons, one per collection.
package net.minecraft.client.gui.screens.recipebook;

import java.util.List;

public class RecipeBookPage {
    private List<RecipeCollection> recipeCollections = List.of();

    public void updateCollections(List<RecipeCollection> recipeCollections, boolean resetCurrentPage,
                                  boolean filterActive) {
        this.recipeCollections = recipeCollections;
    }

    public List<RecipeCollection> getRecipeCollections() {
        return recipeCollections;
    }
}
