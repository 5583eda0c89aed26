package com.tr.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.frg.HomePageFrag;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.model.PeopleDetails;
import com.utils.common.HomePageUtils;
import com.utils.http.IBindData;

/**
 * 个人/人脉主页: hosts HomePageFrag for the person in "id" (a user id, or a contact id for type 2).
 * "type" (1 user, 2 contact) may also come as "fromActivitytype"; "isOnline"/"online" says whether
 * the id is a user of the platform. The more button opens the menu built by HomePageUtils from the
 * loaded details. A deleted contact or a removed friend is reported back to the list that opened the
 * page, which reloads on "IsChange" (contacts, search) or "isChange" (friends).
 */
public class HomePageActivity extends JBaseFragmentActivity implements HomePageFrag.OnDetailsLoadedListener, IBindData {

    public HomePageFrag homePageFrag;
    private final HomePageUtils homePageUtils = new HomePageUtils();
    private String userId;
    private int type;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBarAndMore(this, getActionBar(), "主页", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homePageUtils.titlePopup != null && homePageUtils.isShowMoreButton()) {
                    homePageUtils.titlePopup.show(v);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        Object id = extras.get("id");
        userId = id == null ? null : String.valueOf(id);
        if (extras.containsKey("type")) {
            type = extras.getInt("type", 1);
        } else {
            type = extras.getInt("fromActivitytype", 1);
        }
        homePageUtils.mActivity = this;
        homePageUtils.mConnext = this;
        homePageUtils.mIBindData = this;
        homePageUtils.userId = userId;
        homePageUtils.type = type;
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_jointresource);
        setContentView(container);
        if (savedInstanceState == null) {
            homePageFrag = HomePageFrag.newInstance(userId, type);
            getSupportFragmentManager().beginTransaction().add(container.getId(), homePageFrag).commit();
        } else {
            homePageFrag = (HomePageFrag) getSupportFragmentManager().findFragmentById(container.getId());
        }
    }

    @Override
    public void onDetailsLoaded(PeopleDetails details) {
        homePageUtils.setPeopleDetails(details);
        homePageUtils.updateTitlePopup();
    }

    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        boolean ok = object != null && !Boolean.FALSE.equals(object) && !"false".equals(String.valueOf(object));
        switch (tag) {
            case 7002:
                showToast(ok ? "删除成功" : "删除失败");
                if (ok) {
                    reportChange();
                    finish();
                }
                break;
            case 7033:
                showToast(ok ? "收藏成功" : "收藏失败");
                break;
            case 7034:
                showToast(ok ? "已取消收藏" : "取消收藏失败");
                break;
            case 3211:
                showToast(ok ? "已解除好友关系" : "解除好友失败");
                if (ok) {
                    reportChange();
                    homePageFrag.load();
                }
                break;
            default:
                if (ok) {
                    homePageFrag.load();
                }
                break;
        }
    }

    private void reportChange() {
        setResult(RESULT_OK, new Intent().putExtra("IsChange", true).putExtra("isChange", true));
    }
}
