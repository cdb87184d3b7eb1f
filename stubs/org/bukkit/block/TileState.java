// Stand-in (stubs/) for the Paper API.
package org.bukkit.block;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * In Paper, TileState is an interface.
 */
public class TileState extends BlockState {
    private final PersistentDataContainer data;

    public TileState(Block block) {
        super(block);
        this.data = block.data.copy();
    }

    public PersistentDataContainer getPersistentDataContainer() { return data; }
    @Override
    protected void apply() { block.data = data.copy(); }
}
