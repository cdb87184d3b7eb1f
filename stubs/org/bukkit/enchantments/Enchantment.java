// Stand-in (stubs/) for the Paper API.
package org.bukkit.enchantments;

public enum Enchantment {
    UNBREAKING
}
