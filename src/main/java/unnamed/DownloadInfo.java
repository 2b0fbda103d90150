/*
 * Describes one download by its URL, target path and package, with an id derived from the package
 * name. url and size are public and mutable; DownloadManager sets size when a download ends.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * What is downloaded: from where, to which file, for which package.
 */
public class DownloadInfo {
    private final String id;
    private final String path;
    private final String packageName;
    public long size;
    public String url;

    public DownloadInfo(String url, String path, String packageName) {
        this.url = url;
        this.path = path;
        this.packageName = packageName;
        // A null or empty package name falls back to the path's file name. Two downloads of the
        // same package therefore share one id.
        this.id = buildId(packageName == null || packageName.length() == 0 ? FileUtils.getFileName(path) : packageName);
    }

    /** The id of a download: the MD5 of its package name (or file name when it has none). */
    public static String buildId(String key) {
        try {
            // getBytes uses the platform's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            // Formats the 16-byte digest as 32 lowercase hex digits. The zero padding keeps that
            // length when the digest starts with zero bytes, which BigInteger would otherwise
            // drop.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on every Java platform, so this is not expected to be
            // reached. The exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getPackageName() {
        return packageName;
    }
}
