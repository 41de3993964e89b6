/*
 * Runs the plug-in end to end through the stub server. Each run feeds console lines of the form
 * name+permission: message, enables a fresh plug-in from target/classes, and returns everything
 * printed. The config is deleted before each test, so every test starts from the default word
 * list.
 */
package github.isaiah.bswear;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.*;

public class BSwearTest extends Assert {

    /**
     * BSwear is the folder that Bukkit.main resolves beside target/classes from the plug-in's
     * name.
     */
    private static final Path CONFIG = Path.of("target/BSwear/config.yml");
    private static final String ADD = "a+BSwear.add: /bswear ", WARNING = "Don't use that swear word!\n";

    @Before
    public void removeConfig() throws Exception { Files.deleteIfExists(CONFIG); }

    private String run(String console) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(console.getBytes()));
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        Bukkit.main(new String[] {"target/classes"});
        // This strips player a's tag and the plug-in prefix, then drops every section sign and the
        // character after it, so only plain reply text is left to compare.
        return printed.toString("UTF-8").replace("[a] " + BSwear.PREFIX, "").replaceAll("\u00a7.", "");
    }

    @Test
    public void enableAddsPermissionsAndKeepsTheConfig() throws Exception {
        run("");
        for (String name : "bypass ignore add".split(" "))
            assertNotNull(Bukkit.getPluginManager().getPermission("BSwear." + name));
        // The second run enables the plug-in again over this edited file, so heck being blocked
        // and damn passing shows that an existing config is kept and not overwritten.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("damn", "heck"));
        assertEquals(WARNING + "<a> damn\n", run("a: heck\na: damn\n"));
    }

    @Test
    public void chatIsFiltered() throws Exception {
        assertEquals(WARNING.repeat(4) + "<a> damn\n<b> damn\n",
                run("a: D a M n\na: damn crap\na+BSwear.ignore: damn\nb+BSwear.bypass: damn\n"));
    }

    @Test
    public void infoIsShownToAnyone() throws Exception {
        assertTrue(run("a: /bswear\n").matches("BSwear 2.0 .*\nGitHub: .*\n"));
    }

    @Test
    public void addBlocksAWord() throws Exception {
        // The second add of heck is refused after HeCk was added, so words are matched without
        // regard to case, and add with no word prints the usage line.
        assertEquals("This word is now blocked!\nThis word is already blocked!\n" + WARNING + "Usage: /bswear <add/remove> <word>\n",
                run(ADD + "add HeCk\n" + ADD + "add heck\na: heck\n" + ADD + "add\n"));
        // The config is deleted only before each test, so this new run reloads the word saved by
        // the previous run.
        assertEquals(WARNING, run("a: heck\n"));
    }

    @Test
    public void removeUnblocksAWord() throws Exception {
        // Sender a has no permissions, so remove is refused, while the BSwear.add permission
        // allows it.
        assertEquals("You don't have permission!\nThis word is no longer blocked!\nThis word is not blocked!\n<a> damn\n",
                run("a: /bswear remove damn\n" + ADD + "remove damn\n" + ADD + "remove damn\na: damn\n"));
    }
}
