/*
 * Sets up the client side at startup: loads the saved configuration, registers three key mappings
 * under one controls category, and hooks a start-of-tick handler plus hotbar and container-screen
 * drawing. Each tick the handler opens the menu on demand, releases stale slot locks, and drops
 * the selected stack when both override keys become held together. Otherwise it discards queued
 * drop key presses while the selected slot is protected. The chord's state from the previous tick
 * is kept in a static field, so a drop fires only on the tick the chord is completed.
 */
package nl.lannorex.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LannoRexClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("lannorex");

    private static KeyMapping openConfig;
    private static KeyMapping dropOverrideOne;
    private static KeyMapping dropOverrideTwo;
    /**
     * Whether both override keys were held on the previous handled tick; comparing against it
     * turns a held chord into a single drop per press.
     */
    private static boolean dropChordWasDown;

    @Override
    public void onInitializeClient() {
        LannoRexConfig.load();
        KeyMapping.Category category = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath("lannorex", "controls")
        );
        openConfig = KeyMappingHelper.registerKeyMapping(
                createKeyMapping("key.lannorex.menu", GLFW.GLFW_KEY_G, category)
        );
        // A key code of -1 gives no default binding, so the override chord stays inactive until
        // the player binds both keys.
        dropOverrideOne = KeyMappingHelper.registerKeyMapping(
                createKeyMapping("key.lannorex.drop_override_one", -1, category)
        );
        dropOverrideTwo = KeyMappingHelper.registerKeyMapping(
                createKeyMapping("key.lannorex.drop_override_two", -1, category)
        );
        ClientTickEvents.START_CLIENT_TICK.register(LannoRexClient::onStartTick);
        // The marker goes over the hotbar after the HUD is drawn, and over a container screen's
        // slots after that screen is drawn.
        HudRenderCallback.EVENT.register((graphics, tickCounter) -> LannoRexOverlay.drawHotbar(graphics));
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof AbstractContainerScreen<?> container) {
                // The listener is attached to each container screen after it initialises, so only
                // container screens get slot markers drawn over them.
                ScreenEvents.afterRender(screen).register((drawn, graphics, mouseX, mouseY, tickDelta) ->
                        LannoRexOverlay.drawSlots(graphics, container));
            }
        });
    }

    private static KeyMapping createKeyMapping(String name, int key, KeyMapping.Category category) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, key, category);
    }

    private static void onStartTick(Minecraft client) {
        LannoRexConfig.tickSave();
        // Drains every queued press of the menu key; the current screen is passed along so closing
        // the menu returns to it.
        while (openConfig.consumeClick()) {
            client.gui.setScreen(new LannoRexMenuScreen(client.gui.screen()));
        }
        if (client.player == null) return;
        LannoRexConfig.tickSlotLocks(client.player.getInventory());

        boolean dropChordDown = isBypassHeld();
        // While any screen is open the chord state is still recorded but nothing drops, so a chord
        // already held when the screen closes does not fire a drop.
        if (client.gui.screen() != null) {
            dropChordWasDown = dropChordDown;
            return;
        }

        // Rising edge only; false drops a single item rather than the whole stack.
        if (dropChordDown && !dropChordWasDown) {
            client.player.drop(false);
        }
        dropChordWasDown = dropChordDown;

        // An unprotected selected slot leaves queued drop presses for the game to handle.
        if (!LannoRexConfig.isProtectedAt(client.player.getInventory(), client.player.getInventory().getSelectedSlot())) return;
        if (isBypassHeld()) return;
        while (client.options.keyDrop.consumeClick()) {
            // Swallow every queued drop attempt for protected items.
        }
    }

    /**
     * True only when both override keys are registered and both are currently held.
     */
    public static boolean isBypassHeld() {
        return dropOverrideOne != null && dropOverrideTwo != null
                && dropOverrideOne.isDown() && dropOverrideTwo.isDown();
    }
}
