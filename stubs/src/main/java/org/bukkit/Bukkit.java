// Bukkit API stand-in: the server and its plug-in manager.
package org.bukkit;

import java.net.*;
import java.nio.file.Path;
import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

    private static Bukkit server;
    private final Map<String, Permission> permissions = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static Bukkit getPluginManager() { return server; }
    public void addPermission(Permission perm) { permissions.put(perm.name(), perm); }
    public Permission getPermission(String name) { return permissions.get(name); }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    /**
     * Every method annotated as a handler whose parameter accepts the event is invoked. Unlike
     * Bukkit, there is no priority ordering and cancelled events are not skipped.
     */
    public void callEvent(Object event) throws Exception {
        for (Listener listener : listeners)
            for (var method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    method.invoke(listener, event);
    }

    public static void main(String[] args) throws Exception {
        server = new Bukkit();
        Path jar = Path.of(args[0]);
        var loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, Bukkit.class.getClassLoader());
        Map<String, ?> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(jar.resolveSibling((String) description.get("name")));
        plugin.onEnable();
        var console = new Scanner(System.in);
        while (console.hasNextLine()) {
            String[] line = console.nextLine().split(": ", 2), sender = line[0].split("\\+"), words = line[1].substring(1).split(" ");
            Player player = new Player(sender[0], List.of(sender).subList(1, sender.length));
            if (!line[1].startsWith("/")) {
                var event = new AsyncPlayerChatEvent(player, line[1]);
                server.callEvent(event);
                if (!event.isCancelled())
                    System.out.println("<" + sender[0] + "> " + line[1]);
            } else if (!((Map<?, ?>) description.get("commands")).containsKey(words[0]))
                player.sendMessage("Unknown command.");
            else if (!plugin.onCommand(player, () -> words[0], words[0], Arrays.copyOfRange(words, 1, words.length)))
                player.sendMessage("/" + words[0]);
        }
    }
}
