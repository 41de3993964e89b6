// Bukkit API stand-in.
package org.bukkit.command;

import org.bukkit.permissions.Permission;

public interface CommandSender {

    void sendMessage(String message);
    /**
     * Bukkit also has a String overload.
     */
    boolean hasPermission(Permission perm);
}
