/*
 * Checks start-up. The plug-in writes config.yml, messages.yml and keys.yml; it adds missing
 * message keys but keeps the user's own; it leaves keys.yml as written. It also enforces its
 * limits when it starts and saves key counts every 6000 ticks and on disable.
 */
package me.elvivel.treasures;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class StartTest extends ServerTest {
	@Test
	public void startWritesTheFilesAndAnswersTheCommand() throws Exception {
		start(null);
		for(String f : new String[] {"config.yml", "messages.yml", "keys.yml"}) assertTrue(f, new File("plugins/Treasures", f).exists());
		assertThat(read("config.yml"), containsString("HOVER_BLOCK"));
		assertThat(run("join Steve", "perm Steve treasures.help", "cmd Steve treasures"), containsString("[Steve] §9§l/treasures§a edit > "));
	}

	@Test
	public void messagesGainNewKeysAndKeysKeepTheirCounts() throws Exception {
		write("messages.yml", "no-permission: '&cNope'\n");
		write("keys.yml", "storgare:\n  x:\n    key: 4\n");
		start(config(reward("money", "5")));
		assertThat(read("messages.yml"), containsString("not-number"));
		assertThat(run("join Steve", "cmd Steve treasures"), containsString("[Steve] §cNope"));
		// keys.yml must come back byte for byte, so start does not rewrite it.
		assertEquals("storgare:\n  x:\n    key: 4\n", read("keys.yml"));
	}

	@Test
	public void liteLimitsAtStart() throws Exception {
		// Three openers are over the limit, so the list is emptied and the click on 0 opens
		// nothing.
		start(config(reward("money", "5")).replace("['0;64;0;world']", "['0;64;0;world', '1;64;0;world', '2;64;0;world']"));
		assertThat(read("config.yml"), containsString("treasure-blocks: []"));
		assertFalse(run("join Steve", "click Steve 0 64 0").contains("opens"));

		// A fifth treasure makes the plug-in disable itself, after which the command prints only
		// the server's own lines.
		String log = start(config(reward("money", "5")).replace("  fire:", "  more: {item: CHEST}\n  fire:"));
		assertThat(log, containsString("disabling Treasures"));
		assertEquals("Steve joined\npermission Steve treasures.help\ncommand Steve: treasures\n", run("join Steve", "perm Steve treasures.help", "cmd Steve treasures"));
	}

	@Test
	public void keysSavedEvery6000TicksAndOnDisable() throws Exception {
		start(config(reward("money", "5")));
		run("cmd console treasures keys Steve key add 2");
		// Adding keys does not save at once; the file changes only after the 6000-tick wait.
		assertThat(read("keys.yml"), not(containsString("key: 2")));
		run("wait 6000");
		assertThat(read("keys.yml"), containsString("key: 2"));
		run("cmd console treasures keys Steve key add 1");
		stop();
		assertThat(read("keys.yml"), containsString("key: 3"));
	}
}
