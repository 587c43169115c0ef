// Stand-in for the game's interface: what a recipe shows in the book.
package net.minecraft.world.item.crafting.display;

public interface RecipeDisplay {
}
