/*
 * Pairs a root directory string with an upload base URL string in public fields.
 */
package app.model;

public class PathPair {

    public String rootDir;
    public String uploadBaseUrl;

    public PathPair(String rootDir, String uploadBaseUrl) {
        this.rootDir = rootDir;
        this.uploadBaseUrl = uploadBaseUrl;
    }
}
