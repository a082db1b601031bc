/*
 * Subclasses AppBackupAgent with empty key-value backup and restore callbacks, so onBackup writes
 * nothing to its output and onRestore reads nothing from its input.
 */
package com.lorsaza.gphone.base.app.backup;

import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.os.ParcelFileDescriptor;

import unnamed.AppBackupAgent;

public final class blFullBackupAgent extends AppBackupAgent {
    @Override
    public final void onBackup(ParcelFileDescriptor parcelFileDescriptor, BackupDataOutput backupDataOutput, ParcelFileDescriptor parcelFileDescriptor2) {
    }

    @Override
    public final void onRestore(BackupDataInput backupDataInput, int i, ParcelFileDescriptor parcelFileDescriptor) {
    }
}
