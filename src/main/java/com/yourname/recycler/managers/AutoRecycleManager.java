package com.yourname.recycler.managers;

import com.yourname.recycler.Recycler;

/**
 * Built at enable beside the other managers. Nothing reads auto-recycle settings yet.
 */
public class AutoRecycleManager {
    private final Recycler plugin;

    public AutoRecycleManager(Recycler plugin) {
        this.plugin = plugin;
    }
}
