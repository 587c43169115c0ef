// Stand-in for the game's class: a recipe's index in the book.
package net.minecraft.world.item.crafting.display;

public record RecipeDisplayId(int index) {
}
