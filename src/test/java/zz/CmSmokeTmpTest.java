package zz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.project.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CmSmokeTmpTest {
    private Activity host() { return Robolectric.buildActivity(Activity.class).setup().get(); }
    @Test public void topic() {
        Activity h = host(); ClassTopicInfoActivity.launch(h, 3L, 5L);
        ClassTopicInfoActivity a = Robolectric.buildActivity(ClassTopicInfoActivity.class, shadowOf(h).getNextStartedActivity()).setup().get();
        try { java.lang.reflect.Method m = ClassTopicInfoActivity.class.getDeclaredMethod("showReplyDialog", com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2.class); m.setAccessible(true); m.invoke(a, (Object) null); } catch (Exception e) { throw new RuntimeException(e); }
    }
    @Test public void vote() {
        Activity h = host(); ClassVoteInfoActivity.launch(h, 3L, 5L);
        ClassVoteInfoActivity a = Robolectric.buildActivity(ClassVoteInfoActivity.class, shadowOf(h).getNextStartedActivity()).setup().get();
        a.showCommentDialog(null);
    }
}
