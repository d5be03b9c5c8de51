/*
 * Drives the stub server's main loop with scripted standard input and checks what it prints. Lines
 * join a player with permissions, run a command as a player or the console, or send chat; run
 * resets the config and captures output, and play adds players a and b before each script.
 */
package com.pelnonex.staffchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.Test;

public class MainTest {
	static final String USAGE = "/sc [leave|help|info|discord|reload]\n";
	File config = new File("plugins/StaffChat/config.yml");

	String run(InputStream input) throws Exception {
		// Removing the config makes each run start from the bundled defaults.
		config.delete();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setIn(input);
		System.setOut(new PrintStream(output, true, "UTF-8"));
		try {
			Bukkit.main(null);
		} finally {
			System.setOut(out);
		}
		// Drops each section sign and the character after it, so "§7hi" becomes "hi".
		return output.toString("UTF-8").replaceAll("\u00a7.", "");
	}

	String play(String lines) throws Exception {
		// Player a holds two permissions and b none; the tests expect usage text for b's commands.
		return run(new ByteArrayInputStream(("join a staffchat.use.* staffchat.use.help\njoin b\n" + lines).getBytes()));
	}

	@Test
	public void enableAndDisable() throws Exception {
		assertEquals("(SC) is online\n(SC) your up to date. No further update required\n(SC) is closing. Good bye\n", play(""));
		assertTrue(new String(Files.readAllBytes(config.toPath())).contains("chat_prefix"));
	}

	@Test
	public void joinChatAndLeave() throws Exception {
		assertTrue(play("a /sc\na /sc\nb /sc\na hi\nb yo\na /sc leave\na hi\nb /sc leave\n").contains("[a] You joined the staff chat.\n[a][a] Your chat now goes to staff.\n"
				+ "[a] Your chat now goes to staff.\n[b] " + USAGE + "[a] [Staff] a \u00bb hi\n[a] <b> yo\n[b] <b> yo\n"
				+ "[a] You left the staff chat.\n[a] <a> hi\n[b] <a> hi\n[b] " + USAGE));
	}

	@Test
	public void helpInfoDiscordAndConsole() throws Exception {
		String out = play("a /sc help\nb /sc help\nb /sc info\nb /sc discord\nconsole /sc\n");
		assertTrue(out.contains("[a] Commands for staff chat\n") && out.contains("information)\n[b] " + USAGE));
		assertTrue(out.contains("invite\n[b] Get support: https://support.example/invite\n[console] You can't do this through CONSOLE\n"));
	}

	@Test
	public void reloadReadsEditedConfig() throws Exception {
		// Each read rewrites the config with an edited message; main reads input only after
		// onEnable, so reload sees the edit, not the saved defaults.
		String out = run(new ByteArrayInputStream("join a staffchat.use.reload\njoin b\nb /sc reload\na /sc reload\n".getBytes()) {
			public int read(byte[] bytes, int offset, int length) {
				try {
					Files.write(config.toPath(), "staffchat_reload: Edited\n".getBytes());
				} catch (Exception e) {
				}
				return super.read(bytes, offset, length);
			}
		});
		assertTrue(out.endsWith("[b] " + USAGE + "[a] Edited\n(SC) is closing. Good bye\n"));
	}
}
