package com.tr.misc;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.flow.CreateFlowActivity;
import com.tr.ui.flow.FlowDetailsActivity;
import com.tr.welrolor.obj.DynamicComment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void publishedDynamicIsKeptAndItsDetailTakesAndDeletesComments() throws Exception {
        Store store = Session.signIn();
        Activity host = Session.host();
        ENavigate.startCreateFlowActivity(host, "1");
        CreateFlowActivity create = Session.open(host);
        Screens.clickMenu(create, R.id.flow_create);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) Session.find(create.getWindow().getDecorView(), "分享新鲜事")).setText("今天签了新客户");
        Screens.clickMenu(create, R.id.flow_create);
        Session.waitForToast("发布成功");
        List<JsonObject> saved = store.filter("dynamic", "content", "今天签了新客户");
        assertEquals(1, saved.size());
        String id = saved.get(0).get("id").getAsString();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowDetailsActivity.class);
        intent.putExtra("Detailsid", Long.parseLong(id));
        FlowDetailsActivity detail = Robolectric.buildActivity(FlowDetailsActivity.class, intent).setup().get();
        Session.waitForText(detail, "今天签了新客户");
        detail.findViewById(R.id.homeFrgSendCommentIv).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.homeFrgCommentEt)).setText("恭喜");
        detail.findViewById(R.id.homeFrgSendCommentIv).performClick();
        Session.waitForToast("评论成功");
        assertEquals(1, store.find("dynamic", id).getAsJsonArray("comments").size());

        DynamicComment comment = new com.google.gson.Gson().fromJson(store.find("dynamic", id).getAsJsonArray("comments").get(0), DynamicComment.class);
        detail.delComment(comment);
        Session.waitForToast("删除成功");
        assertEquals(0, store.find("dynamic", id).getAsJsonArray("comments").size());

        // 赞 is kept with the dynamic: the detail opened again shows it, and cancelling it takes it away
        Session.find(detail.getWindow().getDecorView(), "赞(0)").performClick();
        Session.waitForText(detail, "已赞(1)");
        FlowDetailsActivity again = Robolectric.buildActivity(FlowDetailsActivity.class, intent).setup().get();
        Session.waitForText(again, "已赞(1)");
        Session.find(again.getWindow().getDecorView(), "已赞(1)").performClick();
        Session.waitForText(again, "赞(0)");
        FlowDetailsActivity third = Robolectric.buildActivity(FlowDetailsActivity.class, intent).setup().get();
        Session.waitForText(third, "今天签了新客户");
        assertTrue(Session.texts(third.getWindow().getDecorView()).contains("赞(0)"));
    }
}
