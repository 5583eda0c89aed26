package com.tr.core;

import com.tr.App;
import com.tr.Backend;
import com.tr.backend.Store;
import com.tr.api.ReqBase;
import com.tr.api.UserReqUtil;
import com.tr.model.api.DataBox;
import com.tr.model.user.GTCompanyInfo;
import com.utils.http.EAPIConsts;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The old engine end to end: XxxReqUtil → ReqBase → stand-in → response factory → bindData on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void signInIsRefusedOrAcceptedAndTheSessionIdentifiesLaterRequests() throws Exception {
        Map<?, ?> refused = Answer.login("test", "wrong");
        assertEquals(Boolean.FALSE, refused.get("success"));
        assertEquals("用户名或密码错误", refused.get("msg"));
        assertFalse(refused.containsKey("sessionID"));

        Answer.signIn();
        Store store = Backend.start().getStore();
        assertEquals("1", store.sessionUser(App.getSessionID()));

        // the stand-in keys the privacy settings by the user it finds from the session header
        Answer update = new Answer();
        UserReqUtil.updateNewUserConfig(RuntimeEnvironment.getApplication(), update, null, 1, 2, 1, 2, 1);
        assertTrue(((DataBox) update.await()).mUpdateSuccess);
        assertEquals(1045, update.tag);
        assertEquals(1, store.find("userConfig", "1").get("whetherSearch").getAsInt());

        Answer read = new Answer();
        UserReqUtil.getCurrentUserConfig(RuntimeEnvironment.getApplication(), read, null);
        DataBox config = (DataBox) read.await();
        assertEquals(1, config.whetherSearch);
        assertEquals(2, config.whetherShare);
        // the stand-in is shared by every test: its default comes back
        store.find("userConfig", "1").addProperty("whetherSearch", 2);

        // signing out ends the session the header names
        String session = App.getSessionID();
        Answer out = new Answer();
        UserReqUtil.doLoginOut(RuntimeEnvironment.getApplication(), out, null, null);
        assertTrue(((DataBox) out.await()).mIsSuccess);
        assertNull(store.sessionUser(session));
        // the next tests find a live session again
        Answer.signIn();
    }

    @Test
    public void answerIsParsedByTheFactoryOfItsTypeOnTheMainThread() throws Exception {
        Answer.signIn();
        Answer found = new Answer();
        UserReqUtil.findBigDataByCustomerId(RuntimeEnvironment.getApplication(), found, 101, null);
        DataBox box = (DataBox) found.await();
        assertTrue(found.onMainThread);
        assertEquals("示例科技有限公司", ((GTCompanyInfo) box.parserObj).name);
        assertEquals(0, box.collect);

        // a refused call (unknown company) parses to null, as the screen expects
        Answer missing = new Answer();
        UserReqUtil.findBigDataByCustomerId(RuntimeEnvironment.getApplication(), missing, 999999, null);
        assertNull(missing.await());
        assertEquals(1064, missing.tag);
    }

    @Test
    public void unknownPathOrServerErrorGivesNull() throws Exception {
        Answer unknown = new Answer();
        ReqBase.doExecute(RuntimeEnvironment.getApplication(), unknown, 1058, EAPIConsts.getTMSUrl() + "no/such/path.json",
                "{}", null);
        assertNull(unknown.await());
        assertTrue(unknown.onMainThread);

        // the stand-in answers a body it cannot read with an HTTP error
        Answer broken = new Answer();
        ReqBase.doExecute(RuntimeEnvironment.getApplication(), broken, 1058,
                EAPIConsts.getTMSUrl() + "user/config/getUserConfig.json", "{\"unclosed\":", null);
        assertNull(broken.await());
    }
}
