package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Files and folders under the app's own storage. Every path is a full path; the root is the app's
 * files folder. As a StringMatcher it tells whether a file exists at the path.
 */
public class FontFileStore implements StringMatcher {

    public Context context;

    public FontFileStore(Context context) {
        this.context = context;
    }

    public String getRootDir() {
        return context.getFilesDir().getAbsolutePath();
    }

    public String getRootDirPath() {
        return getRootDir();
    }

    public String getRootPath() {
        return getRootDir();
    }

    public String getBasePath() {
        return getRootDir();
    }

    public String getFontFolder() {
        return getBasePath() + "/fonts";
    }

    public boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public boolean exists(String path) {
        return fileExists(path);
    }

    public boolean isFileExist(String path) {
        return fileExists(path);
    }

    @Override
    public boolean matches(String path) {
        return fileExists(path);
    }

    public boolean directoryExists(String path) {
        return path != null && new File(path).isDirectory();
    }

    public boolean folderExists(String path) {
        return directoryExists(path);
    }

    public boolean isDirectoryExist(String path) {
        return directoryExists(path);
    }

    /**
     * True when the folder is there afterwards, made now or before.
     */
    public boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public boolean createFolder(String path) {
        return createDirectory(path);
    }

    public boolean makeDir(String path) {
        return createDirectory(path);
    }

    public boolean prepareFolder(String path) {
        return createDirectory(path);
    }

    /**
     * The folder's files, an empty list when it has none or doesn't exist.
     */
    public List<File> listFiles(String path) {
        File[] files = new File(path).listFiles();
        return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
    }

    /**
     * Copies source to destination, making the destination's folder; true on success.
     */
    public boolean copyFile(String source, String destination) {
        File target = new File(destination);
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Moves source to destination; true when it arrived.
     */
    public boolean moveFile(String source, String destination) {
        File from = new File(source);
        File target = new File(destination);
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        if (from.renameTo(target)) {
            return true;
        }
        if (copyFile(source, destination)) {
            from.delete();
            return true;
        }
        return false;
    }
}
