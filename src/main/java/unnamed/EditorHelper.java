package unnamed;

/**
 * The editor's helper slot (EditorFragment.editorHelper); the editor holds one but calls nothing
 * on it.
 */
public class EditorHelper {
}
