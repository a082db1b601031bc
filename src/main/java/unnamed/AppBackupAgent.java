/*
 * Records backup and restore activity in the private preferences file "_bl_backup_agent" and
 * leaves the data itself to BackupAgentHelper. Each key-value backup and each finished restore
 * stores the current time and raises a counter through incrementCounter. Full backups store a time
 * on every call, but they raise their counter only on the first call after onCreate, which
 * fullBackupCount tracks.
 */
package unnamed;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FullBackupDataOutput;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class AppBackupAgent extends BackupAgentHelper {

	public static final class Placeholder {}

	static {
		new Placeholder();
	}

	public AppBackupAgent() {

	}

	@Override
	public final void onCreate() {
		super.onCreate();

		// fullBackupCount lives only on this agent instance, so resetting it here makes "lfbc"
		// count the first full backup of each agent lifetime rather than every call.
		fullBackupCount = 0;
	}

	@Override
	public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
						 ParcelFileDescriptor newState)
	{
		SharedPreferences pref = getSharedPreferences("_bl_backup_agent", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putLong("lb", System.currentTimeMillis());
		EditorApplier.apply(edit);
		incrementCounter("lbc");

		// An IOException from the helper fails the backup; the time and counter above are already
		// recorded by then.
		try {
			super.onBackup(oldState, data, newState);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public final void onFullBackup(FullBackupDataOutput data)
	{
		++fullBackupCount;
		SharedPreferences pref = getSharedPreferences("_bl_backup_agent", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putLong("lfb", System.currentTimeMillis());
		EditorApplier.apply(edit);

		// Example: three onFullBackup calls after one onCreate take fullBackupCount to 1, 2 and 3,
		// but "lfbc" goes up only once.
		if (1 == fullBackupCount) {
			incrementCounter("lfbc");
		}

		// Unlike onBackup, this drops an IOException from the helper, so the method returns
		// normally and the time recorded above stays.
		try {
			super.onFullBackup(data);
		} catch (IOException ignored) {
		}
	}

	@Override
	public final void onQuotaExceeded(long backupDataBytes, long quotaBytes) {
		super.onQuotaExceeded(backupDataBytes, quotaBytes);
	}

	@Override
	public void onRestore(BackupDataInput data, int appVersionCode,
						  ParcelFileDescriptor newState)
	{
		try {
			super.onRestore(data, appVersionCode, newState);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public final void onRestoreFile(ParcelFileDescriptor data, long size,
									File destination, int type, long mode,
									long mtime)
	{
		try {
			super.onRestoreFile(data, size, destination, type, mode, mtime);
		} catch (IOException ignored) {
		}
	}

	@Override
	public final void onRestoreFinished() {
		super.onRestoreFinished();

		SharedPreferences pref = getSharedPreferences("_bl_backup_agent", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putLong("lr", System.currentTimeMillis());
		EditorApplier.apply(edit);
		incrementCounter("lrc");
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reads, increments and writes back an int under key in the same preferences file; a missing
	 * key reads as 0, so the first call stores 1.
	 */
	public final void incrementCounter(String key) {
		SharedPreferences pref = getSharedPreferences("_bl_backup_agent", Context.MODE_PRIVATE);
		int count = pref.getInt(key, 0);
		SharedPreferences.Editor edit = pref.edit();
		++count;
		edit.putInt(key, count);
		EditorApplier.apply(edit);
	}

	public int fullBackupCount;
	public static final int ZERO = 0;
}
