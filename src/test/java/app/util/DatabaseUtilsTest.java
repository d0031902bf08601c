/*
 * Runs DatabaseUtils queries on a LiteOrm database opened on Robolectric's application before each
 * test. Page records for presentations are looked up by user and URL. Exam answer caches are saved
 * together with their submit bean, then listed and deleted by the id given to UserExamCacheBean.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.litesuits.orm.LiteOrm;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.UserExamCacheBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilsTest {

    @Before
    public void openDatabase() {
        // Sets the static field DatabaseUtils works through before any test body runs.
        DatabaseUtils.liteOrm = LiteOrm.newSingleInstance(RuntimeEnvironment.getApplication(), "new_scho_db.db");
    }

    @Test
    public void savedPptPageIsFoundByUserAndUrl() {
        DatabaseUtils.getDatabase().save(new PPTRecord("u1", "http://host/a.ppt", 3));
        DatabaseUtils.getDatabase().save(new PPTRecord("u1", "http://host/a.ppt", 7));
        DatabaseUtils.getDatabase().save(new PPTRecord("u2", "http://host/a.ppt", 9));

        // u1 has two saves for the same URL, pages 3 and 7; the lookup must return 7 and never
        // match u2's page 9.
        PPTRecord found = DatabaseUtils.findPptRecord("u1", "http://host/a.ppt");

        assertNotNull(found);
        assertEquals(7, found.getPage());
        assertNull(DatabaseUtils.findPptRecord("u1", "http://host/b.ppt"));
    }

    @Test
    public void examAnswersAreCachedWithTheirSubmitBeanAndDeletedTogether() {
        ExamSubmitBean answer = new ExamSubmitBean(55L, 12);
        answer.setProbId(4L);
        answer.getUserAnswer().add(81L);
        UserExamCacheBean cache = new UserExamCacheBean(900L);
        cache.setExamSubmitBean(answer);
        cache.setOrderNo(4);
        // The cascade save also stores the attached ExamSubmitBean, as the later read of probId
        // and the answer list shows.
        DatabaseUtils.getDatabase().cascade().save(cache);
        cache.setCostTime(30);
        // A second save of the same object, now with cost time 30; the list below holds one entry,
        // not two, and it carries 30.
        DatabaseUtils.getDatabase().cascade().save(cache);

        List<UserExamCacheBean> cached = DatabaseUtils.listUserExamCache(900L);

        assertEquals(1, cached.size());
        assertEquals(30, cached.get(0).getCostTime());
        assertEquals(4L, cached.get(0).getExamSubmitBean().getProbId());
        assertTrue(cached.get(0).getExamSubmitBean().getUserAnswer().contains(81L));

        // Afterwards the list for 900 comes back empty, not null.
        DatabaseUtils.deleteUserExamCache(900L);

        assertTrue(DatabaseUtils.listUserExamCache(900L).isEmpty());
    }
}
