// Stand-in for Forge 47's mod loading (not the real Forge): reads the modId from META-INF/mods.toml, constructs the
// @Mod class with that id, registers the @Mod.EventBusSubscriber classes of that mod found where the mods.toml
// lies, and fires the client's key mapping registration on the mod bus. The host is a client with an integrated
// server, so subscribers for the client dist are registered. Once per JVM, as in the game.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.KeyMapping;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static ModLoader loaded;

    private final String modId;
    private final IEventBus modBus = new EventBus();
    private final List<KeyMapping> keyMappings;

    private ModLoader() throws IOException, ReflectiveOperationException, URISyntaxException {
        URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (modsToml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        }
        // Only the first modId counts here; Forge loads every mod entry the file lists.
        Matcher matcher = MOD_ID.matcher(new String(modsToml.openStream().readAllBytes()));
        if (!matcher.find()) {
            throw new IllegalStateException("No modId in " + modsToml);
        }
        modId = matcher.group(1);
        Language.load(modId);

        List<Class<?>> classes = scan(modsToml.toURI());
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber without a modid is skipped here; Forge gives it the file's mod when the
            // file holds only one.
            if (subscriber != null && subscriber.modid().equals(modId)
                    && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        RegisterKeyMappingsEvent keyMappingsEvent = new RegisterKeyMappingsEvent();
        modBus.post(keyMappingsEvent);
        keyMappings = keyMappingsEvent.getKeyMappings();
    }

    public static synchronized ModLoader load() {
        if (loaded == null) {
            try {
                loaded = new ModLoader();
            } catch (IOException | ReflectiveOperationException | URISyntaxException exception) {
                throw new IllegalStateException("The mod failed to load", exception);
            }
        }
        return loaded;
    }

    /**
     * The classes in the folder or jar that holds the mods.toml, loaded without running their static setup.
     */
    private static List<Class<?>> scan(URI modsToml) throws IOException {
        if ("jar".equals(modsToml.getScheme())) {
            try {
                FileSystems.newFileSystem(modsToml, Map.of());
            } catch (FileSystemAlreadyExistsException exception) {
                // Already open.
            }
        }
        Path root = Path.of(modsToml).getParent().getParent();
        ClassLoader classLoader = ModLoader.class.getClassLoader();
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(root::relativize).map(Path::toString)
                    .filter(name -> name.endsWith(".class") && !name.equals("module-info.class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.'))
                    .<Class<?>>map(name -> {
                        try {
                            return Class.forName(name, false, classLoader);
                        } catch (ClassNotFoundException | LinkageError exception) {
                            throw new IllegalStateException("Cannot load " + name, exception);
                        }
                    })
                    .toList();
        }
    }

    public String getModId() {
        return modId;
    }

    public List<KeyMapping> getKeyMappings() {
        return keyMappings;
    }

    /**
     * What the game does when a server starts: the mods register their commands on its dispatcher.
     */
    public void startServer(CommandDispatcher<CommandSourceStack> dispatcher) {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }
}
