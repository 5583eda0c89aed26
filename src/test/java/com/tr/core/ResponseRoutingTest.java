package com.tr.core;

import com.tr.api.JTApiRespFactory;
import com.tr.model.api.DataBox;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** How JTApiRespFactory routes a body by request type before any module factory sees it. */
@RunWith(RobolectricTestRunner.class)
public class ResponseRoutingTest {

    @Test
    public void envelopeRulesDecideWhatTheModuleFactoryGets() {
        // the verification-code type reads the code on success and the server's message on failure
        DataBox sent = (DataBox) JTApiRespFactory.createMsgObject(1003,
                "{\"notification\":{\"notifCode\":\"0\"},\"responseData\":{\"mobileCode\":\"4321\"}}");
        assertTrue(sent.mIsSuccess);
        assertEquals("4321", sent.mVerifyCode);
        DataBox refused = (DataBox) JTApiRespFactory.createMsgObject(1003,
                "{\"notification\":{\"notifCode\":\"-1\",\"notifInfo\":\"手机号已注册\"}}");
        assertFalse(refused.mIsSuccess);
        assertEquals("手机号已注册", refused.mVerifyCode);

        // without responseData a top-level success:true (boolean or text) hands the whole body on
        Map<?, ?> login = (Map<?, ?>) JTApiRespFactory.createMsgObject(1001,
                "{\"success\":\"true\",\"sessionID\":\"s1\",\"userId\":\"7\"}");
        assertEquals("7", login.get("userID"));
        assertNull(JTApiRespFactory.createMsgObject(1001, "{\"success\":false}"));

        assertEquals(Boolean.TRUE, JTApiRespFactory.createMsgObject(5811, "{\"result\":true}"));
        assertNull(JTApiRespFactory.createMsgObject(5811, "{\"notification\":{\"notifCode\":\"0\"}}"));
        // the bounds of the module ranges belong to no module
        assertNull(JTApiRespFactory.createMsgObject(3099, "{\"responseData\":{\"success\":true}}"));
        assertNull(JTApiRespFactory.createMsgObject(1058, "<html>502 Bad Gateway</html>"));
    }
}
