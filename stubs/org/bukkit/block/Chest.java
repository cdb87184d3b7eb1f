// Stand-in (stubs/) for the Paper API.
package org.bukkit.block;

/** Chests and trapped chests; ender chests are a plain TileState. */
public class Chest extends TileState {
    private String customName;

    public Chest(Block block) {
        super(block);
        this.customName = block.customName;
    }

    public void setCustomName(String name) { customName = name; }
    @Override
    protected void apply() {
        super.apply();
        block.customName = customName;
    }
}
