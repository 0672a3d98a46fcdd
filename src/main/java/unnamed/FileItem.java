package unnamed;

/**
 * One row of the Files list, built from a download record. path is the saved file's absolute path,
 * or null when the record's file name cannot be resolved.
 */
public final class FileItem {
    public String name;
    public String size;
    public String path;
}
