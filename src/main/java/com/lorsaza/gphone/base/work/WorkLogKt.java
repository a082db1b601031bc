/*
 * Builds a text report of WorkManager jobs for a device report. dumpWorks fetches every job in any
 * state, prints details for unfinished ones and collects tags of finished ones. For each tag it
 * prints stored enqueue, start and finish times through dumpWorkTimes. filterTags and firstTagOr
 * choose the tag that names a job, skipping internal tags.
 */
package com.lorsaza.gphone.base.work;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkQuery;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArrayCollection;
import unnamed.BaseApplication;
import unnamed.BaseSettings;
import unnamed.DateFormatter;
import unnamed.DeviceReport;
import unnamed.EmptyListHolder;
import unnamed.Pair2;
import unnamed.TextHelper;

public final class WorkLogKt {
    /**
     * Drops tags longer than one character that start with ":", keeping input order. If more than
     * one tag is left, it also drops those starting with the package prefix. Example: {":ind:{}",
     * "com.lorsaza.gphone.X", "sync"} becomes {"sync"}. If every tag left has the prefix, the
     * result is empty. An empty input is returned as the same object.
     */
    public static Set<java.lang.String> filterTags(Set<java.lang.String> tags) {
        if (tags.isEmpty()) {
            return tags;
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (java.lang.String tag : tags) {
            if (tag.length() > 1 && tag.startsWith(":")) {
                // internal tag
            } else {
                linkedHashSet.add(tag);
            }
        }
        if (linkedHashSet.size() > 1) {
            for (java.lang.String tag : tags) {
                if (tag.startsWith("com.lorsaza.gphone")) linkedHashSet.remove(tag);
            }
        }
        return linkedHashSet;
    }

    /**
     * Both lookups run the suspend loaders to completion on the calling thread; a JSON parse error
     * escapes unchecked.
     */
    public static void dumpWorkTimes(StringBuilder sb, String name) {
        try {
            var enqueues = (JSONArray) BaseSettings.runSuspend(new LoadEnqueueTimes(name, null));
            var N = enqueues.length();
            for (int i = 0; i < N; ++i) {
                DeviceReport.appendValue(sb, TextHelper.concatInt("  enqueue #", i), DateFormatter.format(enqueues.getLong(i)));
            }
            var workTimes = (Pair2) BaseSettings.runSuspend(new LoadWorkTimes(name, null));
            var startTimes = (List) workTimes.first;
            var finishTimes = (List) workTimes.second;
            var N1 = startTimes.size();
            var N2 = finishTimes.size();
            // Start and finish lists are paired by index, and the longer one sets the run count. A
            // missing entry counts as 0 and prints "nil".
            var runs = Math.max(N1, N2);
            for (int i = 0; i < runs; ++i) {
                long startTime = i < N1 ? ((Number) startTimes.get(i)).longValue() : 0L;
                long finishTime = i < N2 ? ((Number) finishTimes.get(i)).longValue() : 0L;
                // A duration shows only when both ends are known. Example: start 1000 and finish
                // 1500 give ", 500ms"; start 1000 with no finish gives "-> nil" and no duration.
                var workDuration = (startTime != 0 && finishTime != 0) ? (finishTime - startTime) : -1L;
                DeviceReport.appendValues(sb, TextHelper.concatInt("  do work #", i), new Object[] {
                        (startTime != 0) ? DateFormatter.format(startTime) : "nil", " -> ",
                        (finishTime != 0) ? DateFormatter.format(finishTime) : "nil",
                        (workDuration >= 0) ? ", " : "",
                        (workDuration >= 0) ? workDuration : "",
                        (workDuration >= 0) ? "ms" : ""
                });
            }
        } catch (JSONException parseEx) {
            throw sneakyThrow(parseEx);
        }
    }

    /**
     * Returns the first tag left after filtering, in the set's iteration order, or the fallback
     * when none is left.
     */
    public static String firstTagOr(String or, Set<java.lang.String> tags) {
        var fTags = filterTags(tags);
        return fTags.isEmpty() ? or : fTags.iterator().next();
    }

    /**
     * Appends a "works" section: each unfinished job with its id, attempts, input, output,
     * progress and times, then the count of unfinished jobs, then finished tags that no pending
     * job shares.
     */
    public static final void dumpWorks(BaseApplication application, StringBuilder sb) {
        DeviceReport.appendSectionHeader(sb, "works");
        Set<String> pendingTags = new LinkedHashSet<>();
        Set<String> finishedTags = new LinkedHashSet<>();
        int notDone = 0;
        WorkManager manager = WorkInfoQuery.getManager(application);
        var values = WorkInfo.State.values();
        List<WorkInfo.State> states;
        // Wraps all known states in a list so the query matches jobs in any state.
        switch (values.length) {
            default:
                states = new ArrayList(new ArrayCollection(values, false));
                break;
            case 1:
                states = Collections.singletonList(values[0]);
                break;
            case 0:
                states = (List) EmptyListHolder.EMPTY;
                break;
        }
        WorkQuery build = WorkQuery.Builder.fromStates(states).build();

        List<WorkInfo> workInfos = null;
        try {
            // Waits at most 5 seconds. A timeout, any other failure, or an empty result leaves
            // only "work num 0" in the section.
            workInfos = manager.getWorkInfos(build).get(5, TimeUnit.SECONDS);
            if (workInfos.isEmpty()) workInfos = null;
        } catch (Exception featchEx) {
            // no work info
        }

        if (workInfos != null) {
            for (WorkInfo workInfo : workInfos) {
                Set tags = workInfo.getTags();
                // An empty first tag becomes null, so untagged jobs are counted but get no timing
                // lines and are not tracked as finished.
                java.lang.String tag = firstTagOr("", tags);
                boolean hasTag = tag.length() > 0;
                if (!hasTag) {
                    tag = null;
                }
                WorkInfo.State state = workInfo.getState();
                if (!state.isFinished()) {
                    notDone++;
                    DeviceReport.appendValue(sb, filterTags(tags).toString(), state);
                    DeviceReport.appendValue(sb, "  id", workInfo.getId());
                    int i = workInfo.getRunAttemptCount();
                    if (i > 0) {
                        DeviceReport.appendValue(sb, "  run attempt", Integer.valueOf(i));
                    }
                    // Input is kept in a tag prefixed with ":ind:"
                    JSONObject input = null;
                    try {
                        for (Object next : tags) {
                            java.lang.String tagText = (java.lang.String) next;
                            if (tagText.startsWith(":ind:")) {
                                // substring(5) removes the five-character ":ind:" prefix. Only the
                                // first such tag is parsed, and unparsable JSON is treated as no
                                // input.
                                input = new JSONObject(tagText.substring(5));
                                break;
                            }
                        }
                    } catch (Throwable parseEx) {
                        // unreadable input
                    }
                    if (input == null) {
                        input = new JSONObject();
                    }
                    if (input.length() > 0) {
                        DeviceReport.appendValue(sb, "  input", input);
                    }
                    Data data = workInfo.getOutputData();
                    if (!data.getKeyValueMap().isEmpty()) {
                        DeviceReport.appendValue(sb, "  output", data);
                    }
                    Data data2 = workInfo.getProgress();
                    if (!data2.getKeyValueMap().isEmpty()) {
                        DeviceReport.appendValue(sb, "  progress", data2);
                    }
                    if (tag != null) {
                        pendingTags.add(tag);
                        dumpWorkTimes(sb, tag);
                    }
                } else if (tag != null) {
                    finishedTags.add(tag);
                }
            }
        }
        DeviceReport.appendValue(sb, "work num", Integer.valueOf(notDone));
        // Removing tags that still have pending jobs stops a tag from being listed twice. The sets
        // also merge repeated runs under one tag.
        finishedTags.removeAll(pendingTags);
        if (!finishedTags.isEmpty()) {
            DeviceReport.appendValue(sb, "\ncompleted work num", Integer.valueOf(finishedTags.size()));
            for (String next2 : finishedTags) {
                DeviceReport.appendName(sb, next2);
                dumpWorkTimes(sb, next2);
            }
        }
    }

    /**
     * The type parameter is inferred as an unchecked type at the call site, so a checked exception
     * is thrown without being declared. The return type lets callers write "throw
     * sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
