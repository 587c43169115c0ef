// Stand-in for the game's main class: opens the recipe book on a book file and prints what the page shows.
package net.minecraft.client.main;

import java.nio.file.*;
import java.util.*;
import net.minecraft.client.gui.screens.recipebook.*;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.display.*;

public class Main {

    public static void main(String[] args) throws Exception {
        StackedItemContents inventory = new StackedItemContents();
        List<RecipeCollection> collections = new ArrayList<>();
        List<RecipeDisplayEntry> entries = null;
        boolean filteringCraftable = false;
        // args[0] names a book file of have, collection, recipe and craftable lines, unlike the
        // game's main, which parses launch options and starts the client.
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "have" -> inventory.accountStack(new Item(words[1]), Integer.parseInt(words[2]));
                case "collection" -> collections.add(new RecipeCollection(entries = new ArrayList<>()));
                case "recipe" -> {
                    // One single-item ingredient per item; none: no crafting requirements.
                    List<Ingredient> ingredients = Arrays.stream(words, 2, words.length)
                            .map(item -> Ingredient.of(new Item(item))).toList();
                    entries.add(new RecipeDisplayEntry(new RecipeDisplayId(Integer.parseInt(words[1])),
                            new RecipeDisplay() { }, Optional.of(ingredients).filter(list -> !list.isEmpty())));
                }
                case "craftable" -> filteringCraftable = true;
            }
        }
        RecipeBookPage page = new RecipeBookPage();
        new RecipeBookComponent(inventory, collections, page).updateCollections(true, filteringCraftable);
        for (RecipeCollection collection : page.getRecipeCollections()) {
            System.out.println(String.join(", ", collection.getSelectedRecipes(RecipeCollection.CraftableStatus.ANY)
                    .stream().map(entry -> entry.id().index() + (collection.isCraftable(entry.id())
                            ? " craftable" : " not craftable")).toList()));
        }
    }
}
