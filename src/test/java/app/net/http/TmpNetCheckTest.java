package app.net.http;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import okhttp3.mockwebserver.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpNetCheckTest {
    final List<String> ev = new ArrayList<>();
    void await() throws Exception {
        for (int i = 0; i < 250 && !ev.contains("finish"); i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        assertTrue(ev.toString(), ev.contains("finish"));
    }
    ResponseCallback cb() {
        return new ResponseCallback() {
            public void onStart() { ev.add("start"); }
            public void onResponse(String r) { ev.add("resp " + r); }
            public void onFailure(int c, String e) { ev.add("fail " + c + " " + e); }
            public void onProgress(long t, long c) { ev.add("prog " + t + "/" + c); }
            public void onFinish() { ev.add("finish"); }
        };
    }
    @Test
    public void all() throws Exception {
        MockWebServer s = new MockWebServer();
        s.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        s.enqueue(new MockResponse().setBody("hello"));
        s.enqueue(new MockResponse().setResponseCode(404).setBody("nf"));
        s.enqueue(new MockResponse().setBody("FILEDATA"));
        HttpManager m = new HttpManager();
        ResponseData p = new ResponseData(); p.putString("a", "x y"); p.putInt("n", 3); p.getHeaders().put("X-T", "1");
        m.get(s.url("/g").toString(), p, false, cb()); await();
        RecordedRequest r = s.takeRequest();
        assertEquals("/g?a=x+y&n=3", r.getPath()); assertEquals("1", r.getHeader("X-T"));
        assertEquals("[start, resp hello, finish]", ev.toString()); assertEquals(200, p.getStatusCode());
        ev.clear();
        ResponseData q = new ResponseData(); q.setBody("{\"k\":1}");
        m.post(s.url("/p").toString(), q, false, cb()); await();
        r = s.takeRequest(); assertEquals("{\"k\":1}", r.getBody().readUtf8()); assertTrue(r.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("[start, fail 404 nf, finish]", ev.toString());
        ev.clear();
        File f = new File(Files.createTempDirectory("dl").toFile(), "sub/x.bin");
        m.prepare(f.getPath(), s.url("/f").toString(), cb());
        DownloadController dc = m.createController(f.getPath(), s.url("/f").toString()); await();
        assertTrue(dc.isStarted()); assertEquals("FILEDATA", new String(Files.readAllBytes(f.toPath())));
        assertTrue(ev.toString(), ev.contains("prog 8/8"));
        s.shutdown();
    }
}
