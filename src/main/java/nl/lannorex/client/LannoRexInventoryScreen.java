/*
 * Shows the player's 36 main slots, four armour slots and the offhand as a grid where clicking and
 * dragging toggles protection. A left click on a filled slot sets the drag direction, protect or
 * unprotect, from that slot's current state. Every filled slot the pointer then crosses gets that
 * same direction, applied once. In exact-stack mode the change is a slot lock; otherwise it goes
 * through setStackProtection. Buttons cycle the protection mode and, after confirmation, reset all
 * rules.
 */
package nl.lannorex.client;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class LannoRexInventoryScreen extends Screen {
    /**
     * Slot pitch: each drawn slot is 20 pixels wide, leaving a 2 pixel gap.
     */
    private static final int SLOT_SIZE = 22;
    private static final int COLUMNS = 9;

    private final Screen parent;
    private Button modeButton;
    /**
     * Slots already handled in the current drag, so that crossing one twice does not flip it back.
     */
    private final Set<Integer> draggedSlots = new HashSet<>();
    private boolean draggingSelection;
    /**
     * The direction chosen at press time, applied to every slot in the drag.
     */
    private boolean dragProtect;

    public LannoRexInventoryScreen(Screen parent) {
        super(Component.translatable("screen.lannorex.inventory.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        modeButton = addRenderableWidget(Button.builder(modeLabel(), button -> {
            LannoRexConfig.cycleProtectionMode();
            // Relabels after cycling, because the label is built only once in init.
            modeButton.setMessage(modeLabel());
        }).bounds(width / 2 - 100, 42, 200, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("screen.lannorex.reset"),
                button -> minecraft.gui.setScreen(new LannoRexConfirmScreen(this, LannoRexConfig::resetProtectedItems)))
                .bounds(width / 2 - 154, height - 28, 150, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.back"), button -> onClose())
                .bounds(width / 2 + 4, height - 28, 150, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 18, 0xFFFFFFFF);
        graphics.centeredText(font, Component.translatable("screen.lannorex.inventory.help"),
                width / 2, 34, 0xFFA0A0A0);
        if (minecraft.player == null) return;

        Inventory inventory = minecraft.player.getInventory();
        int left = gridLeft();
        int top = gridTop();
        for (int visual = 0; visual < 36; visual++) {
            // Rows 0 to 2 show main slots 9 to 35 and row 3 shows hotbar slots 0 to 8, so visual 0
            // maps to slot 9 and visual 27 to slot 0.
            int inventorySlot = visual < 27 ? visual + 9 : visual - 27;
            int row = visual / COLUMNS;
            int column = visual % COLUMNS;
            int x = left + column * SLOT_SIZE;
            // The hotbar row sits 5 pixels lower to set it apart from the main rows.
            int y = top + row * SLOT_SIZE + (row == 3 ? 5 : 0);
            drawInventorySlot(graphics, inventory, inventorySlot, x, y, mouseX, mouseY);
        }
        for (int armor = 0; armor < 4; armor++) {
            // Armour slots 39 down to 36 are stacked top to bottom left of the grid.
            drawInventorySlot(graphics, inventory, 39 - armor, left - SLOT_SIZE - 4, top + armor * SLOT_SIZE, mouseX, mouseY);
        }
        // Offhand slot 40 sits right of the grid, level with the hotbar row.
        drawInventorySlot(graphics, inventory, 40, left + COLUMNS * SLOT_SIZE + 6, top + 3 * SLOT_SIZE + 5, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Widgets such as the buttons get the click first.
        if (super.mouseClicked(event, doubleClick)) return true;
        if (minecraft.player == null || event.button() != 0) return false;

        int inventorySlot = slotAt(event.x(), event.y());
        if (inventorySlot < 0) return false;

        ItemStack stack = minecraft.player.getInventory().getItem(inventorySlot);
        // A click on an empty slot is consumed without starting a drag.
        if (stack.isEmpty()) return true;

        draggingSelection = true;
        draggedSlots.clear();
        // In exact-stack mode the direction follows the slot lock; otherwise it follows whether
        // the stack matches any item rule.
        dragProtect = LannoRexConfig.getProtectionMode() == LannoRexConfig.ProtectionMode.EXACT_STACK
                ? !LannoRexConfig.isSlotProtected(minecraft.player.getInventory(), inventorySlot)
                : !LannoRexConfig.isProtected(stack);
        applyDraggedSlot(inventorySlot);
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (draggingSelection) {
            int inventorySlot = slotAt(event.x(), event.y());
            if (inventorySlot >= 0) applyDraggedSlot(inventorySlot);
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Any button release ends the drag.
        draggingSelection = false;
        draggedSlots.clear();
        return super.mouseReleased(event);
    }

    /**
     * Mirrors the layout in extractRenderState, so both must change together. Returns -1 outside
     * every slot.
     */
    private int slotAt(double mouseX, double mouseY) {
        int left = gridLeft();
        int top = gridTop();
        for (int visual = 0; visual < 36; visual++) {
            int row = visual / COLUMNS;
            int column = visual % COLUMNS;
            int x = left + column * SLOT_SIZE;
            int y = top + row * SLOT_SIZE + (row == 3 ? 5 : 0);
            if (inside(mouseX, mouseY, x, y)) return visual < 27 ? visual + 9 : visual - 27;
        }
        for (int armor = 0; armor < 4; armor++) {
            int x = left - SLOT_SIZE - 4;
            int y = top + armor * SLOT_SIZE;
            if (inside(mouseX, mouseY, x, y)) return 39 - armor;
        }
        int offhandX = left + COLUMNS * SLOT_SIZE + 6;
        int offhandY = top + 3 * SLOT_SIZE + 5;
        if (inside(mouseX, mouseY, offhandX, offhandY)) return 40;
        return -1;
    }

    private void applyDraggedSlot(int inventorySlot) {
        // Set.add returns false when this drag already handled the slot.
        if (!draggedSlots.add(inventorySlot) || minecraft.player == null) return;
        ItemStack stack = minecraft.player.getInventory().getItem(inventorySlot);
        // Empty slots crossed mid-drag are skipped but stay marked as handled.
        if (stack.isEmpty()) return;
        if (LannoRexConfig.getProtectionMode() == LannoRexConfig.ProtectionMode.EXACT_STACK) {
            LannoRexConfig.setSlotProtection(minecraft.player.getInventory(), inventorySlot, dragProtect);
        } else {
            LannoRexConfig.setStackProtection(stack, dragProtect);
        }
    }

    private void drawInventorySlot(GuiGraphicsExtractor graphics, Inventory inventory, int inventorySlot, int x, int y, int mouseX, int mouseY) {
        ItemStack stack = inventory.getItem(inventorySlot);
        graphics.fill(x, y, x + 20, y + 20, 0xA0303030);
        graphics.outline(x, y, 20, 20, 0xFF777777);
        if (stack.isEmpty()) return;
        graphics.item(stack, x + 2, y + 2);
        graphics.itemDecorations(font, stack, x + 2, y + 2);
        // When the overlay mode is NONE, a red tint still marks protected slots on this screen.
        if (LannoRexConfig.isProtectedAt(inventory, inventorySlot)) {
            if (LannoRexConfig.showsIndicator()) {
                LannoRexOverlay.draw(graphics, x + 2, y + 2);
            } else {
                graphics.fill(x + 2, y + 2, x + 18, y + 18, 0x80FF2020);
            }
        }
        if (mouseX >= x && mouseX < x + 20 && mouseY >= y && mouseY < y + 20) {
            graphics.setTooltipForNextFrame(font, stack, mouseX, mouseY);
        }
    }

    private static boolean inside(double mouseX, double mouseY, int x, int y) {
        return mouseX >= x && mouseX < x + 20 && mouseY >= y && mouseY < y + 20;
    }

    private int gridLeft() {
        return width / 2 - (COLUMNS * SLOT_SIZE) / 2;
    }

    private int gridTop() {
        // Centres the grid vertically but never above y 68, which keeps it below the title, help
        // text and mode button (y 42 to 62).
        return Math.max(68, height / 2 - 42);
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened this one.
        Minecraft.getInstance().gui.setScreen(parent);
    }

    private Component modeLabel() {
        return Component.translatable("screen.lannorex.protection_mode",
                Component.translatable("screen.lannorex.protection_mode." +
                        LannoRexConfig.getProtectionMode().name().toLowerCase(Locale.ROOT)));
    }
}
