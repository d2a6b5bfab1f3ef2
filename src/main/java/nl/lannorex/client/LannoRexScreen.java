/*
 * Lists every registered item except air in a scrollable view that can be searched, with one
 * button per visible row; clicking a row toggles that item's protection through LannoRexConfig.
 * allItems is built once, sorted by lowercase display name, and filteredItems holds the part of it
 * that matches the search text and the protected-only filter. scroll is the index in filteredItems
 * shown on the first row, and refreshRows maps row i to filteredItems[scroll + i] and hides rows
 * past the end. Rendering draws the item icons and a red highlight for protected items over those
 * buttons.
 */
package nl.lannorex.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class LannoRexScreen extends Screen {
    private static final int ROW_HEIGHT = 24;
    private static final int LIST_WIDTH = 320;

    private final Screen parent;
    /**
     * Filled once in the constructor and never changed; filterItems keeps its alphabetical order
     * in filteredItems.
     */
    private final List<Item> allItems = new ArrayList<>();
    private final List<Item> filteredItems = new ArrayList<>();
    private final List<Button> rowButtons = new ArrayList<>();

    private EditBox search;
    private Button filterButton;
    private boolean protectedOnly;
    /**
     * Kept between 0 and filteredItems.size() minus visibleRows() by scrollBy, and set back to 0
     * whenever the filter changes.
     */
    private int scroll;

    public LannoRexScreen(Screen parent) {
        super(Component.translatable("screen.lannorex.title"));
        this.parent = parent;
        BuiltInRegistries.ITEM.stream()
            .filter(item -> item != Items.AIR)
            .sorted(Comparator.comparing(item -> displayName(item).getString().toLowerCase(Locale.ROOT)))
            .forEach(allItems::add);
        filteredItems.addAll(allItems);
    }

    @Override
    protected void init() {
        rowButtons.clear();
        // Centres the fixed-width list; every later x position derives from this.
        int left = (this.width - LIST_WIDTH) / 2;
        // The new box keeps the old query, which the list is still filtered by.
        String query = this.search == null ? "" : this.search.getValue();

        this.search = new EditBox(this.font, left, 30, LIST_WIDTH - 104, 20, Component.translatable("screen.lannorex.search"));
        // The query is restored before the responder is attached, so restoring it does not run
        // filterItems again.
        this.search.setValue(query);
        this.search.setHint(Component.translatable("screen.lannorex.search"));
        this.search.setResponder(this::filterItems);
        this.addRenderableWidget(this.search);

        this.filterButton = this.addRenderableWidget(Button.builder(filterLabel(), button -> {
            // The button flips the filter, relabels itself through the stored field, and
            // re-filters with the current search text.
            this.protectedOnly = !this.protectedOnly;
            this.filterButton.setMessage(filterLabel());
            this.filterItems(this.search.getValue());
        }).bounds(left + LIST_WIDTH - 100, 30, 100, 20).build());

        // The row count depends on the screen height, so the buttons are rebuilt on every init.
        // Each button keeps only its row number, and toggleRow resolves the item from scroll at
        // click time.
        for (int row = 0; row < visibleRows(); row++) {
            int rowIndex = row;
            Button rowButton = Button.builder(Component.empty(), button -> this.toggleRow(rowIndex))
                .bounds(left, listTop() + row * ROW_HEIGHT, LIST_WIDTH, ROW_HEIGHT - 2)
                .build();
            this.rowButtons.add(rowButton);
            this.addRenderableWidget(rowButton);
        }

        this.addRenderableWidget(Button.builder(Component.translatable("screen.lannorex.reset"), button ->
            this.minecraft.gui.setScreen(new LannoRexConfirmScreen(this, () -> {
                LannoRexConfig.resetProtectedItems();
                this.filterItems(this.search.getValue());
            }))
        ).bounds(this.width / 2 - 154, this.height - 28, 150, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> this.onClose())
            .bounds(this.width / 2 + 4, this.height - 28, 150, 20).build());

        this.setInitialFocus(this.search);
        // Gives the new row buttons their labels and visibility right away; they were built with
        // empty text.
        this.refreshRows();
    }

    private void filterItems(String query) {
        // The lowercased, trimmed query is matched against the lowercase display name or the full
        // registry id, so "stone" matches an id like minecraft:stone; an empty query keeps every
        // item.
        String needle = query.toLowerCase(Locale.ROOT).trim();
        filteredItems.clear();

        for (Item item : allItems) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            String name = displayName(item).getString().toLowerCase(Locale.ROOT);
            boolean matchesSearch = needle.isEmpty() || name.contains(needle) || (id != null && id.toString().contains(needle));
            if (matchesSearch && (!protectedOnly || LannoRexConfig.isProtected(item))) {
                filteredItems.add(item);
            }
        }

        // The old offset could point past the end of a shorter result, so the view goes back to
        // the top.
        scroll = 0;
        refreshRows();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Widgets are drawn first, so the highlight and icons land on top of the row buttons.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        int left = (this.width - LIST_WIDTH) / 2;

        for (int row = 0; row < rowButtons.size(); row++) {
            if (!rowButtons.get(row).visible) {
                continue;
            }

            int index = scroll + row;
            // Later rows would be even further past the end, so the loop stops at the first
            // missing item.
            if (index >= filteredItems.size()) {
                return;
            }

            Item item = filteredItems.get(index);
            ItemStack stack = new ItemStack(item);
            int x = left + 4;
            int rowY = listTop() + row * ROW_HEIGHT;
            int y = rowY + 2;

            if (LannoRexConfig.isProtected(item)) {
                graphics.fill(left, rowY, left + LIST_WIDTH, rowY + ROW_HEIGHT - 2, 0xE0B71C1C);
                // The red fill covers the button's label, so the text is drawn again, centred in
                // white.
                graphics.centeredText(this.font, rowButtons.get(row).getMessage(), this.width / 2, rowY + 7, 0xFFFFFFFF);
            }

            // The icon is drawn after the highlight so it stays visible, 4 px in and 2 px down
            // from the row corner.
            graphics.item(stack, x, y);
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (verticalAmount != 0.0) {
            // Each wheel notch moves three rows; a positive amount (scrolling up) moves toward the
            // start of the list.
            scrollBy(verticalAmount > 0.0 ? -3 : 3);
            return true;
        }

        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    private void scrollBy(int amount) {
        // The last page stays full: with 100 items and 8 rows the largest offset is 92, and a list
        // shorter than the view cannot scroll.
        int maximum = Math.max(0, filteredItems.size() - visibleRows());
        scroll = Math.max(0, Math.min(maximum, scroll + amount));
        refreshRows();
    }

    private void toggleRow(int row) {
        int index = scroll + row;
        // Guards against a row that no longer maps to an item.
        if (index < 0 || index >= filteredItems.size()) {
            return;
        }

        LannoRexConfig.toggle(filteredItems.get(index));

        // In the protected-only view, unprotecting an item must remove it, so the list is rebuilt,
        // which also resets scroll; otherwise only the labels change.
        if (protectedOnly) {
            filterItems(search.getValue());
        } else {
            refreshRows();
        }
    }

    private void refreshRows() {
        for (int row = 0; row < rowButtons.size(); row++) {
            Button button = rowButtons.get(row);
            int index = scroll + row;
            button.visible = index < filteredItems.size();
            // Hidden rows are also made inactive so they cannot be clicked.
            button.active = button.visible;

            if (button.visible) {
                Item item = filteredItems.get(index);
                Component state = Component.translatable(LannoRexConfig.isProtected(item)
                    ? "screen.lannorex.protected"
                    : "screen.lannorex.allowed");
                button.setMessage(Component.literal(displayName(item).getString() + " - ").append(state));
            }
        }
    }

    private Component filterLabel() {
        return Component.translatable(protectedOnly ? "screen.lannorex.filter.protected" : "screen.lannorex.filter.all");
    }

    private int visibleRows() {
        // 92 px is kept for the list's top offset of 56 and the bottom buttons; a height of 240
        // gives 148 / 24 = 6 rows, and tiny screens still get one.
        return Math.max(1, (this.height - 92) / ROW_HEIGHT);
    }

    private int listTop() {
        return 56;
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened this one.
        Minecraft.getInstance().gui.setScreen(this.parent);
    }

    private static Component displayName(Item item) {
        return new ItemStack(item).getHoverName();
    }
}
