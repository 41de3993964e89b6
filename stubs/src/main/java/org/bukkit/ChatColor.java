// Bukkit API stand-in.
package org.bukkit;

/**
 * Only five of Bukkit's colour constants.
 */
public enum ChatColor {
    AQUA, DARK_GREEN, GREEN, RED, BOLD;

    @Override
    public String toString() { return "\u00a7" + "b2acl".charAt(ordinal()); }
}
