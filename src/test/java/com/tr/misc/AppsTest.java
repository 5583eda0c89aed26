package com.tr.misc;

import android.content.Intent;

import com.tr.Backend;
import com.tr.R;
import com.tr.ui.adhibition.AllAdhibitionAcitivity;
import com.tr.ui.demand.FindDemandActivity;
import com.tr.ui.knowledge.KnowledgeSquareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void appEntriesOpenTheKnowledgeSquareAndTheDemandFinder() throws Exception {
        Session.signIn();
        AllAdhibitionAcitivity apps = Robolectric.buildActivity(AllAdhibitionAcitivity.class).setup().get();

        apps.findViewById(R.id.tv_knowledge).performClick();
        Intent knowledge = shadowOf(apps).getNextStartedActivity();
        assertEquals(KnowledgeSquareActivity.class.getName(), knowledge.getComponent().getClassName());
        KnowledgeSquareActivity square = Robolectric.buildActivity(KnowledgeSquareActivity.class, knowledge).setup().get();
        Session.waitForText(square, "如何做好客户拜访");

        apps.findViewById(R.id.tv_demand).performClick();
        Intent demand = shadowOf(apps).getNextStartedActivity();
        assertEquals(FindDemandActivity.class.getName(), demand.getComponent().getClassName());
        FindDemandActivity finder = Robolectric.buildActivity(FindDemandActivity.class, demand).setup().get();
        Session.waitForText(finder, "寻找软件外包团队");
    }
}
