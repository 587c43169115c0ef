// Stand-in for the game's class: a handle of one registered value, equal for the same value.
package net.minecraft.core;

public record Holder<T>(T value) {
}
