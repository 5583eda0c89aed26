package com.tr.org;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.communities.home.CommunityDetailsActivity;
import com.tr.ui.communities.home.JoinCommunityActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.tr.org.TongRenTest.json;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private static CommunityDetailsActivity openDetails(long communityId) {
        android.app.Activity host = Robolectric.buildActivity(JoinCommunityActivity.class, new Intent()).get();
        ENavigate.startCommunityDetailsActivity(host, communityId, false);
        return Robolectric.buildActivity(CommunityDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void outsiderAsksToJoinACommunityThatNeedsApproval() throws Exception {
        Store store = Session.signIn();
        store.create("community", json("{id:7101,communityName:'跑步爱好者',communityNo:'run01',ownerId:9,imGroupId:7101}"));
        store.create("communitySet", json("{communityId:7101,applayType:0}"));
        store.create("communityMember", json("{communityId:7101,userId:9,type:1}"));
        final CommunityDetailsActivity details = openDetails(7101);
        Session.waitForText(details.getWindow().getDecorView(), "跑步爱好者");
        TextView button = (TextView) details.findViewById(R.id.com_detail_btn_tv);
        Session.waitForText(details.getWindow().getDecorView(), "申请加入");
        button.performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(JoinCommunityActivity.class.getName(), next.getComponent().getClassName());

        final JoinCommunityActivity join = Robolectric.buildActivity(JoinCommunityActivity.class, next).setup().get();
        shadowOf(join).clickMenuItem(1);
        assertEquals("请填写申请理由", ShadowToast.getTextOfLatestToast());
        ((EditText) Session.find(join, "申请理由")).setText("每周都跑步");
        shadowOf(join).clickMenuItem(1);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return join.isFinishing();
            }
        });
        assertEquals(1, store.filter("communityApply", "communityId", "7101").size());
    }

    @Test
    public void outsiderJoinsAnOpenCommunityAtOnce() throws Exception {
        Store store = Session.signIn();
        store.create("community", json("{id:7201,communityName:'读书角',communityNo:'book01',ownerId:9,imGroupId:7201}"));
        store.create("communitySet", json("{communityId:7201,applayType:1}"));
        store.create("communityMember", json("{communityId:7201,userId:9,type:1}"));
        final CommunityDetailsActivity details = openDetails(7201);
        Session.waitForText(details.getWindow().getDecorView(), "加入社群");
        details.findViewById(R.id.com_detail_btn_tv).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return details.isFinishing();
            }
        });
        assertEquals("加入社群成功", ShadowToast.getTextOfLatestToast());
        assertEquals(7201L, shadowOf(details).getNextStartedActivity().getLongExtra("communityId", 0));
        assertEquals(2, store.filter("communityMember", "communityId", "7201").size());
    }
}
