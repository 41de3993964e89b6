// Bukkit API stand-in; the plug-in is its own config.
package org.bukkit.plugin.java;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Callable;

import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private Path configFile;
    private Map<String, Object> config;

    public void init(Path dataFolder) {
        dataFolder.toFile().mkdirs();
        configFile = dataFolder.resolve("config.yml");
    }

    public void onEnable() {}
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }

    public void saveDefaultConfig() {
        if (Files.notExists(configFile))
            io(() -> Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile));
    }

    public JavaPlugin getConfig() {
        if (config == null)
            config = io(() -> new Yaml().load(Files.readString(configFile)));
        return this;
    }

    public List<String> getStringList(String path) {
        return new ArrayList<>((List<String>) config.getOrDefault(path, List.of()));
    }

    /**
     * Here the path is one flat top-level key, unlike Bukkit's configuration, which splits dotted
     * paths into nested sections.
     */
    public void set(String path, Object value) { config.put(path, value); }

    public void saveConfig() {
        io(() -> Files.writeString(configFile, new Yaml().dump(config)));
    }

    private <T> T io(Callable<T> task) {
        try { return task.call(); } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
