// Stand-in for Forge 47's IEventBus (not the real Forge).
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    void register(Object target);

    boolean post(Event event);
}
