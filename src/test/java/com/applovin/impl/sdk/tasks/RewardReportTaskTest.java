/*
 * Runs a z_2 subclass whose overridden hooks record which of them are called and capture the JSON
 * passed to a(json, callback). The tests then check the body built from the c value that b()
 * returns and which hook follows. Every run that reports ends with exactly one call,
 * a(ab.NO_SERVER).
 */
package com.applovin.impl.sdk.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.applovin.impl.sdk.b.c;
import com.applovin.impl.sdk.network.b_2;
import com.applovin.impl.sdk.o_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardReportTaskTest {

    /** Records what z_2 hands to its base and its own hooks. */
    static class Task extends z_2 {
        final c reward;
        final List<String> calls = new ArrayList<>();
        JSONObject body;

        Task(c reward) {
            super("RewardReport", new o_2());
            this.reward = reward;
        }

        @Override public c b() { return reward; }
        @Override public void c() { calls.add("c"); }
        @Override public void b(JSONObject json) { calls.add("b"); }
        @Override public void a(int code) { calls.add("a" + code); }

        @Override
        public void a(JSONObject json, b_2.d_2<JSONObject> callback) {
            body = json;
            // Calling super keeps the base send path going after the capture, and that path is
            // what ends in the a hook.
            super.a(json, callback);
        }
    }

    @Test
    public void reportsTheRewardAndRoutesTheErrorToA() throws Exception {
        Task withMap = new Task(new c("accepted", Collections.singletonMap("k", "v")));
        withMap.run();
        assertEquals("accepted", withMap.body.getString("result"));
        assertEquals("v", withMap.body.getJSONObject("params").getString("k"));
        assertEquals(Collections.singletonList("a" + ab.NO_SERVER), withMap.calls);

        Task noMap = new Task(new c("rejected", null));
        noMap.run();
        assertEquals("rejected", noMap.body.getString("result"));
        // With a null map the body gets no params key at all, not an empty object.
        assertFalse(noMap.body.has("params"));
        assertEquals(Collections.singletonList("a" + ab.NO_SERVER), noMap.calls);
    }

    @Test
    public void withoutRewardGoesStraightToC() {
        Task task = new Task(null);
        task.run();
        // A null from b() skips building and sending, so no body is captured and only c runs.
        assertNull(task.body);
        assertEquals(Collections.singletonList("c"), task.calls);
    }

    @Test
    public void hReadsTheSetting() {
        // h() returns the int held in the setting bM.a.
        assertEquals(com.applovin.impl.sdk.c.b_2.bM.a.intValue(), new Task(null).h());
    }
}
