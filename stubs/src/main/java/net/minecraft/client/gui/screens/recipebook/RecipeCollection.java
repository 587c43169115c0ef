// Stand-in for the game's class: the recipes behind one button of the recipe book.
package net.minecraft.client.gui.screens.recipebook;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

public class RecipeCollection {
    private final List<RecipeDisplayEntry> entries;
    private final Set<RecipeDisplayId> craftable = new HashSet<>();
    private final Set<RecipeDisplayId> selected = new HashSet<>();

    public RecipeCollection(List<RecipeDisplayEntry> entries) {
        this.entries = entries;
    }

    public void selectRecipes(StackedItemContents stackedItemContents, Predicate<RecipeDisplay> filter) {
        craftable.clear();
        selected.clear();
        for (RecipeDisplayEntry entry : entries) {
            if (!filter.test(entry.display())) continue;
            selected.add(entry.id());
            if (entry.craftingRequirements().map(stackedItemContents::canCraft).orElse(false)) {
                craftable.add(entry.id());
            }
        }
    }

    public boolean hasCraftable() {
        return !craftable.isEmpty();
    }

    public boolean isCraftable(RecipeDisplayId id) {
        return craftable.contains(id);
    }

    /** Only ANY is asked for. */
    public List<RecipeDisplayEntry> getSelectedRecipes(CraftableStatus status) {
        // status is ignored and only ANY exists here; in the game, CRAFTABLE and NOT_CRAFTABLE
        // narrow the list to craftable or uncraftable recipes.
        return entries.stream().filter(entry -> selected.contains(entry.id())).toList();
    }

    public enum CraftableStatus { ANY }
}
