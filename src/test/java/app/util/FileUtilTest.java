/*
 * Tests FileUtil's static file helpers after a FileUtil has been constructed with Robolectric's
 * application. The cases are a recursive delete, existence checks on an empty or null path, the
 * app folders it creates under its root, and turning a file Uri back into a path.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() {
        // The instance is not kept; the tests rely only on what constructing it with the
        // application does.
        new FileUtil(RuntimeEnvironment.getApplication());
    }

    private File write(File file) throws Exception {
        // Creates missing parent folders first, so nested paths such as a/b/c.txt can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    @Test
    public void deleteFileRemovesAFolderWithEverythingInIt() throws Exception {
        File dir = temp.newFolder("unpack");
        write(new File(dir, "a/b/c.txt"));
        write(new File(dir, "d.txt"));

        assertTrue(FileUtil.fileExists(dir.getPath()));
        // The folder holds a file two levels down and one at its top; deleteFile must clear them
        // all to return true.
        assertTrue(FileUtil.deleteFile(dir.getPath()));
        assertFalse(dir.exists());
        // Nothing left to delete, or no path at all, is reported as not deleted.
        assertFalse(FileUtil.deleteFile(dir.getPath()));
        assertFalse(FileUtil.deleteFile(""));
        assertFalse(FileUtil.fileExists(null));
        FileUtil.deleteFileQuietly(null);
    }

    @Test
    public void appFoldersAreMadeUnderTheRootAndCacheIsTheOfflineRoot() {
        File tempDir = new File(FileUtil.getTempPath());

        assertTrue(tempDir.isDirectory());
        // getTempPath gives an existing folder directly under getAppRootPath.
        assertEquals(FileUtil.getAppRootPath(), tempDir.getParent());
        assertEquals(FileUtil.getCacheDir(), FileUtil.getStorageRoot());
        assertTrue(new File(FileUtil.createPractiseCacheDir(RuntimeEnvironment.getApplication())).isDirectory());
    }

    @Test
    public void fileUriGivesItsOwnPath() throws Exception {
        File file = write(new File(temp.getRoot(), "doc.pdf"));

        assertEquals(file.getPath(), FileUtil.getPathCompat(RuntimeEnvironment.getApplication(), Uri.fromFile(file)));
        // A null Uri yields null rather than an exception.
        assertEquals(null, FileUtil.getPathCompat(RuntimeEnvironment.getApplication(), null));
    }
}
