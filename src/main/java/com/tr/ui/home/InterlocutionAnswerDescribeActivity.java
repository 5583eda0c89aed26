/*
 * Lets the user type a text answer to a question and send it to the server. onCreate binds the
 * views, reads the question and target ids from the launching Intent, and sets up a length-capped
 * editor whose counter updates on every edit. The send menu item posts the text and those ids
 * through the Retrofit API. On a success code the activity builds an AnswerDataBean from the reply
 * and the current user, returns it as RESULT_OK data and finishes.
 */
package com.tr.ui.home;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.AnswerDataBean;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.utils.common.EUtil;
import com.utils.log.ToastUtil;

import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;

/**
 * 描述：文字回答提问
 *
 */

public class InterlocutionAnswerDescribeActivity extends JBaseActivity {
    @BindView(R.id.edit_remark_description)
    EditText editRemarkDescription;
    @BindView(R.id.num_Tv)
    TextView num_Tv;
    /**
     * Upper bound on answer length, enforced by the LengthFilter set in inintView; Rest_Length
     * holds how many characters remain and is recomputed on each text change.
     */
    int MAX_LENGTH = 10000;
    int Rest_Length = MAX_LENGTH;

    /**
     * Ids read from the launching Intent, defaulting to 0 when the extra is absent; both go into
     * the request map and into the returned bean.
     */
    private long questionId;
    private long toId;

    /**
     * Holds the in-flight send request so it can be passed to addSubscribe.
     */
    private Subscription rxSubscription;

    @Override
    public void initJabActionBar() {
        ActionBar mActionBar = jabGetActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(true);
        View mCustomView = getLayoutInflater().inflate(R.layout.demand_actionbar, null);
        mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
        // Clears only the horizontal gravity bits and sets CENTER_HORIZONTAL, so any vertical
        // gravity already in the params is kept while the custom title is centred.
        mP.gravity = (mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(mCustomView, mP);
        // A single-space title keeps the default title slot blank, so only the custom view's
        // titleTv text shows as the heading.
        mActionBar.setTitle(" ");
        TextView mTitle = (TextView) mCustomView.findViewById(R.id.titleTv);
        mTitle.setText("文字回答");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_des);
        // ButterKnife.bind must run before inintView, which dereferences the bound EditText and
        // counter view.
        ButterKnife.bind(this);
        readParams();
        inintView();

    }

    private void readParams() {
        questionId = getIntent().getLongExtra("questionId", 0);
        toId = getIntent().getLongExtra("toId", 0);
    }


    private void inintView() {
        num_Tv.setVisibility(View.VISIBLE);
        num_Tv.setText("0/10000");
        editRemarkDescription.setHint("请输入回答内容");
        // The filter blocks input beyond MAX_LENGTH, so the text length tops out at 10000 and
        // Rest_Length bottoms out at 0.
        editRemarkDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});

        editRemarkDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Rest_Length = MAX_LENGTH - editRemarkDescription.getText().length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Rest_Length = MAX_LENGTH - editRemarkDescription.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with 9990 characters the counter reads 9990/10000 and Rest_Length is
                // 10; at 10000 characters it becomes 0 and the limit toast shows. The counter's
                // denominator is a literal, so it does not follow a change to MAX_LENGTH.
                Rest_Length = MAX_LENGTH - editRemarkDescription.getText().length();
                num_Tv.setText(editRemarkDescription.getText().length() + "/10000");
                if (Rest_Length <= 0) {
                    ToastUtil.showToast(context, "回答内容不能超过10000字哦");
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.demand_newcreate, menu);
        MenuItem saveItem = menu.findItem(R.id.save_demand);
        saveItem.setTitle("发送");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_demand) {
            // Empty text only shows a toast and sends nothing; every selected item, sent or not,
            // still reaches the superclass call at the end.
            if (EUtil.isEmpty(editRemarkDescription.getText().toString())) {
                showToast("请输入评论内容");
            } else {
                showLoadingDialog();
                HashMap<String, Object> map = new HashMap<>();
                map.put("content", editRemarkDescription.getText().toString());
                map.put("questionId", questionId);
                map.put("toId", toId);
                // A text answer carries no attachment and type 0; the same type value is read back
                // from this map when the result bean is built.
                map.put("jtFile", null);
                map.put("type", 0);

                // The RxUtil scheduler transform is applied before subscribing, and the loading
                // dialog is dismissed in onNext, onError and onCompleted, so it closes however the
                // call ends.
                rxSubscription = RetrofitHelper.getInterlucationApi()
                        .CreateAnswer(map)
                        .compose(RxUtil.<BaseResponse<Long>>rxSchedulerHelper())
                        .subscribe(new Subscriber<BaseResponse<Long>>() {
                            @Override
                            public void onCompleted() {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                                showToast("服务器异常");
                            }

                            @Override
                            public void onNext(BaseResponse<Long> baseResponse) {
                                dismissLoadingDialog();
                                // Success needs a non-null notification whose code is the string
                                // "0"; any other reply, including a missing notification, shows
                                // the failure toast and leaves the activity open.
                                if (baseResponse.getNotification() != null && baseResponse.getNotification().getNotifCode().equals("0")) {
                                    showToast("回答成功");
                                    AnswerDataBean answerDataBean = new AnswerDataBean();
                                    // The answer id comes from the response data, while the
                                    // answerer fields come from App's current user.
                                    answerDataBean.setId(baseResponse.getResponseData());
                                    answerDataBean.setQuestionId(questionId);
                                    answerDataBean.setContent(editRemarkDescription.getText().toString());
                                    answerDataBean.setAnswererId(Long.parseLong(App.getUserID()));
                                    answerDataBean.setAnswererName(App.getNick());
                                    answerDataBean.setAnswererPicPath(App.getUserAvatar());
                                    answerDataBean.setPraiseCount(0);
                                    answerDataBean.setTop(0);
                                    answerDataBean.setToId(toId);
                                    // The map stores type as an Integer, so the cast unboxes it
                                    // back to 0.
                                    answerDataBean.setType((int) map.get("type"));
                                    answerDataBean.setIsPraise(0);
                                    answerDataBean.setJtFile(null);
                                    // User type 1 marks the answer as not virtual (0); every other
                                    // user type sets virtual to 1.
                                    if (App.getUserType() == 1)
                                        answerDataBean.setVirtual(0);
                                    else
                                        answerDataBean.setVirtual(1);
                                    Intent i = new Intent();
                                    i.putExtra("answerDataBean", answerDataBean);
                                    // The caller gets the new answer under the "answerDataBean"
                                    // extra together with RESULT_OK.
                                    setResult(RESULT_OK, i);
                                    finish();
                                } else {
                                    showToast("回答失败");

                                }
                            }
                        });
                addSubscribe(rxSubscription);


            }

        }

        return super.onOptionsItemSelected(item);
    }


}
