// Stand-in for the game's class: one recipe slot and the items it accepts.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;

public record Ingredient(List<Item> items) {

    public static Ingredient of(Item... items) {
        return new Ingredient(List.of(items));
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean acceptsItem(Holder<Item> item) {
        return items.contains(item.value());
    }
}
