package unnamed;

import androidx.work.impl.Processor;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkTagDao;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Adds the tags of the work spec whose id is tag to outIds, then returns that work spec.
 */
public final class GetTagWorkTask implements Callable {
	public final Processor processor;
	public final ArrayList outIds;
	public final String tag;

	public GetTagWorkTask(Processor processor2, ArrayList outIds2, String tag2) {
		processor = processor2;
		outIds = outIds2;
		tag = tag2;
	}

	@Override
	public final Object call() {
		// The processor keeps its database private; it is the one WorkManager holds.
		WorkDatabase workDatabase = WorkManagerImpl.getInstance().getWorkDatabase();
		WorkTagDao workTagDao = workDatabase.workTagDao();

		java.util.List workSpecIds = workTagDao.getTagsForWorkSpecId(tag);
		// Callers read outIds after call() returns.
		outIds.addAll(workSpecIds);
		return workDatabase.workSpecDao().getWorkSpec(tag);
	}
}
