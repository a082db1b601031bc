/*
 * Builds the manifest's backup agent under a plain Application, runs two full backups and one
 * finished restore on the same instance, and reads the agent's own private preferences file to
 * check the recorded counts and times.
 */
package com.lorsaza.gphone.base.app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.backup.FullBackupDataOutput;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The manifest's backup agent records the time and count of backups and restores. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackupAgentTest {
	@Test
	public void backupAndRestoreAreRecorded() {
		blFullBackupAgent agent = Robolectric.buildBackupAgent(blFullBackupAgent.class).create().get();
		long before = System.currentTimeMillis();
		// A quota of Long.MAX_VALUE keeps the output from limiting the backup; the second call on
		// the same instance leaves the count at 1.
		agent.onFullBackup(new FullBackupDataOutput(Long.MAX_VALUE));
		agent.onFullBackup(new FullBackupDataOutput(Long.MAX_VALUE));
		agent.onRestoreFinished();
		SharedPreferences pref = agent.getSharedPreferences("_bl_backup_agent", Context.MODE_PRIVATE);
		// one count per agent instance however often it backs up
		assertEquals(1, pref.getInt("lfbc", 0));
		// Each recorded time is compared with the clock read before the calls, so it must be a
		// time from this run.
		assertTrue(pref.getLong("lfb", 0) >= before);
		assertEquals(1, pref.getInt("lrc", 0));
		assertTrue(pref.getLong("lr", 0) >= before);
		// A second agent instance writes to the same preferences file, so the count read through
		// the first agent's preferences moves from 1 to 2.
		Robolectric.buildBackupAgent(blFullBackupAgent.class).create().get().onFullBackup(new FullBackupDataOutput(Long.MAX_VALUE));
		assertEquals(2, pref.getInt("lfbc", 0));
	}
}
