/*
 * Edits how the protection marker looks: its mode, where it shows, pulsing, opacity or lock
 * placement and size, and its color. Each button toggles a LannoRexConfig setting and relabels
 * itself, and updateModeWidgets shows the opacity slider only in color mode and the two lock
 * buttons only in lock mode, which share the same row. The color is held as hue, saturation and
 * brightness from 0 to 1, seeded from the stored RGB; preset swatches, the saturation/brightness
 * square and the hue bar change those values and write the converted RGB back on every change.
 * draggingColor remembers which picker a press began on, so dragging keeps updating it until the
 * mouse is released.
 */
package nl.lannorex.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class LannoRexSettingsScreen extends Screen {
    private static final int PICKER_WIDTH = 170;
    private static final int PICKER_HEIGHT = 40;
    private static final int HUE_WIDTH = 14;
    private static final int PICKER_GAP = 8;
    /**
     * RGB values without alpha, drawn as 18x16 swatches 20 px apart; mouseClicked hit-tests the
     * same rectangles.
     */
    private static final int[] COLOR_PRESETS = {
        0xE53935,
        0xFB8C00,
        0xFDD835,
        0x43A047,
        0x00ACC1,
        0x1E88E5,
        0x8E24AA,
        0xD81B60,
        0xFFFFFF,
        0x101010
    };

    private final Screen parent;

    private Button modeButton;
    private Button inventoryButton;
    private Button hotbarButton;
    private Button pulseButton;
    private Button lockPositionButton;
    private Button lockSizeButton;
    private OpacitySlider opacitySlider;
    /**
     * Hue, saturation and brightness each range from 0 to 1 and are the source of truth for the
     * picker markers.
     */
    private float hue;
    private float saturation;
    private float brightness;
    /**
     * 0 means no picker drag, 1 the saturation/brightness square, 2 the hue bar; any mouse release
     * clears it.
     */
    private int draggingColor;

    public LannoRexSettingsScreen(Screen parent) {
        super(Component.translatable("screen.lannorex.settings.title"));
        this.parent = parent;
        // Seeding from the stored color puts the markers on the current color when the screen
        // opens.
        setFromRgb(LannoRexConfig.getOverlayRgb());
    }

    @Override
    protected void init() {
        this.modeButton = this.addRenderableWidget(Button.builder(modeLabel(), button -> {
            LannoRexConfig.toggleOverlayMode();
            modeButton.setMessage(modeLabel());
            updateModeWidgets();
        }).bounds(this.width / 2 - 100, 26, 200, 20).build());

        this.inventoryButton = this.addRenderableWidget(Button.builder(inventoryLabel(), button -> {
            LannoRexConfig.toggleShowInInventory();
            inventoryButton.setMessage(inventoryLabel());
        }).bounds(this.width / 2 - 100, 50, 98, 20).build());
        this.hotbarButton = this.addRenderableWidget(Button.builder(hotbarLabel(), button -> {
            LannoRexConfig.toggleShowInHotbar();
            hotbarButton.setMessage(hotbarLabel());
        }).bounds(this.width / 2 + 2, 50, 98, 20).build());
        this.pulseButton = this.addRenderableWidget(Button.builder(pulseLabel(), button -> {
            LannoRexConfig.toggleAnimations();
            pulseButton.setMessage(pulseLabel());
        }).bounds(this.width / 2 - 100, 74, 200, 20).build());

        // The slider and the lock-position button share y 98, and updateModeWidgets shows only one
        // of them, so it runs at the end of init once every field it touches exists.
        this.opacitySlider = this.addRenderableWidget(new OpacitySlider(this.width / 2 - 100, 98, 200));
        this.lockPositionButton = this.addRenderableWidget(Button.builder(lockPositionLabel(), button -> {
            LannoRexConfig.toggleLockPosition();
            lockPositionButton.setMessage(lockPositionLabel());
        }).bounds(this.width / 2 - 100, 98, 98, 20).build());
        this.lockSizeButton = this.addRenderableWidget(Button.builder(lockSizeLabel(), button -> {
            LannoRexConfig.toggleLockSize();
            lockSizeButton.setMessage(lockSizeLabel());
        }).bounds(this.width / 2 + 2, 98, 98, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("gui.back"), button -> this.onClose())
            .bounds(this.width / 2 - 75, this.height - 28, 150, 20).build());
        updateModeWidgets();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 12, 0xFFFFFFFF);

        int x = this.width / 2 - 10;
        int y = 192;
        ItemStack preview = new ItemStack(Items.DIAMOND_SWORD);
        graphics.fill(x, y, x + 20, y + 20, 0xA0303030);
        graphics.outline(x, y, 20, 20, 0xFF777777);
        graphics.item(preview, x + 2, y + 2);
        // The preview uses the real overlay drawing, so it follows the current mode, color,
        // opacity and pulse.
        LannoRexOverlay.draw(graphics, x + 2, y + 2);

        // With no indicator the swatches and picker are not drawn, and mouseClicked checks the
        // same condition so hidden controls ignore clicks.
        if (!LannoRexConfig.showsIndicator()) {
            return;
        }

        int swatchLeft = this.width / 2 - 100;
        for (int i = 0; i < COLOR_PRESETS.length; i++) {
            int swatchX = swatchLeft + i * 20;
            graphics.fill(swatchX, 124, swatchX + 18, 140, 0xFF000000 | COLOR_PRESETS[i]);
            graphics.outline(swatchX, 124, 18, 16, 0xFFFFFFFF);
        }

        int left = pickerLeft();
        // The top of 148 is repeated in mouseClicked, updateColorSquare and updateHue, so all four
        // must change together.
        int top = 148;
        drawColorSquare(graphics, left, top);
        drawHueBar(graphics, hueLeft(), top);

        // Saturation runs left to right over 0..169 px, and brightness is inverted so the top is
        // brightest; saturation 0.5 puts the marker 85 px in.
        int markerX = left + Math.round(saturation * (PICKER_WIDTH - 1));
        int markerY = top + Math.round((1.0F - brightness) * (PICKER_HEIGHT - 1));
        graphics.outline(markerX - 2, markerY - 2, 5, 5, 0xFFFFFFFF);
        graphics.outline(markerX - 1, markerY - 1, 3, 3, 0xFF000000);

        int hueY = top + Math.round(hue * (PICKER_HEIGHT - 1));
        graphics.outline(hueLeft() - 2, hueY - 1, HUE_WIDTH + 4, 3, 0xFFFFFFFF);
    }

    private void drawColorSquare(GuiGraphicsExtractor graphics, int left, int top) {
        // The square is drawn in 2x2 blocks, 85 by 20 fills instead of one per pixel, each colored
        // from its top-left corner; Math.min would keep the last block inside if a size were odd.
        for (int py = 0; py < PICKER_HEIGHT; py += 2) {
            float value = 1.0F - py / (float) (PICKER_HEIGHT - 1);
            for (int px = 0; px < PICKER_WIDTH; px += 2) {
                float sat = px / (float) (PICKER_WIDTH - 1);
                graphics.fill(
                    left + px,
                    top + py,
                    left + Math.min(PICKER_WIDTH, px + 2),
                    top + Math.min(PICKER_HEIGHT, py + 2),
                    0xFF000000 | hsvToRgb(hue, sat, value)
                );
            }
        }
        graphics.outline(left - 1, top - 1, PICKER_WIDTH + 2, PICKER_HEIGHT + 2, 0xFF808080);
    }

    private void drawHueBar(GuiGraphicsExtractor graphics, int left, int top) {
        for (int py = 0; py < PICKER_HEIGHT; py += 2) {
            // Hue runs from 0 at the top to 1 at the bottom; hsvToRgb wraps 1 back to 0, so both
            // ends show the same color.
            graphics.fill(left, top + py, left + HUE_WIDTH, top + Math.min(PICKER_HEIGHT, py + 2), 0xFF000000 | hsvToRgb(py / (float) (PICKER_HEIGHT - 1), 1.0F, 1.0F));
        }
        graphics.outline(left - 1, top - 1, HUE_WIDTH + 2, PICKER_HEIGHT + 2, 0xFF808080);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Widgets handle the click first, and only the left button reaches the pickers.
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        if (event.button() != 0) {
            return false;
        }
        if (!LannoRexConfig.showsIndicator()) {
            return false;
        }

        for (int i = 0; i < COLOR_PRESETS.length; i++) {
            if (inside(event.x(), event.y(), this.width / 2 - 100 + i * 20, 124, 18, 16)) {
                setFromRgb(COLOR_PRESETS[i]);
                saveColor();
                return true;
            }
        }

        // The square is tested before the hue bar; the 8 px gap keeps their areas apart.
        if (inside(event.x(), event.y(), pickerLeft(), 148, PICKER_WIDTH, PICKER_HEIGHT)) {
            draggingColor = 1;
            updateColorSquare(event.x(), event.y());
            return true;
        }
        if (inside(event.x(), event.y(), hueLeft(), 148, HUE_WIDTH, PICKER_HEIGHT)) {
            draggingColor = 2;
            updateHue(event.y());
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (draggingColor == 1) {
            updateColorSquare(event.x(), event.y());
            return true;
        }
        if (draggingColor == 2) {
            updateHue(event.y());
            return true;
        }
        // Drags that did not start on a picker go to the widgets, such as the opacity slider.
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        draggingColor = 0;
        return super.mouseReleased(event);
    }

    private void updateColorSquare(double x, double y) {
        // Clamping pins the value when the pointer leaves the square mid-drag; x at pickerLeft() +
        // 169 or beyond gives saturation 1.
        saturation = clamp((float) ((x - pickerLeft()) / (PICKER_WIDTH - 1)));
        brightness = 1.0F - clamp((float) ((y - 148) / (PICKER_HEIGHT - 1)));
        saveColor();
    }

    private void updateHue(double y) {
        hue = clamp((float) ((y - 148) / (PICKER_HEIGHT - 1)));
        saveColor();
    }

    private void saveColor() {
        // There is no separate apply step: each click and every drag event stores the color right
        // away.
        LannoRexConfig.setOverlayRgb(hsvToRgb(hue, saturation, brightness));
    }

    private int pickerLeft() {
        // The square (170), gap (8) and hue bar (14) are 192 px wide together, so starting 96 px
        // left of centre keeps the picker centred.
        return this.width / 2 - 96;
    }

    private int hueLeft() {
        return pickerLeft() + PICKER_WIDTH + PICKER_GAP;
    }

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    /**
     * Converts RGB to HSV; for 0xFF00FF red is the maximum, (0 - 1) / 1 % 6 is -1, /6 gives
     * -0.1667, and adding 1 yields hue 0.8333.
     */
    private void setFromRgb(int rgb) {
        float red = ((rgb >> 16) & 0xFF) / 255.0F;
        float green = ((rgb >> 8) & 0xFF) / 255.0F;
        float blue = (rgb & 0xFF) / 255.0F;
        float max = Math.max(red, Math.max(green, blue));
        float min = Math.min(red, Math.min(green, blue));
        float delta = max - min;

        hue = 0.0F;
        // Grays have delta 0, so their hue stays 0 and the formulas below never divide by zero.
        if (delta != 0.0F) {
            if (max == red) {
                hue = ((green - blue) / delta) % 6.0F;
            } else if (max == green) {
                hue = ((blue - red) / delta) + 2.0F;
            } else {
                hue = ((red - green) / delta) + 4.0F;
            }
            hue /= 6.0F;
            // Java's % keeps the sign of the dividend, so a negative hue from the red branch has
            // to be wrapped here.
            if (hue < 0.0F) {
                hue += 1.0F;
            }
        }

        // Black has max 0, so saturation is set to 0 rather than dividing by zero.
        saturation = max == 0.0F ? 0.0F : delta / max;
        brightness = max;
    }

    private static int hsvToRgb(float h, float s, float v) {
        // Only the fractional part of h is used, so 1.0 wraps to 0. For example, h 0.5 with s 1
        // and v 1 gives sector 3, f 0, p 0 and q 1, which yields 0x00FFFF.
        float scaled = (h - (float) Math.floor(h)) * 6.0F;
        int sector = (int) scaled;
        float f = scaled - sector;
        float p = v * (1.0F - s);
        float q = v * (1.0F - s * f);
        float t = v * (1.0F - s * (1.0F - f));
        float red;
        float green;
        float blue;

        // If float rounding pushes scaled up to exactly 6, % 6 sends it back to sector 0.
        switch (sector % 6) {
            case 0 -> {
                red = v;
                green = t;
                blue = p;
            }
            case 1 -> {
                red = q;
                green = v;
                blue = p;
            }
            case 2 -> {
                red = p;
                green = v;
                blue = t;
            }
            case 3 -> {
                red = p;
                green = q;
                blue = v;
            }
            case 4 -> {
                red = t;
                green = p;
                blue = v;
            }
            default -> {
                red = v;
                green = p;
                blue = q;
            }
        }

        // Each channel is rounded to 0..255 and packed without alpha; callers OR in 0xFF000000 or
        // store the RGB as is.
        return (Math.round(red * 255.0F) << 16) | (Math.round(green * 255.0F) << 8) | Math.round(blue * 255.0F);
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened this one.
        Minecraft.getInstance().gui.setScreen(this.parent);
    }

    private void updateModeWidgets() {
        boolean lockMode = LannoRexConfig.usesLockIcon();
        boolean colorMode = LannoRexConfig.usesColorOverlay();

        opacitySlider.visible = colorMode;
        opacitySlider.active = colorMode;
        lockPositionButton.visible = lockMode;
        lockPositionButton.active = lockMode;
        lockSizeButton.visible = lockMode;
        lockSizeButton.active = lockMode;
        // Pulsing only matters when a marker is drawn, so its button is hidden in the no-indicator
        // mode.
        pulseButton.visible = LannoRexConfig.showsIndicator();
        pulseButton.active = LannoRexConfig.showsIndicator();
    }

    private Component modeLabel() {
        // Any mode string other than LOCK or COLOR gets the "none" label.
        String key = switch (LannoRexConfig.overlayMode()) {
            case "LOCK" -> "screen.lannorex.settings.mode.lock";
            case "COLOR" -> "screen.lannorex.settings.mode.color";
            default -> "screen.lannorex.settings.mode.none";
        };
        return Component.translatable(key);
    }

    private Component inventoryLabel() {
        return Component.translatable("screen.lannorex.settings.inventory", onOff(LannoRexConfig.showInInventory()));
    }

    private Component hotbarLabel() {
        return Component.translatable("screen.lannorex.settings.hotbar", onOff(LannoRexConfig.showInHotbar()));
    }

    private Component lockPositionLabel() {
        return Component.translatable(LannoRexConfig.lockOnTopLeft()
            ? "screen.lannorex.settings.lock.top_left"
            : "screen.lannorex.settings.lock.top_right");
    }

    private Component lockSizeLabel() {
        return Component.translatable(LannoRexConfig.smallLockIcon()
            ? "screen.lannorex.settings.lock_size.small"
            : "screen.lannorex.settings.lock_size.normal");
    }

    private Component pulseLabel() {
        return Component.translatable("screen.lannorex.accessibility.animation",
            onOff(LannoRexConfig.animationsEnabled()));
    }

    private static Component onOff(boolean value) {
        return Component.translatable(value ? "options.on" : "options.off");
    }

    /**
     * Maps the slider's 0..1 value to a stored opacity of 0..255 and labels it as a percentage;
     * opacity 128 shows as 50%, and a value of 0.5 stores 128.
     */
    private static final class OpacitySlider extends AbstractSliderButton {
        private OpacitySlider(int x, int y, int width) {
            super(x, y, width, 20, Component.empty(), LannoRexConfig.getOverlayOpacity() / 255.0);
            // Called once so the label shows the percentage from the start instead of empty text.
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            setMessage(Component.translatable("screen.lannorex.settings.opacity", Math.round(this.value * 100.0)));
        }

        @Override
        protected void applyValue() {
            LannoRexConfig.setOverlayOpacity((int) Math.round(this.value * 255.0));
        }
    }
}
