/*
 * Shows one of two fixed agreement texts in a scrolling column. The boolean extra "isMember" picks
 * both the title and the body, and it defaults to false, so an intent without the extra shows the
 * user agreement.
 */
package com.tr.ui.user;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;

/**
 * 服务协议: the membership agreement when "isMember" is set, otherwise the user agreement.
 */
public class AgreementActivity extends JBaseActivity {

    /**
     * Both agreement texts are fixed strings in the code. Each clause ends with a newline, so the
     * lines render separately in one text view.
     */
    private static final String USER_AGREEMENT = "一、用户在注册和使用本服务时，应提供真实、准确的个人资料，并及时更新。\n"
            + "二、用户应妥善保管账号和密码，因用户保管不善造成的损失由用户自行承担。\n"
            + "三、用户发布的人脉、组织、知识、需求等内容应遵守法律法规，不得侵犯他人合法权益。\n"
            + "四、平台依法保护用户的个人信息，未经用户同意不向第三方提供。\n"
            + "五、用户违反本协议的，平台有权暂停或终止提供服务。";

    private static final String MEMBER_AGREEMENT = "一、会员服务按所选时长开通，自支付成功之时起计算。\n"
            + "二、会员可为本人开通，也可赠送给已注册的好友账号。\n"
            + "三、会员服务开通后不支持退款，到期后可续费。\n"
            + "四、会员权益以会员中心展示的内容为准。\n"
            + "五、用户违反用户服务协议的，平台有权终止会员服务。";

    @Override
    public void initJabActionBar() {
        // Reads the same extra and default as onCreate, so the title and the body always match.
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(),
                getIntent().getBooleanExtra("isMember", false) ? "会员服务协议" : "用户服务协议", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = ScreenViews.column(this);
        root.addView(ScreenViews.text(this, 0,
                getIntent().getBooleanExtra("isMember", false) ? MEMBER_AGREEMENT : USER_AGREEMENT));
        // Wrapped in a scroll view so that long text stays readable on small screens.
        setContentView(ScreenViews.scroll(this, root));
    }
}
