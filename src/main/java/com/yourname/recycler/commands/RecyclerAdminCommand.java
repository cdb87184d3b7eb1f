/*
 * Handles the /recycleradmin command and its tab completion, both gated on the recycler.admin
 * permission. The first argument, matched without regard to case, selects help, give, reload,
 * stats, globalstats or booster. Each subcommand validates its own arguments and hands the work to
 * the plugin: give to RecyclerChestCreator, reload to the config and RecyclerManager, stats to
 * StatisticsManager, and booster to BoosterManager after parsing a multiplier and a duration in
 * minutes. Tab completion mirrors these positions, suggesting subcommands, online player names,
 * tier names and sample numbers for each argument index.
 */
package com.yourname.recycler.commands;

import com.yourname.recycler.Recycler;
import com.yourname.recycler.utils.RecyclerChestCreator;
import com.yourname.recycler.utils.RecyclerChestCreator.ChestTier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Also serves as the tab completer, so both roles share the same plugin reference.
 */
public class RecyclerAdminCommand implements CommandExecutor, TabCompleter {

    /**
     * Used to reach the config and the managers. Managers are fetched on each call, never cached
     * here.
     */
    private final Recycler plugin;

    public RecyclerAdminCommand(Recycler plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Checked before any argument is read. The message comes from messages.no-permission in
        // the config, with a built-in fallback, and & colour codes are translated.
        if (!sender.hasPermission("recycler.admin")) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.no-permission", "&cYou don't have permission to use this!")));
            return true;
        }

        // A bare /recycleradmin shows the same help as the help subcommand.
        if (args.length == 0) {
            sendAdminHelpMessage(sender);
            return true;
        }

        // Lower-casing makes subcommands case-insensitive; for example, "Give" and "GIVE" both
        // reach the give case.
        String subCommand = args[0].toLowerCase();
        
        switch (subCommand) {
            case "help":
                sendAdminHelpMessage(sender);
                break;
                
            case "give":
                handleGiveCommand(sender, args);
                break;
                
            case "reload":
                // The config is reloaded first so that loadRecycleValues reads the fresh file.
                // Nothing else is re-read by this subcommand.
                plugin.reloadConfig();
                plugin.getRecyclerManager().loadRecycleValues();
                sender.sendMessage(ChatColor.GREEN + "Recycler configuration reloaded!");
                break;
                
            case "stats":
                // With no player name, a player sees their own statistics, while the console is
                // asked to name one.
                if (args.length < 2) {
                    if (sender instanceof Player) {
                        plugin.getStatisticsManager().sendPlayerStatistics(sender, (Player) sender);
                    } else {
                        sender.sendMessage(ChatColor.RED + "Please specify a player: /recycleradmin stats <player>");
                    }
                } else {
                    // Bukkit.getPlayer looks up online players only, so an offline name reports
                    // "Player not found!".
                    Player target = Bukkit.getPlayer(args[1]);
                    if (target == null) {
                        sender.sendMessage(ChatColor.RED + "Player not found!");
                        return true;
                    }
                    plugin.getStatisticsManager().sendPlayerStatistics(sender, target);
                }
                break;
                
            case "globalstats":
                // sendGlobalStatistics takes a Player, so the console is refused here.
                if (sender instanceof Player) {
                    plugin.getStatisticsManager().sendGlobalStatistics((Player) sender);
                } else {
                    sender.sendMessage(ChatColor.RED + "This command can only be executed by a player!");
                }
                break;
                
            case "booster":
                handleBoosterCommand(sender, args);
                break;
                
            default:
                sender.sendMessage(ChatColor.RED + "Unknown subcommand. Use /recycleradmin help for a list of commands.");
                break;
        }
        
        // Every path returns true, so Bukkit never shows the command's usage text; every error is
        // reported by the messages above instead.
        return true;
    }
    
    private void sendAdminHelpMessage(CommandSender sender) {
        sender.sendMessage(ChatColor.GREEN + "===== Recycler Admin Commands =====");
        sender.sendMessage(ChatColor.YELLOW + "/recycleradmin give <player> <tier>" + ChatColor.WHITE + " - Give a recycler chest to a player");
        sender.sendMessage(ChatColor.YELLOW + "/recycleradmin reload" + ChatColor.WHITE + " - Reload the configuration");
        sender.sendMessage(ChatColor.YELLOW + "/recycleradmin stats [player]" + ChatColor.WHITE + " - View player statistics");
        sender.sendMessage(ChatColor.YELLOW + "/recycleradmin globalstats" + ChatColor.WHITE + " - View global statistics");
        sender.sendMessage(ChatColor.YELLOW + "/recycleradmin booster player <player> <multiplier> <minutes>" + ChatColor.WHITE + " - Give player booster");
        sender.sendMessage(ChatColor.YELLOW + "/recycleradmin booster server <name> <multiplier> <minutes>" + ChatColor.WHITE + " - Create server booster");
        sender.sendMessage(ChatColor.YELLOW + "/recycleradmin help" + ChatColor.WHITE + " - Show this help message");
        sender.sendMessage(ChatColor.GREEN + "==================================");
    }
    
    /**
     * Expects the target player name in args[1] and an optional tier in args[2]. When args[2] is
     * absent, the BASIC tier is given.
     */
    private void handleGiveCommand(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "Usage: /recycleradmin give <player> [tier]");
            return;
        }
        
        // Only online players can receive a chest.
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage(ChatColor.RED + "Player not found!");
            return;
        }
        
        // Default to BASIC tier if not specified
        ChestTier tier = ChestTier.BASIC;
        
        if (args.length >= 3) {
            try {
                // The tier name is upper-cased before lookup, so "basic" becomes BASIC. An unknown
                // name makes valueOf throw, and the reply lists every ChestTier name joined by
                // commas.
                tier = ChestTier.valueOf(args[2].toUpperCase());
            } catch (IllegalArgumentException e) {
                sender.sendMessage(ChatColor.RED + "Invalid tier! Available tiers: " + 
                    Arrays.stream(ChestTier.values())
                        .map(ChestTier::name)
                        .collect(Collectors.joining(", ")));
                return;
            }
        }
        
        // One chest item of the chosen tier. It is added to the target's inventory, and anything
        // that does not fit is dropped at the target's location.
        ItemStack recyclerChest = RecyclerChestCreator.createRecyclerChest(tier);
        // What does not fit in a full inventory is dropped at the player's feet.
        target.getInventory().addItem(recyclerChest).values().forEach(leftover -> target.getWorld().dropItemNaturally(target.getLocation(), leftover));
        
        // The confirmation goes to the sender, not to the target.
        sender.sendMessage(ChatColor.GREEN + "Gave " + ChatColor.YELLOW + tier.name() + " Recycler Chest" + 
                          ChatColor.GREEN + " to " + ChatColor.YELLOW + target.getName() + ChatColor.GREEN + "!");
    }
    
    /**
     * args[1] chooses player or server, in any case. Both forms need five arguments in total, and
     * the shared numeric rules are that the multiplier must be above 0 and the minutes must be
     * above 0.
     */
    private void handleBoosterCommand(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "Usage: /recycleradmin booster <player|server> ...");
            return;
        }
        
        String boosterType = args[1].toLowerCase();
        
        if (boosterType.equals("player")) {
            // For example, "booster player Steve 1.5 30" has exactly the five arguments required.
            if (args.length < 5) {
                sender.sendMessage(ChatColor.RED + "Usage: /recycleradmin booster player <player> <multiplier> <minutes>");
                return;
            }
            
            Player target = Bukkit.getPlayer(args[2]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "Player not found!");
                return;
            }
            
            double multiplier;
            long minutes;
            
            try {
                // The multiplier is parsed and range-checked before the minutes are parsed, so a
                // bad multiplier is reported even when the minutes are also bad. Non-numeric text
                // in either field ends in "Invalid number format!".
                multiplier = Double.parseDouble(args[3]);
                if (multiplier <= 0) {
                    sender.sendMessage(ChatColor.RED + "Multiplier must be greater than 0!");
                    return;
                }
                
                // Minutes must be a whole number; for example, "30" is accepted but "0.5" throws
                // and is reported as a format error.
                minutes = Long.parseLong(args[4]);
                if (minutes <= 0) {
                    sender.sendMessage(ChatColor.RED + "Duration must be greater than 0!");
                    return;
                }
            } catch (NumberFormatException e) {
                sender.sendMessage(ChatColor.RED + "Invalid number format!");
                return;
            }
            
            // The booster is keyed by the player's UUID, with the multiplier and minutes as
            // parsed; for example, 1.5 and 30 request a 1.5x booster for 30 minutes.
            plugin.getBoosterManager().activatePlayerBooster(target.getUniqueId(), multiplier, minutes);
            sender.sendMessage(ChatColor.GREEN + "Activated " + ChatColor.YELLOW + multiplier + "x" + 
                              ChatColor.GREEN + " booster for " + ChatColor.YELLOW + target.getName() + 
                              ChatColor.GREEN + " for " + ChatColor.YELLOW + minutes + " minutes" + ChatColor.GREEN + "!");
                              
        } else if (boosterType.equals("server")) {
            if (args.length < 5) {
                sender.sendMessage(ChatColor.RED + "Usage: /recycleradmin booster server <name> <multiplier> <minutes>");
                return;
            }
            
            // The server booster name is taken as typed, as a single argument, with no checks on
            // its content.
            String name = args[2];
            double multiplier;
            long minutes;
            
            try {
                multiplier = Double.parseDouble(args[3]);
                if (multiplier <= 0) {
                    sender.sendMessage(ChatColor.RED + "Multiplier must be greater than 0!");
                    return;
                }
                
                minutes = Long.parseLong(args[4]);
                if (minutes <= 0) {
                    sender.sendMessage(ChatColor.RED + "Duration must be greater than 0!");
                    return;
                }
            } catch (NumberFormatException e) {
                sender.sendMessage(ChatColor.RED + "Invalid number format!");
                return;
            }
            
            // The server branch passes the same validated multiplier and minutes that the player
            // branch uses.
            plugin.getBoosterManager().activateServerBooster(name, multiplier, minutes);
            sender.sendMessage(ChatColor.GREEN + "Activated server booster " + ChatColor.YELLOW + name + 
                              ChatColor.GREEN + " with " + ChatColor.YELLOW + multiplier + "x" + 
                              ChatColor.GREEN + " multiplier for " + ChatColor.YELLOW + minutes + " minutes" + ChatColor.GREEN + "!");
        } else {
            // Reached when args[1] is neither player nor server.
            sender.sendMessage(ChatColor.RED + "Invalid booster type! Use 'player' or 'server'.");
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("recycler.admin")) {
            return new ArrayList<>();
        }

        // Each branch below adds only the suggestions for the argument currently being typed,
        // chosen by args.length.
        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            // First argument - subcommands
            List<String> subCommands = Arrays.asList("give", "reload", "stats", "globalstats", "booster", "help");
            for (String subCommand : subCommands) {
                // Prefix match on the lower-cased input; for example, "gl" offers only
                // "globalstats".
                if (subCommand.startsWith(args[0].toLowerCase())) {
                    completions.add(subCommand);
                }
            }
        } else if (args.length == 2) {
            // Second argument - depends on the first
            if (args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("stats")) {
                // Online names are matched without regard to case but suggested in their real
                // case.
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (player.getName().toLowerCase().startsWith(args[1].toLowerCase())) {
                        completions.add(player.getName());
                    }
                }
            } else if (args[0].equalsIgnoreCase("booster")) {
                List<String> boosterTypes = Arrays.asList("player", "server");
                for (String type : boosterTypes) {
                    if (type.startsWith(args[1].toLowerCase())) {
                        completions.add(type);
                    }
                }
            }
        } else if (args.length == 3) {
            // Third argument
            if (args[0].equalsIgnoreCase("give")) {
                // Tab complete for tier
                for (ChestTier tier : ChestTier.values()) {
                    if (tier.name().toLowerCase().startsWith(args[2].toLowerCase())) {
                        // Tiers are suggested in lower case, which give accepts because it
                        // upper-cases the input.
                        completions.add(tier.name().toLowerCase());
                    }
                }
            } else if (args[0].equalsIgnoreCase("booster") && args[1].equalsIgnoreCase("player")) {
                // Player names for booster
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // Player names are offered for the player form of booster.
                    if (player.getName().toLowerCase().startsWith(args[2].toLowerCase())) {
                        completions.add(player.getName());
                    }
                }
            } else if (args[0].equalsIgnoreCase("booster") && args[1].equalsIgnoreCase("server")) {
                // Suggest example booster names
                completions.add("EventBooster");
                // These server booster names are fixed examples and are not filtered by what has
                // been typed.
                completions.add("WeekendBooster");
                completions.add("SpecialBooster");
            }
        } else if (args.length == 4) {
            // Multiplier for booster
            if (args[0].equalsIgnoreCase("booster")) {
                // Fixed sample multipliers, not filtered by the partial input.
                // handleBoosterCommand accepts any number greater than 0.
                completions.add("1.5");
                completions.add("2.0");
                completions.add("3.0");
            }
        } else if (args.length == 5) {
            // Duration for booster
            if (args[0].equalsIgnoreCase("booster")) {
                // Sample durations in minutes, matching the unit that handleBoosterCommand passes
                // on.
                completions.add("30");
                completions.add("60");
                completions.add("120");
            }
        }

        // Returns an empty list when nothing matches, or when the argument position has no
        // suggestions.
        return completions;
    }
}
