/*
 * Builds a full-width share sheet at the bottom of an Activity's window and sends each tapped
 * target to a handler. The listener overload makes one row per entry of the parallel IDS and NAMES
 * arrays, plus a grey title and a cancel row. The JTFile overload wraps it with a handler that
 * switches on the tapped row's id. That handler either starts an in-app screen, calls ShareUtils
 * with a ShareResult that toasts the outcome, or opens the system chooser. The community, special
 * and affair overloads each turn their model into a JTFile with a type code and then call the
 * JTFile overload. Each entry returns null and shows nothing when its model (or the community's
 * nested data) is null, or when the context is not a running Activity.
 */
package com.tr.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.App;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.communities.model.CommunityDetails;
import com.tr.ui.company.model.SpecialDetail;
import com.tr.ui.user.CommunityMessageSelectActivity;
import com.tr.ui.user.WorkMessageListSelectActivity;
import com.tr.model.obj.JTFile;
import com.tr.model.work.BUAffar;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/**
 * 分享弹窗: a bottom sheet with the share targets 动态(R.id.logo_friends), 畅聊(R.id.logo_sociality),
 * 社群(R.id.logo_community), 事务(R.id.logo_affair), 微信(R.id.logo_wechat),
 * 朋友圈(R.id.logo_wechatmoments), QQ(R.id.logo_qq), 新浪微博(R.id.logo_sinaweibo) and
 * 其他(R.id.share_other). A tap closes the sheet and goes to the listener with the row's id.
 */
public class FrameWorkUtils {

    /** JTFile.mType of a shared affair, community and enterprise, as the chat share lists read them */
    private static final int TYPE_AFFAIR = 30;
    private static final int TYPE_COMMUNITY = 18;
    private static final int TYPE_ENTERPRISE = 23;

    /**
     * IDS and NAMES are read pairwise: index i of each makes one row, in this order, top to
     * bottom. The loop bound is IDS.length, so both arrays must stay the same length; a shorter
     * NAMES would throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] IDS = {R.id.logo_friends, R.id.logo_sociality, R.id.logo_community,
            R.id.logo_affair, R.id.logo_wechat, R.id.logo_wechatmoments, R.id.logo_qq,
            R.id.logo_sinaweibo, R.id.share_other};
    private static final String[] NAMES = {"动态", "畅聊", "社群", "事务", "微信", "朋友圈", "QQ", "新浪微博", "其他"};

    /**
     * Shows the sheet; every tap on a target goes to listener.
     */
    public static PopupWindow showSharePopupWindow2(Context context, final View.OnClickListener listener) {
        // The sheet is shown on the Activity's decor view, so a plain Context, or an Activity that
        // is already finishing, gets null instead of a popup. Every caller has to accept a null
        // return.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The last constructor argument makes the popup focusable, so it takes key input and the
        // back key closes it.
        final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // One handler is shared by all target rows. It dismisses the sheet first, so the sheet is
        // gone before the listener starts another screen or share. The listener receives the
        // tapped row itself, and its id tells which target was chosen; with a null listener a tap
        // only closes the sheet.
        View.OnClickListener rowClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        // The title and cancel rows pass View.NO_ID, so newRow leaves their ids unset and they can
        // never match a target id in a listener's switch.
        TextView title = newRow(context, View.NO_ID, "分享到");
        title.setTextColor(0xff999999);
        root.addView(title);
        for (int i = 0; i < IDS.length; i++) {
            TextView row = newRow(context, IDS[i], NAMES[i]);
            row.setOnClickListener(rowClick);
            root.addView(row);
        }
        TextView cancel = newRow(context, View.NO_ID, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        root.addView(cancel);
        // On Android a touch outside closes the popup only when the popup has a background
        // drawable; the transparent ColorDrawable supplies one without changing how the sheet
        // looks.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View anchor = ((Activity) context).getWindow().getDecorView();
        // Gravity.BOTTOM with zero offsets puts the sheet on the bottom edge of the window, and
        // MATCH_PARENT stretches it across the full width.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    /**
     * Shares jtFile: to 动态 through the new-dynamic screen, to 畅聊 through the social share screen,
     * to a community or an affair through their message pickers (under "EShareParam"), to the
     * outside platforms through ShareUtils and to other apps through the system chooser.
     */
    public static PopupWindow showSharePopupWindow2(final Context context, final JTFile jtFile) {
        if (jtFile == null) {
            return null;
        }
        return showSharePopupWindow2(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title falls back from reserved2 to fileName to mFileName. Example: for an
                // affair, reserved2 and fileName both hold affar.title, so the title is the
                // affair's title. With an empty reserved2 and fileName "a.doc", the title is
                // "a.doc". If all three are empty, the title is mFileName as it stands, which may
                // be null.
                String title = !TextUtils.isEmpty(jtFile.reserved2) ? jtFile.reserved2
                        : !TextUtils.isEmpty(jtFile.fileName) ? jtFile.fileName : jtFile.mFileName;
                // The share text comes from mSuffixName, which the affair overload fills with the
                // start time, and the image comes from mUrl, which the special overload fills with
                // the column picture. A new ShareResult is made on each tap, and only the four
                // ShareUtils branches use it.
                String text = jtFile.mSuffixName;
                String url = jtFile.url;
                String image = jtFile.mUrl;
                PlatformActionListener shareListener = new ShareResult(context);
                int id = v.getId();
                // The in-app targets receive the whole JTFile. The community and affair pickers
                // read it from the "EShareParam" extra.
                if (id == R.id.logo_friends) {
                    ENavigate.startCreateFlowActivity(context, jtFile, App.getUserID());
                } else if (id == R.id.logo_sociality) {
                    ENavigate.startSocialShareActivity(context, jtFile);
                } else if (id == R.id.logo_community) {
                    Intent intent = new Intent(context, CommunityMessageSelectActivity.class);
                    intent.putExtra("EShareParam", jtFile);
                    context.startActivity(intent);
                } else if (id == R.id.logo_affair) {
                    Intent intent = new Intent(context, WorkMessageListSelectActivity.class);
                    intent.putExtra("EShareParam", jtFile);
                    context.startActivity(intent);
                } else if (id == R.id.logo_wechat) {
                    ShareUtils.share_WxFriend(context, shareListener, title, url, text, image);
                } else if (id == R.id.logo_wechatmoments) {
                    ShareUtils.share_CircleFriend(context, shareListener, title, url, text, image);
                } else if (id == R.id.logo_qq) {
                    ShareUtils.share_toMYQQFriend(context, shareListener, title, url, text, image);
                } else if (id == R.id.logo_sinaweibo) {
                    ShareUtils.share_SinaWeibo(context, shareListener, title, url, text, image);
                } else if (id == R.id.share_other) {
                    // 其他 sends plain text to any app through the system chooser. The text is the
                    // title, plus a space and the url when the url is not empty. Example: title
                    // "周报" and url "u" give "周报 u"; a null title gives just " u".
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, title);
                    intent.putExtra(Intent.EXTRA_TEXT, (title == null ? "" : title)
                            + (TextUtils.isEmpty(url) ? "" : " " + url));
                    context.startActivity(Intent.createChooser(intent, "分享"));
                }
            }
        });
    }

    /**
     * 邀请加入社群: shares the community's card.
     */
    public static PopupWindow showSharePopupWindow(Context context, CommunityDetails communityDetails) {
        // Every link in the chain is checked, because toJTFile is called on the innermost
        // community object.
        if (communityDetails == null || communityDetails.getCommunityData() == null
                || communityDetails.getCommunityData().getCommunity() == null) {
            return null;
        }
        // The community's own conversion builds the JTFile. mType is then overwritten with
        // TYPE_COMMUNITY whatever that conversion set, and virtual carries the current user's id.
        JTFile jtFile = communityDetails.getCommunityData().getCommunity().toJTFile(2);
        jtFile.mType = TYPE_COMMUNITY;
        jtFile.virtual = App.getUserID();
        return showSharePopupWindow2(context, jtFile);
    }

    /**
     * 分享精选专辑
     */
    public static PopupWindow showSharePopupWindow(Context context, SpecialDetail special) {
        if (special == null) {
            return null;
        }
        // The special's name goes into both fileName and reserved2, so the title fallback picks
        // it. No url is set, so the outside shares get a null url and the chooser text is only the
        // name.
        JTFile jtFile = new JTFile();
        jtFile.mType = TYPE_ENTERPRISE;
        jtFile.mTaskId = String.valueOf(special.getColumnId());
        jtFile.fileName = special.getColumnName();
        jtFile.reserved2 = special.getColumnName();
        jtFile.mUrl = special.getColumnPic();
        return showSharePopupWindow2(context, jtFile);
    }

    /**
     * 转发事务
     */
    public static PopupWindow showSharePopupWindow(Context context, BUAffar affar) {
        if (affar == null) {
            return null;
        }
        // The affair's id is stored as a string in mTaskId and its taskId is copied unchanged. The
        // title goes into fileName and reserved2, and startTime goes into mSuffixName, where it
        // becomes the share text.
        JTFile jtFile = new JTFile();
        jtFile.mType = TYPE_AFFAIR;
        jtFile.mTaskId = String.valueOf(affar.id);
        jtFile.taskId = affar.taskId;
        jtFile.fileName = affar.title;
        jtFile.reserved2 = affar.title;
        jtFile.mSuffixName = affar.startTime;
        return showSharePopupWindow2(context, jtFile);
    }

    /**
     * Builds one centred 16sp black row and sets its id only when it is not View.NO_ID. The
     * padding is 12dp converted to pixels and truncated: density 3.0 gives 36px, density 1.5 gives
     * 18px.
     */
    private static TextView newRow(Context context, int id, String text) {
        TextView tv = new TextView(context);
        if (id != View.NO_ID) {
            tv.setId(id);
        }
        tv.setText(text);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * ShareSDK calls back here when an outside-platform share completes, fails or is cancelled;
     * each callback shows one short toast on the context it was built with.
     */
    private static class ShareResult implements PlatformActionListener {
        private final Context context;

        ShareResult(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // A missing or outdated WeChat client gets its own message; every other error gets the
            // generic failure toast.
            if (throwable instanceof WechatClientNotExistException) {
                Toast.makeText(context, "目前您的微信版本过低或未安装微信", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
        }
    }
}
