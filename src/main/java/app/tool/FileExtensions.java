package app.tool;

/**
 * File name parts.
 */
public class FileExtensions {

    /** The suffix with its dot ("a.b.png" gives ".png"), or "" for a name without one. */
    public static String getSuffix(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }
}
