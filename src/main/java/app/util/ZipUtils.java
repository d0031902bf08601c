/*
 * Extracts every entry of a zip archive into a target directory through two static methods that
 * follow the same steps. Each opens a ZipFile and walks its entries, rejecting any entry whose
 * canonical path leaves the target through isInsideDirectory, then creates folders or copies file
 * content in 1 MB chunks. unzipFile decodes entry names with the charset from
 * TxtUtils.detectFileEncoding on API 24 and above. extractZipEntries uses the default decoding and
 * returns the files it produced. Both close the ZipFile in a finally block and stop with an
 * IOException at the first entry outside the target.
 */
package app.util;

import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    /**
     * Entries extracted before a rejected entry stay on disk. Existing files are overwritten
     * because FileOutputStream truncates its target.
     */
    public static void unzipFile(File file, String outputDirectory) throws Exception {
        File unzipFolder = new File(outputDirectory);
        if (!unzipFolder.exists()) {
            unzipFolder.mkdirs();
        }
        ZipFile zipFile;
        // The ZipFile constructor that takes a Charset exists only from API 24, so older devices
        // decode entry names as UTF-8, the default of the one-argument constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // Android 7.0 及以上按检测到的文件编码打开压缩包
            zipFile = new ZipFile(file, Charset.forName(TxtUtils.detectFileEncoding(file.getPath(), true)));
        } else {
            zipFile = new ZipFile(file);
        }
        try {
        Enumeration enumeration = zipFile.entries();
        while (enumeration.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) enumeration.nextElement();
            InputStream inputStream = zipFile.getInputStream(entry);
            String outputFileName = outputDirectory + File.separator + entry.getName();
            File copyFile = new File(outputFileName);
            // Canonical paths resolve ".." segments and symlinks, so a name such as ../x is
            // refused before anything is written.
            if (!isInsideDirectory(unzipFolder, copyFile)) {
                inputStream.close();
                throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
            }
            if (entry.isDirectory()) {
                if (!copyFile.exists()) {
                    copyFile.mkdirs();
                }
            } else { // 写出文件内容
                // Parent folders are created here, so this does not rely on directory entries coming
                // before their files in the archive.
                copyFile.getParentFile().mkdirs();
                OutputStream outputStream = new FileOutputStream(copyFile);
                byte[] buffer = new byte[1024 * 1024];
                int realLength;
                while ((realLength = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, realLength);
                }
                inputStream.close();
                outputStream.close();
            }
        }
        } finally {
            zipFile.close();
        }
    }

    /**
     * Every entry is added to the returned list in archive order: a directory entry is created as a
     * folder, any other entry is written as a file with its content.
     */
    public static ArrayList<File> extractZipEntries(File file, String outputDirectory, String charsetName) throws IOException {
        ArrayList<File> list = new ArrayList<>();
        InputStream inputStream;
        OutputStream outputStream;
        File extractedFile;
        File directory = new File(outputDirectory);
        if (!directory.exists()) { //创建解压目标目录
            directory.mkdir();
        }
        // This constructor decodes entry names as UTF-8.
        ZipFile zipFile = new ZipFile(file);
        try {
        Enumeration enumeration = zipFile.entries();
        while (enumeration.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) enumeration.nextElement();
            inputStream = zipFile.getInputStream(entry);
            String outputPath = outputDirectory + File.separator + entry.getName();
            extractedFile = new File(outputPath);
            // The check uses the same path that is actually written.
            if (!isInsideDirectory(directory, extractedFile)) {
                inputStream.close();
                throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
            }
            // Directory entries write no content, so their stream is closed here before the loop
            // continues.
            if (entry.isDirectory()) { // 目录条目只创建目录
                extractedFile.mkdirs();
                inputStream.close();
                list.add(extractedFile);
                continue;
            }
            // The file is created only when absent; an existing one is truncated by the
            // FileOutputStream below.
            if (!extractedFile.exists()) { // 判断文件是否存在，不存在就创建该文件
                File fileParent = extractedFile.getParentFile();
                if (!fileParent.exists()) { // 如果父目录不存在，就创建父目录
                    fileParent.mkdirs();
                }
                extractedFile.createNewFile(); // 创建文件
            }
            // 用流将内容读出
            outputStream = new FileOutputStream(extractedFile);
            byte[] buffer = new byte[1024 * 1024];
            int realLength;
            while ((realLength = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, realLength);
            }
            inputStream.close();
            outputStream.close();
            list.add(extractedFile);
        }
        } finally {
            zipFile.close();
        }
        return list;
    }

    /**
     * Compares canonical paths. Appending the separator to the base keeps a sibling such as
     * /data/out2 from passing as inside /data/out, while the base path itself counts as inside.
     */
    private static boolean isInsideDirectory(File directory, File target) throws IOException {
        String base = directory.getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }
}
