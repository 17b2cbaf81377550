/*
 * Finds the material packs already downloaded into the s/, f/ and bg/ folders. A pack is the
 * folder its zip was extracted into; a folder left empty by a failed or cancelled download is
 * deleted.
 */
package app.imageutil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CacheFileLister {
    /** The folders the last scan looked in. */
    public static final Set<File> scannedDirs = new LinkedHashSet<>();

    /** The names of the downloaded packs among the given folder entries. */
    public static List<String> cleanCacheDirs(List<File> files) {
        List<String> names = new ArrayList<>();
        for (File file : files) {
            if (file.getParentFile() != null) {
                scannedDirs.add(file.getParentFile());
            }
            if (!file.isDirectory()) {
                continue;
            }
            String[] content = file.list();
            if (content == null || content.length == 0) {
                file.delete();
            } else {
                names.add(file.getName());
            }
        }
        return names;
    }

    /** Scans the folders of the last scan again, after a download, and gives the packs now there. */
    public static List<String> listCachedFiles() {
        List<File> files = new ArrayList<>();
        for (File dir : scannedDirs) {
            File[] entries = dir.listFiles();
            if (entries != null) {
                for (File entry : entries) {
                    files.add(entry);
                }
            }
        }
        return cleanCacheDirs(files);
    }
}
