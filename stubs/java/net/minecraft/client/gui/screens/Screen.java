// Stand-in for Minecraft's Screen (Mojang): widgets laid out by init, drawn in order, and the mouse
// and keys passed to them as the game does.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        focused = null;
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void setInitialFocus(AbstractWidget widget) {
        focused = widget;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            if (widget.visible) widget.extractRenderState(graphics);
        }
    }

    /**
     * A left click on a shown, active widget goes to it and focuses it.
     */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (AbstractWidget widget : widgets) {
            if (event.button() == 0 && widget.visible && widget.active && widget.isMouseOver(event.x(), event.y())) {
                focused = widget;
                dragging = true;
                widget.onClick(event);
                return true;
            }
        }
        return false;
    }

    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (!dragging || focused == null) return false;
        focused.onDrag(event);
        return true;
    }

    /**
     * Tells no widget here; the game passes the release on to a widget.
     */
    public boolean mouseReleased(MouseButtonEvent event) {
        dragging = false;
        return false;
    }

    /**
     * Always false here; the game passes a scroll to the widget under the pointer.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /**
     * Only Escape is handled here; the game also moves focus with Tab and hands other keys to the
     * focused widget.
     */
    public boolean keyPressed(int key) {
        if (key != GLFW.GLFW_KEY_ESCAPE) return false;
        onClose();
        return true;
    }

    public boolean charTyped(String text) {
        if (!(focused instanceof EditBox box)) return false;
        box.insertText(text);
        return true;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
