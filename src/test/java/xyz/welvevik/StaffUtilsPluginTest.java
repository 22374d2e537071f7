/*
 * Tests that drive the plug-in through ConsoleServer, much as a person at the console would. Each
 * test starts a fresh server over an empty temporary plugins folder, types console lines through
 * run, and compares the printed lines with what players should see. run clears the captured output
 * first, so each assertion sees only the lines its own batch printed. A config edit changes the
 * saved config.yml on disk, and the tests issue /staffutils reload before expecting any change.
 */
package xyz.welvevik;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import console.ConsoleServer;
import net.milkbowl.vault.chat.Chat;
import xyz.welvevik.utils.RankStuff;

/** Each test starts the plug-in in the console server and types lines as a person would. */
class StaffUtilsPluginTest {
    /**
     * The no-permission reply as players see it, with &c already turned into §c. The reload test
     * shows this text is read from config.yml, because editing that text and reloading changes the
     * reply.
     */
    private static final String NO_PERMISSION = "§cYou do not have permission to do that.";

    /**
     * JUnit gives each test a new empty folder, so saveDefaultConfig copies the jar's config.yml
     * afresh each time and one test's edits never reach another.
     */
    @TempDir
    File plugins;
    /**
     * Receives every line the server prints, both "[player] message" lines and sound lines.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private ConsoleServer server;

    @BeforeEach
    void start() throws Exception {
        // A new server per test; its constructor points the static Bukkit at it and enables the
        // plug-in, so this must run before any test line.
        server = new ConsoleServer(plugins, new PrintStream(printed, true, "UTF-8"));
    }

    /** Runs the lines and returns what they printed, one element a line. */
    private List<String> run(String... lines) {
        // Clearing here keeps output from earlier setup lines out of the returned list.
        printed.reset();
        for (String line : lines) {
            server.run(line);
        }
        // \R splits on any line break, and trailing empty strings are dropped, so the final
        // newline adds no element; no output at all still gives a list holding one empty string.
        return asList(new String(printed.toByteArray(), StandardCharsets.UTF_8).split("\\R"));
    }

    private Path config() {
        return new File(plugins, "StaffUtils/config.yml").toPath();
    }

    /**
     * Rewrites the saved file in place; the plug-in keeps its loaded configuration until a reload
     * reads the file again.
     */
    private void editConfig(String from, String to) throws Exception {
        Files.write(config(), new String(Files.readAllBytes(config()), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void enableSavesConfigHooksVaultAndRegistersCommands() throws Exception {
        // The saved config.yml must be byte-for-byte the jar's own, copied unchanged by
        // saveDefaultConfig.
        assertArrayEquals(Files.readAllBytes(Paths.get(getClass().getResource("/config.yml").toURI())), Files.readAllBytes(config()));
        // RankStuff.setupChat must hold the very provider object the server registered.
        assertSame(Bukkit.getServicesManager().getRegistration(Chat.class).getProvider(), RankStuff.chat);
        run("join alice default");
        // Checks only that each name and alias from plugin.yml reaches an executor, not what the
        // command prints.
        for (String label : asList("staffchat", "sc", "report", "scshout", "staffutils", "chat")) {
            assertFalse(run("alice /" + label).get(0).startsWith("[alice] Unknown command"), label);
        }
    }

    @Test
    void staffChatMessageReachesHoldersOfSee() {
        run("prefix mod &9[Mod]", "join alice admin StaffUtils.use StaffUtils.see", "join bob mod StaffUtils.use", "join carol default");
        // Only alice holds StaffUtils.see, so bob gets no copy of his own message; the trailing
        // space after "there" comes from how the message words are joined.
        assertEquals(asList("[alice] §b[Staff] §9[Mod] §7bob: §fhello there "), run("bob /sc hello there"));
        assertEquals(asList("[bob] §7Improper Usage: Try /sc help"), run("bob /staffchat"));
        assertEquals("[bob] §7/sc toggle - Toggles What chat you're speaking in", run("bob /sc help").get(0));
        assertEquals(asList("[carol] " + NO_PERMISSION), run("carol /sc hello"));
    }

    @Test
    void toggleRedirectsChatToStaffUntilToggledOff() {
        run("join alice default StaffUtils.use staffutils.toggle", "join bob default Staffchat.see", "join carol default StaffUtils.use");
        assertEquals(asList("[alice] §aStaff chat mode is now on."), run("alice /sc toggle"));
        // The double space is the empty prefix of the default group, for which no prefix was set.
        assertEquals(asList("[bob] §b[Staff]  §7alice: §fsecret plan"), run("alice secret plan"));
        assertEquals(asList("[alice] §cStaff chat mode is now off."), run("alice /sc toggle"));
        // Once toggled off, chat is broadcast as usual, in the order the players joined.
        assertEquals(asList("[alice] <alice> hi", "[bob] <alice> hi", "[carol] <alice> hi"), run("alice hi"));
        assertEquals(asList("[carol] " + NO_PERMISSION), run("carol /sc toggle"));
    }

    @Test
    void markedChatLineGoesToStaffOnlyFromHoldersOfUse() {
        run("join alice default StaffUtils.use", "join bob default Staffchat.see");
        assertEquals(asList("[bob] §b[Staff]  §7alice: §fhi staff"), run("alice #hi staff"));
        assertEquals(asList("[alice] <alice> hi all", "[bob] <alice> hi all"), run("alice hi all"));
        // bob lacks StaffUtils.use, so his marked line stays ordinary chat with the # kept.
        assertEquals(asList("[alice] <bob> #mine", "[bob] <bob> #mine"), run("bob #mine"));
    }

    @Test
    void shoutPlaysSoundAndMessageToEachHolderOfSee() {
        run("prefix mod &9[Mod]", "join alice mod StaffUtils.shout", "join bob default StaffUtils.see", "join carol default StaffUtils.see");
        String sound = "sound NOTE_PLING at (0.0, 64.0, 0.0) volume 1.0 pitch 2.0";
        String shout = "§c[Shout] §9[Mod] §7alice: §flisten up ";
        // Each holder of StaffUtils.see gets a sound line followed by the shout, in join order;
        // alice, who shouts, lacks see and gets neither.
        assertEquals(asList(sound, "[bob] " + shout, sound, "[carol] " + shout), run("alice /scshout listen up"));
        assertEquals(asList("[alice] §cInvalid Usage: try /scshout <message>"), run("alice /scshout"));
        assertEquals(asList("[bob] " + NO_PERMISSION), run("bob /scshout hi"));
    }

    @Test
    void staffUtilsShowsVersionHelpAndReloadsForHoldersOfReload() throws Exception {
        run("join alice default staffutils.reload", "join bob default");
        assertEquals(asList("[bob] §aThis server is currently running version BETA of StaffUtils"), run("bob /staffutils"));
        assertEquals(9, run("bob /staffutils help").size());
        editConfig("You do not have permission to do that.", "Not for you.");
        // The file now says "Not for you.", but the old text still answers until a reload.
        assertEquals(asList("[bob] " + NO_PERMISSION), run("bob /staffutils reload"));
        assertEquals(asList("[alice] §dStaffUtils §7has been §dRELOADED§7!"), run("alice /staffutils reload"));
        assertEquals(asList("[bob] §cNot for you."), run("bob /staffutils reload"));
    }

    @Test
    void chatClearPushesOldLinesOutAndNamesTheClearer() {
        run("prefix admin &c[Admin]", "join alice admin StaffUtils.chat StaffUtils.chat.clear", "join bob default StaffUtils.chat");
        assertEquals(asList("[bob] §cInvalid Usage: try /chat help"), run("bob /chat"));
        assertEquals(asList("[bob] §7/chat clear - clears chat!"), run("bob /chat help"));
        assertEquals(asList("[bob] " + NO_PERMISSION), run("bob /chat clear"));
        List<String> cleared = run("alice /chat clear");
        // 150 empty messages go to each of the two players, 300 lines in all, so the announcement
        // lines start at index 300.
        assertEquals(150, Collections.frequency(cleared, "[bob] "));
        assertEquals(asList("[alice] §7Chat has been cleared by §c[Admin] §7alice", "[bob] §7Chat has been cleared by §c[Admin] §7alice"), cleared.subList(300, cleared.size()));
    }

    @Test
    void staffJoinAndQuitMessagesFollowPermissionsAndFlag() throws Exception {
        run("prefix admin &c[Admin]");
        // bob holds no StaffUtils.join, so his own join keeps the default message.
        assertEquals(asList("[bob] §ebob joined the game"), run("join bob default staffutils.reload"));
        String join = "§c[Admin] §7alice §ajoined the server.";
        assertEquals(asList("[bob] " + join, "[alice] " + join), run("join alice admin StaffUtils.join StaffUtils.quit"));
        // Only bob sees this, because the server removes alice before broadcasting the quit
        // message.
        assertEquals(asList("[bob] §c[Admin] §7alice §cleft the server."), run("quit alice"));
        editConfig("showJoinandLeave: true", "showJoinandLeave: false");
        run("bob /staffutils reload");
        // With the flag off, even holders of StaffUtils.join and StaffUtils.quit get the default
        // messages.
        assertEquals(asList("[bob] §ealice joined the game", "[alice] §ealice joined the game"), run("join alice admin StaffUtils.join StaffUtils.quit"));
        assertEquals(asList("[bob] §ealice left the game"), run("quit alice"));
    }

    @Test
    void reportReachesHoldersOfSeeAndConfirms() {
        run("join alice default StaffUtils.see", "join bob default");
        // mallory is never online; the reported name is used as typed, and the reason keeps its
        // trailing space.
        assertEquals(asList("[alice] §c[Report] §7bob reported §cmallory §7for: §fgriefing my house ", "[bob] §aYour report has been sent to the online staff."), run("bob /report mallory griefing my house"));
        assertEquals(asList("[bob] §cInvalid Usage: try /report <player> <reason>"), run("bob /report mallory"));
    }
}
