// Stand-in for Minecraft 1.20.1's Font (not the real game): the GuiGraphics stand-in records text, so a font has
// nothing to measure.
package net.minecraft.client.gui;

public class Font {
}
