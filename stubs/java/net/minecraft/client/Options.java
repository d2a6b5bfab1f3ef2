// Stand-in for Minecraft's Options (Mojang): the drop key and the list of all key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public final class Options {
    public final KeyMapping keyDrop = new KeyMapping("key.drop", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Q,
            KeyMapping.Category.register(Identifier.withDefaultNamespace("inventory")));
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyDrop));
}
