package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Stand-in for Minecraft's command source (CommandSourceStack): a permission level, and the
 * messages that commands send to it, kept and printed.
 */
public class class_2168 {
    private final class_12096 permissions;
    public final List<String> messages = new ArrayList<>();

    public class_2168(int permissionLevel) {
        permissions = new class_12096(permissionLevel);
    }

    public class_12096 method_75037() {
        return permissions;
    }

    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        // Ignores broadcastToOps, which in Minecraft also informs operators.
        send(message.get());
    }

    public void method_9213(class_2561 message) {
        send(message);
    }

    private void send(class_2561 message) {
        messages.add(message.text());
        System.out.println(message.text());
    }
}
