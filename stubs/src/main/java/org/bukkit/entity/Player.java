// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public record Player(String name, List<String> permissions) implements CommandSender {

    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

    /**
     * Only names given at construction count, unlike Bukkit, which also applies defaults and
     * operator status.
     */
    public boolean hasPermission(Permission perm) { return permissions.contains(perm.name()); }
}
