// Stand-in for Minecraft's EditBox (Mojang): a text field that tells its responder each new value.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Component hint = Component.empty();
    private Consumer<String> responder = value -> { };

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        responder.accept(value);
    }

    /**
     * Appends at the end with no length limit here; the game's box inserts at the cursor and caps
     * the length, 32 by default.
     */
    public void insertText(String text) {
        setValue(value + text);
    }

    /**
     * The hint shows in grey while the box is empty.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.outline(x, y, width, height, 0xFFA0A0A0);
        graphics.text(null, value.isEmpty() ? hint : Component.literal(value), x + 4, y + (height - 8) / 2,
                value.isEmpty() ? 0xFF707070 : 0xFFE0E0E0);
    }
}
