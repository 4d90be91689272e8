/*
 * Shows a chest menu of 27 numbered papers and turns a click in it into a paid lottery ticket.
 * openMenu fills the shared main.buyInv and opens it, and ClickEvent acts only on clicks inside
 * that same inventory. A purchase moves through three steps: it checks for an existing ticket,
 * withdraws the price, then records the clicked slot as the player's number in the Lottery config
 * and saves it.
 */
package me.lordefen.lottery;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BuyLottery implements Listener {
    public static void openMenu(Player p) {
        // Clearing first matters because the inventory is shared, so addItem fills slots 0 to 26
        // in order and slot i always holds the paper named i.
        main.buyInv.clear();
        for(int i=0;i<27;i++){
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§b"+i);
        item.setItemMeta(meta);
        main.buyInv.addItem(item);
        }
        p.openInventory(main.buyInv);
    }
    @EventHandler
    public void ClickEvent(InventoryClickEvent e){
        Player p = (Player) e.getWhoClicked();
        // The slot test runs first, so clicks with a negative slot never reach the inventory
        // comparison.
        if(e.getSlot()>=0 && e.getClickedInventory().equals(main.buyInv)){
            e.setCancelled(true);
            if(Configs.Lottery.getConfig().getString("Buys."+p.getName())!=null){
                p.closeInventory();
                Messages.Buy_Alredy_Have(p);
                return;
            }
            double price = Configs.Config.getConfig().getDouble("lotteryPrice");
            // Short-circuiting means withdrawal is attempted only when the balance covers the
            // price, and a failed transaction is treated like missing money.
            if(main.econ.getBalance(p) < price || !main.econ.withdrawPlayer(p, price).transactionSuccess()){
                p.closeInventory();
                Messages.Buy_No_Money(p);
                return;
            }
            // The slot index is the chosen number, so clicking slot 5 stores lottery 5.
            int slot =  e.getSlot();
            List<String> list = (List<String>) Configs.Lottery.getConfig().getList("BuyList");
            list.add(p.getName());
            Configs.Lottery.getConfig().set("BuyList", list);
            Configs.Lottery.getConfig().set("Buys."+p.getName()+".lottery", slot);
            Configs.Lottery.saveConfig();
            p.closeInventory();
            Messages.Buy_Success(p);
        }
    }
}
