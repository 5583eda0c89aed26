/*
 * Shows one community lottery result in a dialog. The status code passed in picks the headline
 * text and its color, and the description, community picture and name fill in the rest. Code "1"
 * means a win, "2" no win, "3" already drawn and "4" not eligible; any other code leaves the
 * status label as the layout defines it. The close icon dismisses the dialog. The detail label
 * opens LotteryDrawResultActivity with the id, picture URL and user name, then dismisses.
 */
package com.tr.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.communities.home.LotteryDrawResultActivity;

/**
 * 社群开奖结果展示公共类
 */
public class LotteryDrawResultDialog extends Dialog implements View.OnClickListener {
    private ImageView closeImg;
    private Context mContext;
    private String states;
    private String id;
    private CircleImageView headIv;
    private TextView commuityNameTv,lotter_status_tv,lotter_desc_tv,lotter_detail_tv;
    private String descStr;
    private String communityPicUrl;
    private String communityName;
    private String communityUserName;
    /**
     * Only stores the values; the views are looked up and filled in onCreate, which runs when the
     * dialog is first shown.
     */
    public LotteryDrawResultDialog(Context context,String states,String descStr,String communityPicUrl,String communityName) {
            super(context, R.style.SocialShareDialogStyle);
            this.mContext = context;
            this.states = states;
            this.descStr = descStr;
            this.communityPicUrl = communityPicUrl;
            this.communityName = communityName;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lotterdraw_result_dialog);
        initViews();
        // The dialog handles both clicks itself, and onClick tells them apart by view id.
        closeImg.setOnClickListener(this);
        lotter_detail_tv.setOnClickListener(this);
        switch (states){
            case "1": {
                lotter_status_tv.setTextColor(ContextCompat.getColor(mContext,R.color.lotter_gold));
                lotter_status_tv.setText("恭喜您,中奖了");
                break;
            }
            case "2": {
                lotter_status_tv.setText("没有抽中哦");
                lotter_status_tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_99befd));
                break;
            }
            case "3": {
                lotter_status_tv.setText("你已经抽过了哦");
                lotter_status_tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_99befd));
                break;
            }
            case "4": {
                lotter_status_tv.setText("你没有抽奖资格哦");
                lotter_status_tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_99befd));
                break;
            }
        }
        // descStr is read only here, so setDescStr changes the shown text only if it is called
        // before the dialog is first shown.
        lotter_desc_tv.setText(descStr);
        // A null or empty picture URL or name leaves the layout's default avatar and name text in
        // place.
        if (!TextUtils.isEmpty(communityPicUrl)){
            ImageLoader.getInstance().displayImage(communityPicUrl, headIv);
        }
        if (!TextUtils.isEmpty(communityName)){
            commuityNameTv.setText(communityName);
        }
    }
    private void initViews() {
        closeImg = (ImageView) findViewById(R.id.close_iv);
        headIv = (CircleImageView) findViewById(R.id.iv_avatar);
        commuityNameTv = (TextView) findViewById(R.id.communityname_tv);
        lotter_status_tv = (TextView) findViewById(R.id.lotter_status_tv);
        lotter_desc_tv = (TextView) findViewById(R.id.lotter_desc_tv);
        lotter_detail_tv = (TextView) findViewById(R.id.lotter_detail_tv);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.lotter_detail_tv:
                Intent intent = new Intent(mContext, LotteryDrawResultActivity.class);
                // id and communityUserName are set only through their setters, so they are null
                // here unless setId and setCommunityUserName were called first.
                intent.putExtra("id",id);
                intent.putExtra("communityPicUrl",communityPicUrl);
                intent.putExtra("communityUserName",communityUserName);
                mContext.startActivity(intent);
                // Dismissing after starting the activity keeps the dialog from staying open behind
                // the detail screen.
                dismiss();
                break;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDescStr(String descStr) {
        this.descStr = descStr;
    }

    public void setCommunityUserName(String communityUserName) {
        this.communityUserName = communityUserName;
    }
}
