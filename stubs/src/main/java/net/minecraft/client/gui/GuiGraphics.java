// Stand-in for Minecraft 1.20.1's GuiGraphics (not the real game): no pixels, it records each draw call with its
// coordinates and resolved text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();

    public List<String> getDrawn() {
        return drawn;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
        drawn.add(String.format("outline %d,%d %dx%d #%08X", x, y, width, height, color));
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        // The colour argument is left out of the record, so text colour never shows, though the
        // game draws text in it.
        drawn.add(String.format("text %d,%d \"%s\"", x, y, text));
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        drawn.add(String.format("item %d,%d %s", x, y, stack.m_41720_()));
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        drawn.add(String.format("blit %d,%d %dx%d %s at %d,%d", x, y, width, height, texture, u, v));
    }

    public void m_280557_(Font font, Component text, int x, int y) {
        m_280666_(font, List.of(text), x, y);
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        drawn.add(String.format("tooltip %d,%d %s", x, y,
                lines.stream().map(Component::getString).collect(Collectors.joining(" | "))));
    }
}
