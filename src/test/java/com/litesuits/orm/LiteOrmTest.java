package com.litesuits.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The app's beans stored and read back through the ORM, queried as DatabaseUtils queries them.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteOrmTest {

    @Test
    public void pptPagesAreStoredQueriedAndDeletedByUser() {
        LiteOrm db = LiteOrm.newSingleInstance(RuntimeEnvironment.getApplication(), "new_scho_db.db");
        db.save(new PPTRecord("u1", "http://host/a.ppt", 3));
        db.save(new PPTRecord("u1", "http://host/a.ppt", 7));
        db.save(new PPTRecord("u2", "http://host/a.ppt", 9));

        List<PPTRecord> found = db.query(QueryBuilder.create(PPTRecord.class)
                .whereEquals("_uid", "u1")
                .whereAppendAnd()
                .whereEquals("_url", "http://host/a.ppt")
                .appendOrderDescBy("_id"));

        assertEquals(2, found.size());
        assertEquals(7, found.get(0).getPage());

        db.delete(WhereBuilder.create(PPTRecord.class).andEquals("_uid", "u1"));

        List<PPTRecord> left = db.query(QueryBuilder.create(PPTRecord.class));
        assertEquals(1, left.size());
        assertEquals("u2", left.get(0).getUid());
    }

    @Test
    public void anAnswerKeepsItsChosenOptionsAndIsUpdatedInPlace() {
        LiteOrm db = LiteOrm.newSingleInstance(RuntimeEnvironment.getApplication(), "new_scho_db.db");
        ExamSubmitBean answer = new ExamSubmitBean(55L, 12);
        answer.setProbId(4L);
        answer.getUserAnswer().add(81L);
        db.save(answer);
        answer.getUserAnswer().add(82L);
        db.save(answer);

        List<ExamSubmitBean> stored = db.query(QueryBuilder.create(ExamSubmitBean.class).whereEquals("probId", 4L));

        assertEquals(1, stored.size());
        assertTrue(stored.get(0).getUserAnswer().contains(81L));
        assertTrue(stored.get(0).getUserAnswer().contains(82L));
    }
}
