/*
 * Checks TxtUtils.detectFileEncoding on temporary files and the charset name it returns. With true
 * it judges a zip's entry names, and with false a text file's bytes. It uses plain JUnit with no
 * Robolectric runner.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class TxtUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String zipWithName(String name, Charset charset) throws Exception {
        File zip = temp.newFile();
        // A ZipOutputStream given a charset writes its entry names in it, so the same name can be
        // stored as GBK or as UTF-8 bytes.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip), charset)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        return zip.getPath();
    }

    @Test
    public void zipEntryNamesMadeOnChineseWindowsReadAsGbk() throws Exception {
        assertEquals("GBK", TxtUtils.detectFileEncoding(zipWithName("练习/题目.json", Charset.forName("GBK")), true));
        assertEquals("UTF-8", TxtUtils.detectFileEncoding(zipWithName("练习/题目.json", StandardCharsets.UTF_8), true));
        // An ASCII-only name has the same bytes in both charsets, so it reads as UTF-8 even when
        // written as GBK.
        assertEquals("UTF-8", TxtUtils.detectFileEncoding(zipWithName("practice/a.json", Charset.forName("GBK")), true));
    }

    @Test
    public void textThatIsNotUtf8IsGbk() throws Exception {
        File text = temp.newFile();
        try (FileOutputStream out = new FileOutputStream(text)) {
            // The GBK bytes of these two characters do not form valid UTF-8.
            out.write("中文".getBytes("GBK"));
        }
        assertEquals("GBK", TxtUtils.detectFileEncoding(text.getPath(), false));
        // A missing file cannot be read; it is taken as UTF-8.
        assertEquals("UTF-8", TxtUtils.detectFileEncoding(new File(temp.getRoot(), "none").getPath(), false));
    }
}
