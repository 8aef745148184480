package unnamed;

/**
 * What a FileTracker keeps about one download to resume it.
 */
public class ResumeInfo {
}
