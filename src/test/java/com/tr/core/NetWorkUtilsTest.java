/*
 * Drives NetWorkUtils through a POST (createDemand) and a GET (getDemandDetailData), each
 * reporting to a Listener. The Listener keeps either onReceive's object or onFile's failure text
 * and then sets done. The first test creates a demand, checks the numeric id and the stored owner,
 * and reads the detail back. The second points the server setting at a port with nothing
 * listening, checks that both calls report failure, and restores the setting.
 */
package com.tr.core;

import com.tr.Backend;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.demand.NewDemandDetailBean;
import com.utils.http.ServerAddress;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** NetWorkUtils over the xUtils stand-in (POST) and its own GET thread, answering MyReceiveDataListener. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * done is volatile and is written after event, object and failure. Once the waiting thread
     * reads done as true, those earlier writes are visible to it.
     */
    private static class Listener implements MyReceiveDataListener {
        volatile boolean done;
        int event;
        Object object;
        String failure;

        @Override
        public void onReceive(int event, String url, String param, Object object) {
            this.event = event;
            this.object = object;
            done = true;
        }

        @Override
        public void onFile(int event, Object object) {
            this.event = event;
            failure = String.valueOf(object);
            done = true;
        }

        /**
         * Returns itself so a wait can be chained straight into reading object, as in the detail
         * read.
         */
        Listener await() throws InterruptedException {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return done;
                }
            });
            return this;
        }
    }

    @Test
    public void createdDemandAnswersItsIdAndReadsBackInTheDetail() throws Exception {
        Answer.signIn();
        NetWorkUtils net = new NetWorkUtils(RuntimeEnvironment.getApplication());
        JSONObject demand = new JSONObject().put("title", "寻找天使投资").put("note", "三百万");
        Listener created = new Listener();
        net.createDemand(new JSONObject().put("demand", demand).put("updateDynamic", 0).toString(), created, 1107);
        created.await();
        assertEquals(null, created.failure);
        // The event code passed to createDemand comes back unchanged in the callback.
        assertEquals(1107, created.event);
        String id = (String) created.object;
        assertTrue("the screens parse the answer as the new id: " + id, id.matches("\\d+"));
        assertEquals("1", Backend.start().getStore().find("demand", id).get("ownerId").getAsString());

        Listener detail = new Listener();
        net.getDemandDetailData(id, "1", detail, 2);
        NewDemandDetailBean bean = (NewDemandDetailBean) detail.await().object;
        assertEquals(id, bean.id);
        assertEquals("寻找天使投资", bean.title);
        // Deletes the created demand so it does not stay in the store after the test.
        Backend.start().getStore().delete("demand", id);
    }

    @Test
    public void addressesAreReadFromTheSettingAndAnUnreachableServerReportsFailure() throws Exception {
        // Port 0 picks a free port. Closing the socket leaves a port where connections are
        // refused.
        ServerSocket socket = new ServerSocket(0);
        int closed = socket.getLocalPort();
        socket.close();
        // the addresses fixed when their classes load are read before the setting changes
        assertTrue(NetWorkUtils.BASE_UPLOAD_URL.startsWith(ServerAddress.root()));
        // The saved value is restored in the finally block even if a wait throws.
        String saved = System.getProperty(ServerAddress.PROPERTY);
        System.setProperty(ServerAddress.PROPERTY, "127.0.0.1:" + closed);
        Listener post = new Listener();
        Listener get = new Listener();
        try {
            // Both requests are sent before either wait, so they are in flight together. The
            // instance is created after the property change.
            NetWorkUtils net = new NetWorkUtils(RuntimeEnvironment.getApplication());
            net.createDemand("{\"demand\":{}}", post, 1107);
            net.getDemandDetailData("1", "1", get, 2);
            post.await();
            get.await();
        } finally {
            System.setProperty(ServerAddress.PROPERTY, saved);
        }
        assertEquals(1107, post.event);
        // A failed POST still reports its event code, carries some failure text and leaves object
        // null.
        assertTrue(post.failure != null && post.object == null);
        assertEquals("网络连接失败", get.failure);
    }
}
