/*
 * Holds the platform path separator, read once from system properties when the interface is first
 * used.
 */
package app.io;

public interface FileSystemConstants {

    String fileSeparator = initFileSeparator();

    static String initFileSeparator() {
        System.getProperty("file.encoding");
        return System.getProperty("file.separator");
    }
}
