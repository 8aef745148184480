package unnamed;

/**
 * Keeps the progress of downloads so that an interrupted one can be resumed.
 */
public interface FileTracker {
    void onProgress(int taskId, long current, long total);

    void onComplete(ResumeInfo resumeInfo);

    ResumeInfo getTask(int taskId);

    void remove(int taskId);
}
