package com.elvito.client;

import net.fabricmc.api.ClientModInitializer;

/**
 * Клиентская точка входа мода. Вся логика живёт в миксинах рецепт-бука.
 */
public class ElviToClient implements ClientModInitializer {

    /**
     * Left empty on purpose: all behaviour comes from the mixins.
     */
    @Override
    public void onInitializeClient() {
        // Чистый UI-мод, инициализировать нечего.
    }
}
