package unnamed;

import androidx.work.impl.Processor;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkTagDao;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Adds the work spec ids tagged with tag to outIds, then returns a second database lookup for the
 * same tag.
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
		WorkDatabase workDatabase = processor.齂;
		WorkTagDao workTagDao = workDatabase.workTagDao();

		ArrayList workSpecIds = workTagDao.囍(tag);
		// Callers read outIds after call() returns.
		outIds.addAll(workSpecIds);
		return workDatabase.蠬().ఢ(tag);
	}
}
