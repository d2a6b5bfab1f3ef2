// Stand-in for Minecraft's AbstractSliderButton (Mojang): a value from 0 to 1 set by clicking or
// dragging along the slider.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    public void onClick(MouseButtonEvent event) {
        setValueFromMouse(event.x());
    }

    @Override
    public void onDrag(MouseButtonEvent event) {
        setValueFromMouse(event.x());
    }

    /**
     * The 8 px handle is centred on the pointer, so the value runs from x + 4 to x + width - 4.
     */
    private void setValueFromMouse(double mouseX) {
        double old = value;
        value = Math.max(0.0, Math.min(1.0, (mouseX - (x + 4)) / (width - 8)));
        if (value != old) applyValue();
        updateMessage();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        super.extractRenderState(graphics);
        int handle = x + (int) (value * (width - 8));
        graphics.fill(handle, y, handle + 8, y + height, 0xFFC0C0C0);
    }
}
