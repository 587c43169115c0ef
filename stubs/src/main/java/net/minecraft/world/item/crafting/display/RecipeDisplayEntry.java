// Stand-in for the game's class: one recipe of the book; no crafting requirements when empty.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import java.util.Optional;
import net.minecraft.world.item.crafting.Ingredient;

public record RecipeDisplayEntry(RecipeDisplayId id, RecipeDisplay display,
                                 Optional<List<Ingredient>> craftingRequirements) {
}
