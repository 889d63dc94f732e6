package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.sk89q.worldedit.EditSession;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.WeavingClassLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Stand-in for Minecraft's dedicated server: one server level, the command dispatcher, ticks that
 * end with END_SERVER_TICK, and a console that reads its lines from standard input.
 */
public class MinecraftServer {
    static {
        // As Fabric Loader does when the game starts: each main entrypoint is initialised once.
        WeavingClassLoader.entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
    }

    public final class_3218 level = new class_3218();
    public final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();

    public MinecraftServer() {
        // Registry access and environment are passed as null here, whereas Fabric passes the
        // server's build context and registration environment.
        CommandRegistrationCallback.EVENT.invoker().register(commands, null, null);
    }

    /**
     * Only END_SERVER_TICK fires here, whereas the real server also fires START_SERVER_TICK and
     * ticks its levels.
     */
    public void tick() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /**
     * The console, with full permissions: setblock x y z BLOCK, //set x1 y1 z1 x2 y2 z2 BLOCK,
     * tick, get x y z, or any command; BLOCK is a field name of class_2246.
     */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        class_2168 console = new class_2168(4);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            try {
                switch (words[0]) {
                    case "setblock" -> server.level.method_8652(pos(words, 1), block(words[4]).method_9564(), 3);
                    case "//set" -> EditSession.set(server.level, pos(words, 1), pos(words, 4),
                            block(words[7]).method_9564());
                    case "tick" -> server.tick();
                    case "get" -> System.out.println(describe(server, pos(words, 1)));
                    default -> server.commands.execute(line, console);
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    private static class_2338 pos(String[] words, int from) {
        return new class_2338(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
                Integer.parseInt(words[from + 2]));
    }

    private static class_2248 block(String name) throws ReflectiveOperationException {
        return (class_2248) class_2246.class.getField(name).get(null);
    }

    private static String describe(MinecraftServer server, class_2338 pos) throws IllegalAccessException {
        class_2680 state = server.level.method_8320(pos);
        String name = null;
        for (Field field : class_2246.class.getFields()) {
            if (field.get(null) == state.method_26204()) {
                name = field.getName();
            }
        }
        List<class_2350> shape = new ArrayList<>();
        for (class_2350 direction : class_2350.values()) {
            if ((state.shape >> direction.ordinal() & 1) != 0) {
                shape.add(direction);
            }
        }
        int[] counts = server.level.counts(pos);
        return name + " shape=" + shape + " neighborChanged=" + counts[0] + " onPlace=" + counts[1];
    }
}
