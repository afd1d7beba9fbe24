/*
 * Holds import tallies (pending, success, fail) and a list of per-file result maps, reachable
 * through a lazily created shared instance.
 */
package com.selnotra.albume.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImportResults {

    private static ImportResults instance;

    private int pendingCount;

    private int successCount;

    private int failCount;

    private List results;

    public ImportResults() {
        results = new ArrayList();
    }

    /**
     * Creates the shared instance on the first call. After reset, the next call builds a fresh one
     * with zeroed counts and an empty list.
     */
    public static ImportResults getInstance() {
        if (instance == null) {
            instance = new ImportResults();
        }
        return instance;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void addResult(Map result) {
        this.results.add(result);
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public List getResults() {
        return results;
    }

    public void clearResults() {
        results.clear();
    }

    public void reset() {
        // Only drops the shared reference. Callers already holding the old object keep its counts
        // and results.
        instance = null;
    }
}
