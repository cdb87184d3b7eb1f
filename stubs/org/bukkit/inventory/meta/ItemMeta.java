// Stand-in (stubs/) for the Paper API.
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new HashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private PersistentDataContainer data = new PersistentDataContainer();

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lines) { lore = lines == null ? null : new ArrayList<>(lines); }
    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(List.of(itemFlags)); }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
    /** The stand-in knows no level limits to ignore. */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // Always stores the level and returns true here; Paper returns false and adds nothing for
        // a level outside the enchantment's range without ignoreLevelRestriction, and also false
        // when the same level was already there.
        enchants.put(enchantment, level);
        return true;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.enchants = new HashMap<>(enchants);
        copy.flags = EnumSet.copyOf(flags);
        copy.data = data.copy();
        return copy;
    }

    private List<Object> state() { return Arrays.asList(displayName, lore, enchants, flags, data); }
    @Override
    public boolean equals(Object o) { return o instanceof ItemMeta && ((ItemMeta) o).state().equals(state()); }
    @Override
    public int hashCode() { return state().hashCode(); }
}
