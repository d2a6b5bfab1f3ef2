/*
 * Checks that starting the game runs the client entrypoint once: it saves default settings,
 * registers the menu key and both override keys after the drop key, and adds one start-of-tick
 * listener.
 */
package nl.lannorex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void clientEntrypointWritesDefaultSettingsAndRegistersKeysAndTickHandler() throws IOException {
        Game.start();
        assertEquals("LOCK", Game.config().get("overlayMode").getAsString());
        assertEquals(112, Game.config().get("overlayOpacity").getAsInt());
        List<KeyMapping> keys = Minecraft.getInstance().options.keyMappings;
        assertEquals(List.of("key.drop", "key.lannorex.menu", "key.lannorex.drop_override_one", "key.lannorex.drop_override_two"),
                keys.stream().map(KeyMapping::getName).toList());
        // GLFW key codes 81 and 71 are Q and G; the overrides are unbound (-1).
        assertEquals(List.of(81, 71, -1, -1), keys.stream().map(KeyMapping::getKey).toList());
        // Index 3 is the second override key, which is under the LannoRex category.
        assertEquals("LannoRex", keys.get(3).getCategory().label().getString());
        // Exactly one listener, so the entrypoint ran only once even though other tests in the JVM
        // may have called start.
        assertEquals(1, ClientTickEvents.START_CLIENT_TICK.listeners().size());
    }
}
