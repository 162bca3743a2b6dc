package compress;

/** Says which files the Compressor compresses; the others are handed back as they are. */
public interface CompressFilter {
    boolean apply(String path);
}
