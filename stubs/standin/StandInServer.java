package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.*;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Minecraft server with a console (see the README), Vault and an economy. */
public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler, Economy, CommandSender {
    private final Map<String, Double> balances = new HashMap<>();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Set<String> commands = new HashSet<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private JavaPlugin plugin;
    private long tick;
    private int lastTaskId;

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        if (!Arrays.asList(args).contains("novault")) {
            server.plugins.put("Vault", new JavaPlugin() { });
        }
        Map<String, Map<String, ?>> yml = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName("" + yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File("plugins", "" + yml.get("name")));
        server.plugins.put("" + yml.get("name"), server.plugin = plugin);
        server.commands.addAll(yml.get("commands").keySet());
        plugin.onEnable();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); ) {
            server.run(line.split(" "));
        }
        server.disablePlugin(plugin);
    }

    private void run(String[] words) throws Exception {
        if (words[0].equals("wait")) {
            // Ticks advance only during wait, 20 per unit given, and each tick offers every task a
            // run. A real server ticks on its own clock.
            for (long ticks = 20 * Long.parseLong(words[1]); ticks > 0; ticks--) {
                tick++;
                for (Integer id : new ArrayList<>(tasks.keySet())) {
                    tasks.getOrDefault(id, () -> { }).run();
                }
            }
            return;
        }
        OnlinePlayer player = words[0].equals("console") ? null
                : players.computeIfAbsent(words[words[0].matches("op|money") ? 1 : 0], OnlinePlayer::new);
        CommandSender sender = player == null ? this : player;
        String label = words[1].substring(1);
        if (words[0].equals("op")) {
            player.op = true;
        } else if (words[0].equals("money")) {
            if (words.length > 2) {
                balances.put(player.name, Double.valueOf(words[2]));
            }
            System.out.println(player.name + " has " + getBalance(player));
        } else if (words[1].equals("click")) {
            Inventory clicked = player.open == null ? new SlotInventory(36, "") : player.open;
            InventoryClickEvent event = new InventoryClickEvent(player, clicked, Integer.parseInt(words[2]));
            for (Listener listener : listeners) {
                // Every @EventHandler method of a listener receives each click event, whatever
                // type it declares. Bukkit passes an event only to handlers declared for its type.
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class)) {
                        method.invoke(listener, event);
                    }
                }
            }
        } else if (commands.contains(label)) {
            plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 2, words.length));
        } else {
            sender.sendMessage("Unknown command.");
        }
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        long[] next = {tick + Math.max(delay, 1)};
        tasks.put(++lastTaskId, () -> {
            if (next[0] == tick) {
                next[0] += period;
                task.run();
            }
        });
        return lastTaskId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public void disablePlugin(Plugin plugin) {
        if (plugins.values().remove(plugin)) {
            // The commands disappear here, so they answer "Unknown command.". Bukkit keeps a
            // disabled plugin's commands registered and refuses to run them.
            commands.clear();
            ((JavaPlugin) plugin).onDisable();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return service == Economy.class && plugins.containsKey("Vault") ? new RegisteredServiceProvider<>((T) this) : null;
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public ServicesManager getServicesManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        // Everyone named on a console line counts as online from then on. No one ever leaves this
        // collection.
        return players.values();
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new SlotInventory(size, title);
    }

    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getName(), 0.0);
    }

    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        boolean enough = amount <= getBalance(player);
        if (enough) {
            depositPlayer(player.getName(), -amount);
        }
        return new EconomyResponse(enough);
    }

    public EconomyResponse depositPlayer(String playerName, double amount) {
        balances.merge(playerName, amount, Double::sum);
        return new EconomyResponse(true);
    }

    /** The console, with every permission. */
    public void sendMessage(String message) {
        System.out.println("[console] " + message.replaceAll("§.", ""));
    }

    public String getName() {
        return "console";
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    /** A console player: what they are sent is printed as "[name] text". */
    private static class OnlinePlayer implements Player {
        final String name;
        boolean op;
        SlotInventory open;

        OnlinePlayer(String name) {
            this.name = name;
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message.replaceAll("§.", ""));
        }

        public String getName() {
            return name;
        }

        /**
         * Here an op gets every permission and anyone else gets none. Bukkit also grants
         * permissions whose default is true to players who are not ops.
         */
        public boolean hasPermission(String permission) {
            return op;
        }

        public InventoryView openInventory(Inventory inventory) {
            open = (SlotInventory) inventory;
            sendMessage("opens " + open);
            return open;
        }

        public void closeInventory() {
            if (open != null) {
                sendMessage("closes " + open.title);
                open = null;
            }
        }
    }

    private static class SlotInventory implements Inventory, InventoryView {
        final List<ItemStack> items = new ArrayList<>();
        final int size;
        final String title;

        SlotInventory(int size, String title) {
            this.size = size;
            this.title = title;
        }

        public HashMap<Integer, ItemStack> addItem(ItemStack... added) {
            HashMap<Integer, ItemStack> left = new HashMap<>();
            for (int i = 0; i < added.length; i++) {
                if (items.size() < size) {
                    items.add(added[i]);
                } else {
                    left.put(i, added[i]);
                }
            }
            return left;
        }

        public void clear() {
            items.clear();
        }

        public String toString() {
            String text = title + ":";
            for (ItemStack item : items) {
                text += " " + item.getItemMeta().getDisplayName();
            }
            return text;
        }
    }
}
