/*
 * JUnit tests that drive the AimAirDrops plugin through the stub server's text commands, then
 * compare what it prints and what it writes to disk. Each test starts a new stub server in a fresh
 * temporary folder. Starting the server enables the plugin, and all output is captured in one byte
 * buffer. The run helper replays newline-separated command lines and returns only the output those
 * lines produced. land first stores loot, drops it and waits for the barrel to land, then runs the
 * given lines.
 */
package org.sellelin.aimAirDrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AimAirDropsTest {
    /**
     * Puts a chest at 2 64 0 holding diamond and bread, aims the player at it, then runs setloot a
     * as the player, since a leading slash makes the player the sender.
     */
    private static final String SETLOOT = "set 2 64 0 CHEST\nfill 2 64 0 DIAMOND BREAD\nlook 2 64 0\n/airdrop setloot a\n";

    @TempDir
    Path folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Bukkit server;
    private Path data;

    @BeforeEach
    void enable() throws Exception {
        // The stub constructor loads plugin.yml from the classpath and calls onEnable, so the
        // enable message is already in out when each test body starts.
        server = new Bukkit(folder.toFile(), new PrintStream(out, true, "UTF-8"));
        data = folder.resolve("plugins/AimAirDrops");
    }

    private String run(String lines) throws Exception {
        // Clearing first keeps earlier output, such as the enable message or land's setup, out of
        // the returned text.
        out.reset();
        // String.split drops the trailing empty string, so the final newline in SETLOOT adds no
        // blank command.
        for (String line : lines.split("\n")) server.run(line);
        return out.toString("UTF-8");
    }

    private String land(String lines) throws Exception {
        // 1000 ticks are enough for the barrel to land, as dropFallsThenFillsTheLandedBarrel
        // checks; the next run call discards this setup output.
        run(SETLOOT + "/airdrop drop a 5 64 5\ntick 1000");
        return run(lines);
    }

    @Test
    void enableWritesDefaultsAndStopDisables() throws Exception {
        assertTrue(out.toString("UTF-8").contains("§7 AimAirDrops §a[Activado ✓]"));
        assertTrue(Files.readString(data.resolve("config.yml")).contains("fall-speed: 0.1"));
        assertEquals("loot: {}\n", Files.readString(data.resolve("airdrops.yml")));
        assertTrue(run("stop").contains("§7 AimAirDrops §c[Desactivado ✗]"));
    }

    @Test
    void setlootSavesTheContainer() throws Exception {
        assertEquals("[jugador] §aLoot 'a' guardado correctamente.\n", run(SETLOOT));
        // Two stored slots for diamond and bread, then 25 'null' entries, covering the 27 slots of
        // the stub inventory.
        assertTrue(Files.readString(data.resolve("airdrops.yml")).matches("loot:\n  a:\n  - rO0\\S+\n  - rO0\\S+\n(  - 'null'\n){25}"));
    }

    @Test
    void dropFallsThenFillsTheLandedBarrel() throws Exception {
        String announcement = "§6Un airdrop está cayendo en §eX:99 Y:114 Z:99§6!\n";
        // The announcement appears twice because broadcastMessage goes to both the console and the
        // player; after 10 ticks the target block is still air and two stands hang at Y 113.
        assertTrue(run(SETLOOT + "/airdrop drop a 99 64 99\ntick 10\ninfo 99 64 99").endsWith(
                announcement + "[jugador] " + announcement + "AIR\nArmorStand 99 113 99 BARREL\nArmorStand 99 113 99 SCUTE\n"));
        // After 1000 ticks in all, the barrel sits at 99 64 99 with the loot and only the SCUTE
        // stand is left; chunk 6 6 (99 >> 4) is reported unloaded because the stub unloads every
        // loaded chunk with no plugin ticket that is not the player's.
        assertEquals("Sonido ENTITY_ENDER_DRAGON_FLAP en 99 63 99\nChunk 6 6 descargado\nBARREL [DIAMOND, BREAD]\nArmorStand 99 64 99 SCUTE\n",
                run("tick 990\ninfo 99 64 99"));
    }

    @Test
    void deletelootRemovesOnlyExistingLoot() throws Exception {
        assertEquals("[jugador] §cLoot 'a' eliminado.\n[jugador] §cLoot 'a' no existe.\n", land("/airdrop deleteloot a\n/airdrop deleteloot a"));
    }

    @Test
    void reloadReadsBothFiles() throws Exception {
        // The rewritten files take effect only after /airdrop reload; the test then expects & to
        // become § and {x} to become 5.
        Files.writeString(data.resolve("config.yml"), "messages:\n  drop-announcement: '&aCae en {x}'\nsettings:\n  parachute-enabled: false\n");
        Files.writeString(data.resolve("airdrops.yml"), "loot:\n  z: []\n");
        assertEquals("[jugador] §aConfiguración recargada.\n[z]\n", run("/airdrop reload\ntab /airdrop drop "));
        String drop = run("/airdrop drop z 5 64 5\ntick 1200\ninfo 5 64 5");
        // No ArmorStand line follows the empty barrel, matching parachute-enabled: false.
        assertTrue(drop.contains("[jugador] §aCae en 5\n") && drop.endsWith("Chunk 0 0 descargado\nBARREL []\n"));
    }

    @Test
    void refusals() throws Exception {
        // Without a leading slash the console is the sender.
        assertEquals("Este comando solo lo puede ejecutar un jugador.\n", run("airdrop reload"));
        // In the stub world 0 63 0 is grass, not a container.
        assertEquals("[jugador] §cDebes mirar un cofre válido.\n", run("look 0 63 0\n/airdrop setloot a"));
        assertEquals("[jugador] §cCoordenadas inválidas.\n", run("/airdrop drop a 1 x 1"));
        assertTrue(run("/airdrop deleteloot").startsWith("[jugador] §e/airdrop setloot <id>\n§e/airdrop drop <id> [x y z]\n"));
        // After deop, every hasPermission call on the stub Player returns false.
        assertEquals("[jugador] §cNo tienes permiso para usar este comando.\n", run("deop\n/airdrop reload"));
    }

    @Test
    void tabCompletesSubcommandsAndLootIds() throws Exception {
        run(SETLOOT);
        // Subcommand completion ignores case, the id after deleteloot comes from saved loot, and
        // reload offers nothing.
        assertEquals("[drop, deleteloot]\n[a]\n[]\n", run("tab /airdrop D\ntab /airdrop deleteloot \ntab /airdrop reload "));
    }

    @Test
    void breakingTheBarrelRemovesOnlyTheParachute() throws Exception {
        // The extra stand beside the barrel checks that only the parachute stand is removed; its
        // helmet prints as null.
        assertEquals("AIR\nArmorStand 5 64 6 null\n", land("stand 5 64 6\nbreak 5 64 5\ntick 1\ninfo 5 64 5"));
    }

    @Test
    void openingOrClosingAnEmptiedBarrelRemovesTheParachute() throws Exception {
        // The barrel still holds loot here, so the parachute at 5 64 5 survives open and close;
        // info at 9 64 9 serves only to list the stands.
        assertEquals("AIR\nArmorStand 5 64 5 SCUTE\n", land("open 5 64 5\nclose 5 64 5\ntick 1\ninfo 9 64 9"));
        // fill with no item names empties the barrel, so opening it now removes the parachute.
        assertEquals("AIR\nArmorStand 5 64 6 null\n", run("stand 5 64 6\nfill 5 64 5\nopen 5 64 5\ntick 1\ninfo 9 64 9"));
        // A second drop at 9 64 9 is emptied and then closed; the first barrel stays empty and
        // both extra stands remain.
        assertTrue(run("stand 9 64 10\n/airdrop drop a 9 64 9\ntick 1000\nfill 9 64 9\nclose 9 64 9\ntick 1\ninfo 5 64 5")
                .endsWith("9 63 9\nBARREL []\nArmorStand 5 64 6 null\nArmorStand 9 64 10 null\n"));
    }
}
