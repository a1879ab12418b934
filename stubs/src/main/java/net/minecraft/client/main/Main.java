// Stand-in for the game itself (not the real Minecraft or Forge): a console launcher that loads the mod as Forge
// does, starts one integrated server and one client, logs one operator player in, and plays that player's actions
// typed one a line, printing what the player would see.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

public class Main {
    public static final UUID PLAYER_UUID = UUID.fromString("5e6f7a8b-0000-4000-8000-000000000001");
    private static final int KEY_I = 73;
    private static final int KEY_ESCAPE = 256;
    private static final String USAGE = "actions: /<command> | craft <item> [count] | eat <food> | sprint <metres> | walk"
            + " | tick [n] | hurt <amount> | food <level> | die | leave-end | relog | key <I|ESC> | screen | hover <x> <y>"
            + " | click <x> <y> | status";

    private final ModLoader modLoader = ModLoader.load();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Level level = new Level(false);
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final Minecraft client = Minecraft.m_91087_();
    private final Consumer<String> out;
    private ServerPlayer player;
    private int mouseX;
    private int mouseY;

    public Main(Consumer<String> out) {
        this.out = out;
        modLoader.startServer(dispatcher);
        client.m_91152_(null);
        logIn(new ServerPlayer(level, PLAYER_UUID, stats));
    }

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Main game = new Main(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                game.run(line.trim());
            }
        }
    }

    public ServerPlayer player() {
        return player;
    }

    public Level level() {
        return level;
    }

    public void run(String line) {
        Screen screenBefore = client.f_91080_;
        String[] words = line.split("\\s+");
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), new CommandSourceStack(player, 2));
            } else {
                act(words);
            }
        } catch (CommandSyntaxException exception) {
            out.accept("[chat] " + exception.getMessage());
        } catch (IllegalArgumentException | IndexOutOfBoundsException exception) {
            out.accept(exception instanceof NumberFormatException || exception instanceof IndexOutOfBoundsException
                    ? USAGE : exception.getMessage());
        }
        printChat(player);
        if (client.f_91080_ != screenBefore) {
            out.accept(client.f_91080_ == null ? "[screen] closed" : "[screen] " + client.f_91080_.m_96636_().getString());
        }
    }

    private void act(String[] words) {
        switch (words[0]) {
            case "craft" -> craft(new ItemStack(Items.byName(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
            case "eat" -> eat(new ItemStack(Items.byName(words[1])));
            case "sprint" -> {
                int metres = Integer.parseInt(words[1]);
                // The whole run is counted at once, in hundredths of a metre (5 metres adds 500),
                // with 0.1 exhaustion per metre, and then one tick runs, where the game spreads
                // both over the ticks of the run.
                stats.increment(Stats.f_12988_, Stats.f_12996_, metres * 100);
                player.m_6858_(true);
                player.m_36399_(0.1F * metres);
                tick(1);
            }
            case "walk" -> {
                player.m_6858_(false);
                tick(1);
            }
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            // Health is set directly, so no hurt or damage events are posted, unlike damage taken
            // in the game.
            case "hurt" -> player.m_21153_(player.m_21223_() - Float.parseFloat(words[1]));
            case "food" -> player.m_36324_().m_38705_(Integer.parseInt(words[1]));
            case "die" -> die();
            case "leave-end" -> leaveEnd();
            case "relog" -> relog();
            case "key" -> key(switch (words[1].toUpperCase(Locale.ROOT)) {
                case "I" -> KEY_I;
                case "ESC" -> KEY_ESCAPE;
                default -> throw new IndexOutOfBoundsException();
            });
            case "screen" -> screen();
            case "hover", "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                if (words[0].equals("click") && client.f_91080_ != null) {
                    client.f_91080_.m_6375_(mouseX, mouseY, 0);
                }
            }
            case "status" -> status();
            default -> out.accept(USAGE);
        }
    }

    private void craft(ItemStack crafted) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, crafted));
        ItemStack taken = crafted.m_41777_();
        if (!player.m_150109_().m_36054_(taken)) {
            player.m_36176_(taken, false);
        }
    }

    private void eat(ItemStack food) {
        if (!food.m_41614_()) {
            out.accept(food.m_41720_() + " is no food");
            return;
        }
        // Eating is instant here: no use-item Tick events are posted and no ticks pass between
        // Start and Finish, while the game posts a Tick event for each tick of use.
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player, food));
        ItemStack used = food.m_41777_();
        LivingEntityUseItemEvent.Finish finish = new LivingEntityUseItemEvent.Finish(player, used, player.eat(food));
        MinecraftForge.EVENT_BUS.post(finish);
        player.setMainHandItem(finish.getResultStack());
    }

    public void tick(int count) {
        // Each tick posts only player and client tick events; no server or level tick events are
        // posted, and no player update runs between START and END.
        for (int tick = 0; tick < count; tick++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            clientTick();
        }
    }

    private void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void die() {
        ServerPlayer dead = player;
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(dead));
        printChat(dead);
        dead.invalidateCaps();
        player = new ServerPlayer(level, PLAYER_UUID, stats);
        client.connectedPlayer = player;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    // Leaving the End through the exit portal: the player is remade alive, so the old one's capabilities last
    // until the clone has been made.
    private void leaveEnd() {
        ServerPlayer left = player;
        player = new ServerPlayer(level, PLAYER_UUID, stats);
        client.connectedPlayer = player;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, left, false));
        left.invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    private void relog() {
        // No logged-out event is posted before the player leaves, unlike the game; capabilities
        // reach the new player only through this serialise and deserialise.
        ServerPlayer leaving = player;
        var saved = leaving.serializeCaps();
        leaving.invalidateCaps();
        ServerPlayer joining = new ServerPlayer(level, PLAYER_UUID, stats);
        joining.deserializeCaps(saved);
        logIn(joining);
    }

    private void logIn(ServerPlayer joining) {
        player = joining;
        client.connectedPlayer = joining;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joining));
    }

    private void key(int keyCode) {
        if (client.f_91080_ == null) {
            for (KeyMapping keyMapping : modLoader.getKeyMappings()) {
                if (keyMapping.getKeyCode() == keyCode) {
                    keyMapping.click();
                }
            }
        } else if (keyCode == KEY_ESCAPE) {
            client.f_91080_.m_7379_();
        }
        clientTick();
    }

    private void screen() {
        if (client.f_91080_ == null) {
            out.accept("no screen open");
            return;
        }
        GuiGraphics guiGraphics = new GuiGraphics();
        client.f_91080_.m_88315_(guiGraphics, mouseX, mouseY, 0.0F);
        out.accept("screen " + client.f_91080_.m_96636_().getString() + " (mouse at " + mouseX + "," + mouseY + ")");
        guiGraphics.getDrawn().forEach(drawn -> out.accept("  " + drawn));
    }

    private void status() {
        Player shown = player;
        out.accept(String.format(Locale.ROOT, "health %.1f/%.1f, food %d, saturation %.2f, exhaustion %.3f,"
                        + " experience %d, movement speed %.4f",
                shown.m_21223_(), shown.m_21233_(), shown.m_36324_().m_38702_(), shown.m_36324_().m_38722_(),
                shown.m_36324_().getExhaustionLevel(), shown.getTotalExperience(),
                shown.m_21051_(Attributes.f_22279_).m_22135_()));
        out.accept("effects: " + shown.m_21220_());
        out.accept("held: " + shown.m_21205_());
        out.accept("inventory: " + shown.m_150109_().f_35974_.stream().filter(stack -> !stack.m_41619_())
                .map(ItemStack::toString).collect(Collectors.joining(", ", "[", "]")));
        out.accept("dropped: " + shown.getDroppedItems());
    }

    private void printChat(ServerPlayer from) {
        for (Component message : from.getMessages()) {
            out.accept("[chat] " + message.getString());
        }
        from.getMessages().clear();
    }
}
