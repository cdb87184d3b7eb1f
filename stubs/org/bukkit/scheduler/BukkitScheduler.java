// Stand-in (stubs/) for the Paper API.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;

/** Tasks run on the server's ticks, the next one at the earliest. */
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private record Task(Plugin plugin, Runnable runnable, long tick, long period) { }
    public void runTask(Plugin plugin, Runnable task) { runTaskTimer(plugin, task, 0, 0); }
    public void runTaskLater(Plugin plugin, Runnable task, long delay) { runTaskTimer(plugin, task, delay, 0); }
    /** A period of 0 runs the task once. */
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, currentTick + Math.max(1, delay), period));
    }
    public void cancelTasks(Plugin plugin) { tasks.removeIf(task -> task.plugin() == plugin); }

    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            // remove is false for a task that a task run earlier in this tick cancelled.
            if (task.tick() > currentTick || !tasks.remove(task)) continue;
            if (task.period() > 0) tasks.add(new Task(task.plugin(), task.runnable(), task.tick() + task.period(), task.period()));
            task.runnable().run();
        }
    }
}
