// Stand-in for the game's class: how many of each item the inventory holds.
package net.minecraft.world.entity.player;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

public class StackedContents<T> {
    public final Object2IntOpenHashMap<T> amounts = new Object2IntOpenHashMap<>();
}
