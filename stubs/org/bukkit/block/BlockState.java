// Stand-in (stubs/) for the Paper API.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
    protected final Block block;
    private final Material type;

    public BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
    }

    public boolean update() { return update(false); }
    /** Writes the snapshot back; unless forced, only while the block still has the same type. */
    public boolean update(boolean force) {
        if (block.getType() != type) {
            if (!force) return false;
            block.setType(type);
        }
        apply();
        return true;
    }

    protected void apply() {
    }
}
