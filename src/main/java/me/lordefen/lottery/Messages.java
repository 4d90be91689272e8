/*
 * Holds static helpers that send fixed chat lines, coloured with § codes, to any CommandSender.
 * Most are constant text, while Info and Price read values from the configs at send time. Callers
 * pick the message and do any checks first.
 */
package me.lordefen.lottery;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;

public class Messages implements Listener {
    /**
     * The admin section with the reload command is shown only to senders holding lottery.admin.
     */
    public static void Help(CommandSender p) {
        p.sendMessage("");
        p.sendMessage("§7---------- §6Lottery §7----------");
        p.sendMessage("§c/lottery buy §7- Lottery shopping!");
        p.sendMessage("§c/lottery info §7- Lottery info!");
        p.sendMessage("§c/lottery price §7- Lottery price!");
        if(p.hasPermission("lottery.admin")){
        p.sendMessage("");
        p.sendMessage("§4Admin commands:");
        p.sendMessage("§c/lottery reload §7- Reload config files!");
        }
        p.sendMessage("");
    }
    public static void Buy_Success(CommandSender p){
        p.sendMessage("§7["+"§aLottery§7] §aSuccessful shopping!");
    }
    public static void Buy_No_Money(CommandSender p){
        p.sendMessage("§7["+"§aLottery§7] §cYou do not have enough money!");
    }
    public static void Buy_Alredy_Have(CommandSender p){
        p.sendMessage("§7["+"§aLottery§7] §cYou've already bought a lottery!");
    }
    public static void Info(CommandSender p){
        // Reads Buys.<name>.lottery. Callers send this only after confirming the player has an
        // entry, since a missing number would print as 0.
        p.sendMessage("§7["+"§aLottery§7] §aYou have chosen number §6"+Configs.Lottery.getConfig().getInt("Buys."+p.getName()+".lottery")+"§a!");
    }
    public static void Info_No_Lottery(CommandSender p){
        p.sendMessage("§7["+"§aLottery§7] §cYou have not bought a lottery yet! For buying: §6/lottery buy");
    }
    public static void Price(CommandSender p){
        // The price is read as a string, so it prints as stored, for example 100 with the default
        // config.
        p.sendMessage("§7["+"§aLottery§7] §aPrice: §6"+Configs.Config.getConfig().getString("lotteryPrice"));
    }
    public static void Reload(CommandSender p){
        p.sendMessage("§7["+"§aLottery§7] §aConfig files reloaded!");
    }
    public static void No_Permission(CommandSender p){
        p.sendMessage("§7["+"§aLottery§7] §cNo permission!");
    }
}
