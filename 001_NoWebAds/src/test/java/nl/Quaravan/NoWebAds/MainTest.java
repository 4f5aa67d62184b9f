/*
 * End-to-end tests that load the plug-in from target/classes into the console Server, play
 * scripted op, perm, chat and stop lines, and search the combined text of player output and
 * plug-in log. Each run call makes a fresh server over the same per-test folder, so a second call
 * sees the config file the first one wrote.
 */
package nl.Quaravan.NoWebAds;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.logging.*;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    static final String PREFIX = "§c[§7NoWebAds§c]: §r";

    @TempDir
    Path folder;

    // Runs the stand-in server on this module's classes with the lines typed; returns its output, then Main's log.
    String run(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        // The handler buffers records until it is closed, so log lines land after all player
        // output.
        Handler log = new StreamHandler(out, new SimpleFormatter());
        Logger.getLogger("Minecraft").addHandler(log);
        try {
            new Server(new File("target/classes"), folder.toFile(), out).run(new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            log.close();
            // The Minecraft logger is shared by the whole JVM, so a handler left attached would
            // receive later tests' records.
            Logger.getLogger("Minecraft").removeHandler(log);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    @Test
    void enableWritesConfigKeepsChangesAndRestoresDeletedKeys() throws Exception {
        assertTrue(run().contains("[NoWebAds] is Enabled..."));
        Path config = folder.resolve("plugins/NoWebAds/config.yml");
        assertEquals("warnmsg: true\nkick: true\n", Files.readString(config));
        Files.writeString(config, "kick: false\n");
        run();
        // The edited key stays first and the missing default is appended after it, since saving
        // adds a default only where its key is absent.
        assertEquals("kick: false\nwarnmsg: true\n", Files.readString(config));
    }

    @Test
    void commandTellsOperatorsTheVersionAndOthersNoPermission() throws Exception {
        String out = run("op admin", "chat admin /nowebads", "chat bob /NoWebAds", "chat bob hi");
        // Operators get the version and bob is refused even with mixed case, and bob's ordinary
        // chat follows directly after the refusal.
        assertTrue(out.contains("[to admin] " + PREFIX + "§7The current version is: §c1.0\n[to bob] " + PREFIX + "§cNo permission.\n<bob> hi"));
    }

    @Test
    void filterBlocksWarnsAndKicksPlayersWithoutBypass() throws Exception {
        String out = run("perm vip nwa.bypass", "op admin", "chat bob join play.example now", "chat bob hello", "chat vip see www.example.com", "chat admin http://example.org");
        assertFalse(out.contains("<bob> join"));
        // The kick prints after the warning because kickPlayer refuses the chat thread, and queued
        // tasks run on the server thread only after the line.
        assertTrue(out.contains("[to bob] " + PREFIX + "§cYou may not advertise on this server!\nbob kicked: [NoWebAds] Do not advertise again!\n"));
        assertTrue(out.contains("The player: bob, wanted to advertise!"));
        assertTrue(out.contains("<bob> hello\n<vip> see www.example.com\n<admin> http://example.org\n"));
    }

    @Test
    void settingsTurnOffTheWarningAndTheKick() throws Exception {
        Files.writeString(Files.createDirectories(folder.resolve("plugins/NoWebAds")).resolve("config.yml"), "warnmsg: false\nkick: false\n");
        String out = run("chat bob www.example.com");
        assertFalse(out.contains("[to bob]"));
        assertFalse(out.contains("bob kicked"));
        assertFalse(out.contains("<bob>"));
    }

    @Test
    void stopDisablesThePlugin() throws Exception {
        assertTrue(run("stop").contains("[NoWebAds] is Disabled..."));
    }
}
