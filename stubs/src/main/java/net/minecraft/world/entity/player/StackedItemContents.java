// Stand-in for the game's class: the inventory's item counts, and whether they cover a recipe.
package net.minecraft.world.entity.player;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

public class StackedItemContents {
    private final StackedContents<Holder<Item>> raw = new StackedContents<>();

    public void accountStack(Item item, int count) {
        raw.amounts.addTo(new Holder<>(item), count);
    }

    /** Whether the items cover every non-empty ingredient, one item each. */
    public boolean canCraft(List<Ingredient> ingredients) {
        return canCraft(ingredients, 0, new Object2IntOpenHashMap<>(raw.amounts));
    }

    private static boolean canCraft(List<Ingredient> ingredients, int index, Object2IntOpenHashMap<Holder<Item>> left) {
        if (index == ingredients.size()) return true;
        Ingredient ingredient = ingredients.get(index);
        if (ingredient.isEmpty()) return canCraft(ingredients, index + 1, left);
        for (Holder<Item> item : left.keySet()) {
            if (left.getInt(item) > 0 && ingredient.acceptsItem(item)) {
                left.addTo(item, -1);
                boolean covered = canCraft(ingredients, index + 1, left);
                left.addTo(item, 1);
                if (covered) return true;
            }
        }
        return false;
    }
}
