// Stand-in for the game's class: an item, known by its registry name.
package net.minecraft.world.item;

public record Item(String name) {
}
