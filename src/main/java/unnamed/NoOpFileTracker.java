/*
 * FileTracker that ignores progress, completion and removal, and whose getTask always returns
 * null.
 */
package unnamed;

public class NoOpFileTracker implements FileTracker {
    @Override
    public void onProgress(int taskId, long current, long total) {}
    @Override
    public void onComplete(ResumeInfo resumeInfo) {}
    @Override
    public ResumeInfo getTask(int taskId) { return null; }
    @Override
    public void remove(int taskId) {}
}
