/*
 * Bootstraps the recycler plugin and holds its shared state. On enable it makes sure config.yml
 * exists, then binds a Vault economy provider, then builds the managers and GUI, registers both
 * listeners and the commands, and schedules two tasks: a one-off chest restore and a repeating
 * particle effect. Any failure along this chain disables the plugin and returns, so later steps
 * never run. Other classes reach the managers, the economy and the two persistent-data keys
 * through the getters, or through the static instance. On disable, chest locations and statistics
 * are saved when their managers exist.
 */
package com.yourname.recycler;

import com.yourname.recycler.commands.RecyclerAdminCommand;
import com.yourname.recycler.commands.RecyclerCommand;
import com.yourname.recycler.gui.RecyclerGUI;
import com.yourname.recycler.listeners.RecyclerChestListener;
import com.yourname.recycler.listeners.RecyclerListener;
import com.yourname.recycler.managers.AutoRecycleManager;
import com.yourname.recycler.managers.BoosterManager;
import com.yourname.recycler.managers.RecyclerChestManager;
import com.yourname.recycler.managers.RecyclerManager;
import com.yourname.recycler.managers.StatisticsManager;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Recycler extends JavaPlugin {

    /**
     * Assigned at the start of onEnable, so getInstance returns null before that point.
     */
    private static Recycler instance;
    private Economy economy;
    private RecyclerManager recyclerManager;
    private RecyclerChestManager chestManager;
    private AutoRecycleManager autoRecycleManager;
    private StatisticsManager statisticsManager;
    private BoosterManager boosterManager;
    private RecyclerGUI recyclerGUI;
    /**
     * Built when the object is created, using this plugin as the namespace. The particle task
     * tests for this key, and getRecyclerKey hands the same key to other classes, so tagging and
     * detection agree.
     */
    private final NamespacedKey RECYCLER_KEY = new NamespacedKey(this, "recycler_chest");
    /**
     * Optional integer tier stored on a recycler chest. When it is absent, the particle task
     * treats the chest as tier 1.
     */
    private final NamespacedKey TIER_KEY = new NamespacedKey(this, "chest_tier");

    @Override
    public void onEnable() {
        // Set first so that code run by the manager constructors below can already use
        // getInstance.
        instance = this;
        
        try {
            // saveDefaultConfig copies the bundled config.yml only when none exists yet, so an
            // edited config is kept.
            saveDefaultConfig();
            if (!getDataFolder().exists()) {
                getDataFolder().mkdirs();
            }
            
            // Save default manually if the config file is still missing
            if (!new File(getDataFolder(), "config.yml").exists()) {
                // With replace set to false, saveResource never overwrites a config.yml that is
                // already there.
                saveResource("config.yml", false);
            }
        } catch (Exception e) {
            // Disabling and returning here means the economy and managers stay null, which is why
            // onDisable null-checks them.
            getLogger().severe("Failed to save default config!");
            getLogger().severe(e.getMessage());
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // Try to setup economy after config is saved
        if (!setupEconomy()) {
            // Economy binding happens before any manager is built, so no manager is ever
            // constructed without an economy.
            getLogger().severe("Vault not found! Disabling plugin...");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        try {
            // Initialize managers
            this.recyclerManager = new RecyclerManager(this);
            // Managers and the GUI each receive this plugin, and they reach one another through
            // its getters.
            this.chestManager = new RecyclerChestManager(this);
            this.autoRecycleManager = new AutoRecycleManager(this);
            this.statisticsManager = new StatisticsManager(this);
            this.boosterManager = new BoosterManager(this);
            this.recyclerGUI = new RecyclerGUI(this);
            
            // Restore saved recycler chests after a short delay
            getServer().getScheduler().runTaskLater(this, () -> {
                // Runs once, 40 ticks (2 seconds at 20 ticks per second) after enable, on the main
                // thread. Restoring happens before cleaning up invalid locations.
                chestManager.restoreAllChests();
                chestManager.cleanupInvalidLocations();
            }, 40L); // 2 seconds

            // Register event listeners
            getServer().getPluginManager().registerEvents(new RecyclerListener(this), this);
            // Both listeners are registered before the commands are checked, so they are already
            // active even if the command check below disables the plugin.
            getServer().getPluginManager().registerEvents(new RecyclerChestListener(this), this);
            
            // Register particle effects update task
            startRecyclerChestEffects();
            
            // Register commands
            if (getCommand("recycler") == null) {
                // getCommand returns null when the command is not declared for this plugin.
                // Without the main command, the plugin disables itself.
                getLogger().severe("Failed to register command 'recycler'!");
                getServer().getPluginManager().disablePlugin(this);
                return;
            }
            getCommand("recycler").setExecutor(new RecyclerCommand(this));
            
            // Register admin command (opcional)
            if (getCommand("recycleradmin") != null) {
                // The admin command is optional: if it is missing, only a warning is logged and
                // the plugin keeps running.
                getCommand("recycleradmin").setExecutor(new RecyclerAdminCommand(this));
            } else {
                getLogger().warning("Failed to register command 'recycleradmin'! Admin features will not be available.");
            }
          

            getLogger().info("Recycler Premium has been enabled!");
        } catch (Exception e) {
            // Catches any exception thrown by manager construction, listener registration or
            // command setup, and disables the plugin.
            getLogger().severe("Failed to initialize plugin!");
            getLogger().severe(e.getMessage());
            e.printStackTrace();
            getServer().getPluginManager().disablePlugin(this);
        }
    }

    /**
     * Starts a repeating task at tick 0 that runs every 40 ticks. For each stored location it
     * checks three things: the block is a chest, trapped chest or ender chest; its tile state
     * carries the recycler key as an INTEGER; and which tier it has. Locations that fail these
     * checks are skipped for that run and stay in the list.
     */
    private void startRecyclerChestEffects() {
        // Schedule particle effects to run every 2 seconds
        getServer().getScheduler().runTaskTimer(this, () -> {
            // Get all recycler chest locations
            for (Location loc : chestManager.getRecyclerLocations()) {
                Block block = loc.getBlock();
                
                // Verify the block is still a chest
                if (block.getType() == Material.CHEST || block.getType() == Material.TRAPPED_CHEST || block.getType() == Material.ENDER_CHEST) {
                    // Verify it's still a recycler chest by checking PDC
                    if (block.getState() instanceof TileState && 
                        ((TileState) block.getState()).getPersistentDataContainer().has(RECYCLER_KEY, PersistentDataType.INTEGER)) {
                        
                        // Determine the tier
                        int tierId = 1; // Default tier
                        if (((TileState) block.getState()).getPersistentDataContainer().has(TIER_KEY, PersistentDataType.INTEGER)) {
                            // Reached only when the tier key is present, so a missing tier keeps
                            // the default of 1.
                            tierId = ((TileState) block.getState()).getPersistentDataContainer().get(TIER_KEY, PersistentDataType.INTEGER);
                        }
                        
                        // Spawn particles at the block location
                        Location particleLoc = loc.clone().add(0.5, 1.1, 0.5);
                        
                        // Spawn different particles based on tier
                        switch (tierId) {
                            // Particles appear 1.1 above the block's centre; for example, a chest
                            // at (10, 64, -5) emits at (10.5, 65.1, -4.5). Tier 2 gives one
                            // particle with no spread, tier 3 gives three with 0.2 spread, and
                            // tier 4 gives two with 0.1 spread.
                            case 2: // Tier 2 - Soul Fire Flame
                                block.getWorld().spawnParticle(Particle.SOUL_FIRE_FLAME, particleLoc, 1, 0, 0, 0, 0);
                                break;
                            case 3: // Tier 3 - Soul
                                block.getWorld().spawnParticle(Particle.SOUL, particleLoc, 3, 0.2, 0.2, 0.2, 0);
                                break;
                            case 4: // Tier 4 - Totem
                                block.getWorld().spawnParticle(Particle.TOTEM_OF_UNDYING, particleLoc, 2, 0.1, 0.1, 0.1, 0);
                                break;
                            case 1: // Tier 1 - Basic
                            // Tier 1 and any unrecognised tier ID both fall through to the END_ROD
                            // particle.
                            default:
                                block.getWorld().spawnParticle(Particle.END_ROD, particleLoc, 1, 0, 0, 0, 0);
                                break;
                        }
                    }
                }
            }
        }, 0L, 40L); // 40 ticks - 2 segundos
    }
    
    // Método para acessar as chaves do PersistentDataContainer
    public NamespacedKey getRecyclerKey() {
        // Returns the same key instance the particle task checks, so chests tagged with it are
        // recognised.
        return RECYCLER_KEY;
    }
    
    public NamespacedKey getTierKey() {
        return TIER_KEY;
    }

    /**
     * The managers may be null if onEnable stopped early, so each save is guarded.
     */
    public void onDisable() {
        // Save chest locations to file
        if (chestManager != null) {
            // Writes chest locations to file so that the delayed restore in onEnable can bring
            // them back next start.
            chestManager.saveChestLocations();
        }
        
        // Save any cached data
        if (autoRecycleManager != null) {
            // Save auto-recycle settings to file if needed
        }
        
        if (statisticsManager != null) {
            statisticsManager.saveStatistics();
        }
        
        getLogger().info("Recycler Premium has been disabled!");
    }

    /**
     * Returns false when the Vault plugin is not loaded or no Economy service is registered.
     * Otherwise it stores the provider and returns whether that provider is non-null.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        // Vault alone is not enough: an economy plugin must have registered an Economy service for
        // this lookup to succeed.
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        economy = rsp.getProvider();
        return economy != null;
    }

    /**
     * Static access for code that holds no plugin reference. It is null until onEnable runs.
     */
    public static Recycler getInstance() {
        return instance;
    }

    /**
     * Null whenever setupEconomy returned false. In that case the plugin has already been
     * disabled.
     */
    public Economy getEconomy() {
        return economy;
    }

    public RecyclerManager getRecyclerManager() {
        return recyclerManager;
    }

    public RecyclerChestManager getChestManager() {
        return chestManager;
    }

    public AutoRecycleManager getAutoRecycleManager() {
        return autoRecycleManager;
    }
    
    public StatisticsManager getStatisticsManager() {
        return statisticsManager;
    }
    
    public BoosterManager getBoosterManager() {
        return boosterManager;
    }
    
    public RecyclerGUI getRecyclerGUI() {
        return recyclerGUI;
    }
}
