package com.tr.people;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.tr.R;
import com.tr.ui.home.CheckPhoneDailog;
import com.tr.ui.home.ChooseGTUserDailog;
import com.tr.welrolor.upgrade.bean.response.CheckUserResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The phone-check dialogs: typing filters the person's numbers, and the picked one is handed back. */
@RunWith(RobolectricTestRunner.class)
public class CheckPersonDialogsTest {

    private final String[] answer = new String[1];

    @Test
    public void aFilteredNumberIsPickedAndConfirmed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CheckPhoneDailog check = new CheckPhoneDailog(host, new ArrayList<String>(Arrays.asList("13800000002", "13900000003")));
        check.setOnClickCallBack(new CheckPhoneDailog.OnClickCallBack() {
            @Override
            public void onCancleClicked(String name) {
            }

            @Override
            public void onOkClicked(String s) {
                answer[0] = s;
            }
        });
        check.show();
        ((EditText) check.findViewById(R.id.contentEt)).setText("139");
        ListView found = (ListView) check.findViewById(R.id.result_lv);
        assertEquals(Arrays.asList("13900000003"), Session.rows(found));
        found.performItemClick(null, 0, 0);
        check.findViewById(R.id.okTv).performClick();
        assertEquals("13900000003", answer[0]);
    }

    @Test
    public void theChosenUserIsHandedBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CheckUserResponse> users = new ArrayList<CheckUserResponse>();
        for (String name : new String[]{"张三", "李四"}) {
            CheckUserResponse user = new CheckUserResponse();
            user.setName(name);
            user.setMobile("13800000000");
            users.add(user);
        }
        ChooseGTUserDailog choose = new ChooseGTUserDailog(host, users);
        choose.setOnClickCallBack(new ChooseGTUserDailog.OnClickCallBack() {
            @Override
            public void onCancleClicked(CheckUserResponse user) {
            }

            @Override
            public void onOkClicked(CheckUserResponse user) {
                answer[0] = user.getName();
            }
        });
        choose.show();
        ((ListView) choose.findViewById(R.id.choose_lv)).performItemClick(null, 1, 0);
        choose.findViewById(R.id.okTv).performClick();
        assertEquals("李四", answer[0]);
    }
}
