/*
 * Runs the plugin end to end by starting standin.StandInServer as a child JVM in a fresh temporary
 * folder. Each test feeds it console lines through type and compares what it prints, and uses file
 * to read or edit the YAML it wrote under plugins/Lottery. Calling start again restarts the server
 * in the same folder, so the next run reads the files the earlier one left. The Timeout rule ends
 * a test whose awaited line never appears, since type blocks on readLine.
 */
package me.lordefen.lottery;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

public class LotteryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public Timeout timeout = Timeout.seconds(30);
    private Process server;
    private BufferedReader console;

    private void start(String arg) throws IOException {
        // The child gets this JVM's class path, so it finds the plugin, the stubs and plugin.yml.
        // Its working directory is the temporary folder, so plugins/Lottery is created there.
        // Errors are merged into the same stream that console reads.
        server = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "standin.StandInServer", arg)
                .directory(folder.getRoot()).redirectErrorStream(true).start();
        console = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
    }

    /** Returns the output up to a line holding until. */
    private String type(String lines, String until) throws IOException {
        // An autoflushing stream sends the lines at once, and one call may send several commands
        // joined by newlines.
        new PrintStream(server.getOutputStream(), true, "UTF-8").println(lines);
        String printed = "";
        // The update runs after each read, so printed keeps every line read, including the one
        // holding until. Output printed after that line stays unread until the next call; for
        // example type("stop", "stopped") returns just the started and stopped lines.
        for (String line = ""; !line.contains(until); printed += line + "\n") {
            line = console.readLine();
        }
        return printed;
    }

    /**
     * Returns the text as it was before the replacement, so file(name, "", "") only reads the
     * file.
     */
    private String file(String name, String from, String to) throws IOException {
        Path file = folder.getRoot().toPath().resolve("plugins/Lottery/" + name);
        String text = new String(Files.readAllBytes(file), "UTF-8");
        Files.write(file, text.replace(from, to).getBytes("UTF-8"));
        return text;
    }

    @Test
    public void startWritesTheDefaultsOnceAndStopsWithoutVault() throws IOException {
        start("");
        assertEquals("[Lottery] Successfully started!\n[Lottery] Successfully stopped!\n", type("stop", "stopped"));
        assertEquals("isCreated: true\nlotteryPrice: 100\nlotteryTime: 1440\nlotteryReward: 200\n",
                file("config.yml", "100", "50"));
        // This restart in the same folder prints price 50, so the defaults are not written again
        // over an existing config.yml.
        start("");
        assertTrue(type("a /lottery price", "Price").endsWith("[a] [Lottery] Price: 50\n"));
        start("novault");
        // Without Vault the plugin shuts itself down, so /lottery is unknown and waiting a full
        // lottery time pays a nothing.
        assertEquals("[Lottery] Successfully started!\n[Lottery] ERROR! Vault plugin not loaded!\n[Lottery] Successfully "
                + "stopped!\n[a] Unknown command.\na has 0.0\n", type("a /lottery\nwait 1440\nmoney a", "a has"));
    }

    @Test
    public void buyAndClick() throws IOException {
        start("");
        // The buy with no money fails. After money 150, buy opens the 27-number menu, and click 5
        // closes it, charges the price of 100 (150 to 50) and records number 5. Info reports it
        // and a second buy is refused.
        assertTrue(type("a /lottery buy\nmoney a 150\na /lottery buy\na click 5\nmoney a\na /lottery info\n"
                + "a /lottery buy", "already").endsWith("You do not have enough money!\na has 150.0\n[a] opens Choose "
                + "a lottery number!: 0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26\n[a] "
                + "closes Choose a lottery number!\n[a] [Lottery] Successful shopping!\na has 50.0\n[a] \n[a] [Lottery] "
                + "You have chosen number 5!\n[a] \n[a] [Lottery] You've already bought a lottery!\n"));
        assertEquals("BuyList:\n- a\nBuys:\n  a:\n    lottery: 5\n", file("lottery.yml", "", ""));
    }

    @Test
    public void reloadByAnAdminAndClicksOutsideTheMenuWithTooLittleMoneyOrWithATicket() throws IOException {
        start("");
        // a is not op, so a plain /lottery shows only the player help ending in "price!", and
        // reload is refused.
        assertTrue(type("a /lottery\na /lottery reload\nmoney a 100\na /lottery buy\nmoney b 100\nb /lottery buy",
                "[b] opens").contains("price!\n[a] \n[a] [Lottery] No permission!\n"));
        file("config.yml", "100", "50");
        // The files change while the server runs and take effect only after the reload below. The
        // price drops to 50, x is listed as a buyer and a is given number 7.
        file("lottery.yml", "[]", "[x]\nBuys:\n  a:\n    lottery: 7");
        // After the reload the menus a and b opened earlier are still open. Click -1 prints
        // nothing, and a's click is refused because a now holds a ticket. b has 49 against the
        // price of 50, so b's first click is refused and the second gets no menu and prints
        // nothing. a's balance stays 100.
        assertTrue(type("op x\nx /lottery help\nx /lottery reload\nconsole /lottery reload\nx /lottery price\n"
                + "a click -1\na click 4\nmoney b 49\nb click 2\nb click 2\nmoney a", "a has").endsWith("price!\n[x] \n"
                + "[x] Admin commands:\n[x] /lottery reload - Reload config files!\n[x] \n[x] [Lottery] Config files "
                + "reloaded!\n[console] [Lottery] Config files reloaded!\n[x] [Lottery] Price: 50\n[a] closes Choose a "
                + "lottery number!\n[a] [Lottery] You've already bought a lottery!\nb has 49.0\n[b] closes Choose a "
                + "lottery number!\n[b] [Lottery] You do not have enough money!\na has 100.0\n"));
    }

    @Test
    public void theDrawPaysTheHolderOfTheNumberAndStartsANewRound() throws IOException {
        start("");
        // With no tickets sold, p0, the only online player, is told there is no winner.
        assertTrue(type("money p0\nwait 1440", "No winner").endsWith("has 0.0\n[p0] [Lottery] Lottery...\n[p0] \n"
                + "[p0] [Lottery] No winner!\n"));
        String lines = "";
        // Players p0 to p26 each get 100 and pick their own index, so every number from 0 to 26
        // has exactly one holder.
        for (int i = 0; i < 27; i++) {
            lines += "money p" + i + " 100\np" + i + " /lottery buy\np" + i + " click " + i + "\n";
        }
        String draw = type(lines + "wait 1440", "[p26] A nyertes");
        // The last word of the final line is the winning number, and player pN chose N, so it
        // names the winner.
        String winner = "p" + draw.substring(draw.lastIndexOf(' ') + 1).trim();
        // The pattern occurs once per player, so 27 matches give 28 pieces, which shows every
        // player was sent the same winner.
        assertEquals(28, draw.split("The winners:\n\\[p\\d+] - " + winner + "\n\\[p\\d+] A").length);
        // The winner paid the whole 100 for a ticket, so 200 is the default reward alone. Info
        // then shows that a new round started without tickets.
        assertTrue(type("money " + winner + "\n" + winner + " /lottery info", "bought").contains(winner
                + " has 200.0\n[" + winner + "] \n[" + winner + "] [Lottery] You have not bought"));
        assertEquals("BuyList: []\n", file("lottery.yml", "", ""));
    }
}
