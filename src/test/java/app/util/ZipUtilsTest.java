/*
 * Checks that ZipUtils.extractZipEntries unpacks an archive whose directory entry comes before the
 * file inside it. The test expects both entries to be reported, the directory to be created and
 * the file to keep its bytes.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void aFolderEntryBeforeItsFilesUnpacksAsAFolderHoldingThem() throws Exception {
        File zip = temp.newFile("pages.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The trailing slash marks a directory entry, and no data is written for it.
            out.putNextEntry(new ZipEntry("pages/"));
            out.putNextEntry(new ZipEntry("pages/1.jpg"));
            out.write("page one".getBytes(StandardCharsets.UTF_8));
        }
        File target = temp.newFolder("out");

        // Two entries go in and two are reported, so the directory entry counts as well as the
        // file.
        assertEquals(2, ZipUtils.extractZipEntries(zip, target.getPath(), "").size());
        // The directory must exist as a directory, not as an empty file named after the entry.
        assertTrue(new File(target, "pages").isDirectory());
        assertEquals("page one", new String(Files.readAllBytes(new File(target, "pages/1.jpg").toPath()), StandardCharsets.UTF_8));
    }
}
