/*
 * Acts as the plugin entry point. It wires the click listener, seeds default config values once,
 * hooks the Vault economy and starts a repeating draw timer. onCommand routes /lottery
 * subcommands: info, price and reload read or reload the configs, and buy opens the number menu.
 * Timer counts down once per second, then draws a number from 0 to 26, pays every buyer whose
 * stored number matches, announces the result, clears all purchases and schedules itself again.
 * The static buyInv, econ, plugin and count are shared with BuyLottery and with the timer task.
 */
package me.lordefen.lottery;

import java.util.ArrayList;
import java.util.Random;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
    /**
     * Created when the class loads and reused for every buyer; the click handler recognises menu
     * clicks by comparing against this instance.
     */
    public static Inventory buyInv = Bukkit.createInventory(null, 27, "§4Choose a lottery number!");
    /**
     * Stays null when setupEconomy fails, and in that case the plugin disables itself.
     */
    public static Economy econ = null;
    /**
     * Holds the scheduler task id of the current countdown, so the finished task can cancel itself
     * before a new one replaces it.
     */
    static int count;
    public static Plugin plugin;
    @Override
    public void onEnable() {
        System.out.println("[Lottery] Successfully started!");
        Bukkit.getPluginManager().registerEvents(new BuyLottery(), this);
        Configs.Config.getConfig();
        Configs.Lottery.getConfig();
        Configs.Config.saveConfig();
        Configs.Lottery.saveConfig();
        // A missing isCreated marks the first run. Defaults are then written: price 100, time 1440
        // countdown seconds, reward 200 and an empty BuyList.
        if(Configs.Config.getConfig().getString("isCreated")==null){
            Configs.Config.getConfig().set("isCreated", true);
            Configs.Config.getConfig().set("lotteryPrice", 100);
            Configs.Config.getConfig().set("lotteryTime", 1440);
            Configs.Config.getConfig().set("lotteryReward", 200);
            Configs.Config.saveConfig();
            ArrayList<String> list = new ArrayList<String>();
            Configs.Lottery.getConfig().set("BuyList", list);
            Configs.Lottery.saveConfig();
        }
        // plugin and the timer are set only after the economy is available, because the draw pays
        // out through econ.
        if (!setupEconomy()) {
            System.out.println("[Lottery] ERROR! Vault plugin not loaded!");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        plugin = this;
        Timer();
    }

    @Override
    public void onDisable() {
        System.out.println("[Lottery] Successfully stopped!");
    }
    /**
     * Returns true only when Vault is loaded, an Economy service is registered and its provider is
     * non-null.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        if(econ != null){
            return true;
        }
        else {
            return false;
        }
    }
    @Override
    public boolean onCommand(CommandSender p, Command command, String label, String[] args) {
        // Each args[0] matches at most one branch. Unknown subcommands or more than one argument
        // send nothing, and returning true in every case stops Bukkit from printing a usage line.
        if (label.equalsIgnoreCase("lottery")) {
            if (args.length == 0) {  //help
                Messages.Help(p);
            }
            if (args.length == 1) {
                if (args[0].equalsIgnoreCase("help")) { //help
                    Messages.Help(p);
                }
                if(args[0].equalsIgnoreCase("info")){ //info
                    p.sendMessage("");
                    // Anything stored under Buys.<name> makes getString non-null, so this checks
                    // whether the sender holds a ticket.
                    if(Configs.Lottery.getConfig().getString("Buys."+p.getName())!=null){
                        Messages.Info(p);
                    }
                    else {
                        Messages.Info_No_Lottery(p);
                    }
                    p.sendMessage("");
                }
                // Console senders cannot buy. The balance check here only decides whether to open
                // the menu; the money is actually taken in the click handler.
                if(args[0].equalsIgnoreCase("buy") && p instanceof Player){ // buy
                if(Configs.Lottery.getConfig().getString("Buys."+p.getName())==null)
                    {
                    if (econ.getBalance((Player) p)>= Configs.Config.getConfig().getDouble("lotteryPrice")){
                        BuyLottery.openMenu((Player) p);
                    }
                    else {
                        Messages.Buy_No_Money(p);
                    }
                }
                else {
                    Messages.Buy_Alredy_Have(p);
                }
                }
                if(args[0].equalsIgnoreCase("price")){ //price
                    Messages.Price(p);
                }
                // Reloads both config files from disk and requires lottery.admin.
                if(args[0].equalsIgnoreCase("reload")){ //reload
                    if(p.hasPermission("lottery.admin")){
                        Configs.Config.reloadConfig();
                        Configs.Lottery.reloadConfig();
                        Messages.Reload(p);
                    }
                    else {
                        Messages.No_Permission(p);
                    }
                }
            }
        }
        return true;
    }
    /**
     * Schedules the countdown task every 20 ticks with no initial delay, owned by the static
     * plugin, which must already be set.
     */
    public static void Timer() {
                    // counts down once per second (20 ticks) until the draw
                    count = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
                        // Read once per scheduling. With 1440, the first run leaves 1439 and the
                        // 1440th run, about 1439 seconds later, reaches 0 and draws; a value of 0
                        // or less draws on the first run.
                        int timer = Configs.Config.getConfig().getInt("lotteryTime");

                        @Override
                        public void run() {
                                timer--;
                            if(timer<=0){
                                for(Player p : Bukkit.getOnlinePlayers()){
                                    p.sendMessage("§7["+"§aLottery§7] §aLottery...");
                                }
                                Random rnd = new Random();
                                // Yields 0 to 26, the same range as the menu slots.
                                int random = rnd.nextInt(27);
                                ArrayList<String> rewards = new ArrayList<String>();
                                // Every name in BuyList whose stored number equals the draw is
                                // credited lotteryReward and collected for the winners
                                // announcement.
                                for (String s : Configs.Lottery.getConfig().getStringList("BuyList")) {
                                    if(Configs.Lottery.getConfig().getInt("Buys."+s+".lottery")==random){
                                        econ.depositPlayer(s, Configs.Config.getConfig().getInt("lotteryReward"));
                                        rewards.add(s);
                                    }
                                }
                                if(rewards.size()>0){
                                    for(Player p : Bukkit.getOnlinePlayers()){
                                        p.sendMessage("");
                                        p.sendMessage("§7["+"§aLottery§7] §2The winners:");
                                        for (String s : rewards) {
                                            p.sendMessage("§6- "+s);
                                        }
                                        p.sendMessage("§2A nyertes szám: §6"+random);
                                        p.sendMessage("");
                                    }
                                }
                                else {
                                    for(Player p : Bukkit.getOnlinePlayers()){
                                        p.sendMessage("");
                                        p.sendMessage("§7["+"§aLottery§7] §cNo winner!");
                                        p.sendMessage("§2A nyertes szám: §6"+random);
                                        p.sendMessage("");
                                    }
                                }
                                // Clears BuyList and removes every Buys entry, so all players can
                                // buy again in the next round.
                                ArrayList<String> list =new  ArrayList<String>();
                                Configs.Lottery.getConfig().set("BuyList", list);
                                Configs.Lottery.getConfig().set("Buys" , null);
                                Configs.Lottery.saveConfig();
                                // Cancels this task and starts a fresh countdown, which re-reads
                                // lotteryTime and overwrites count with the new task id.
                                Bukkit.getScheduler().cancelTask(count);
                                Timer();
                            }
                        }
                    }, 0L, 20*1);
    }
}
