// Stand-in for Forge 47's RegisterKeyMappingsEvent (not the real Forge).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> keyMappings = new ArrayList<>();

    public void register(KeyMapping keyMapping) {
        // Only collected; Forge adds it to game options.
        keyMappings.add(keyMapping);
    }

    public List<KeyMapping> getKeyMappings() {
        return keyMappings;
    }
}
