package com.elvito.client.duck;

import net.minecraft.world.item.crafting.display.RecipeDisplayId;

/**
 * Утиный интерфейс для {@code RecipeCollection}: позволяет коллекции помнить,
 * какие её рецепты по-настоящему скрафчиваются, а какие доступны лишь частично.
 */
public interface RecipeCollectionDuck {

    /** Есть ли в коллекции хотя бы один реально-скрафчиваемый рецепт. */
    boolean elvito$hasRealCraftable();

    /** Реально ли скрафчиваем рецепт с таким идентификатором. */
    boolean elvito$isRealCraftable(RecipeDisplayId id);
}
