/*
 * Holds public static fields, so every screen shares one copy for the life of the process;
 * modeIndex, indexA and indexB start at -1, maxScale at 100, maxAngle at 360 and angleStep at 15.
 */
package unnamed;

/**
 * Static values shared between screens.
 */
public class EditState {
    public static int modeIndex = -1;
    public static String label = "";
    public static boolean flagEnabled = false;

    public static int indexA = -1;
    public static int indexB = -1;

    public static float offsetX;
    public static float offsetY;
    public static float maxScale = 100.0F;
    public static float rotationAngle;
    public static float lineSpacing;
    public static float maxAngle = 360.0F;
    public static float angleStep = 15.0F;

    public static String text = "";
}
