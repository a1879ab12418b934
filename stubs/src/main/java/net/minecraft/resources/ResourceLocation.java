// Stand-in for Minecraft 1.20.1's ResourceLocation (not the real game): a namespace and a path.
package net.minecraft.resources;

/**
 * No character check here, unlike Minecraft, which throws on an invalid namespace or path.
 */
public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
