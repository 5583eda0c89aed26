/*
 * Shows the members who signed up for one event as a paged list, and lets the user add a member as
 * a friend, message them or open their profile. onCreate configures pull-to-refresh and load-more,
 * then initData reads the event id, requests page 0 and wires the adapter. Refresh resets the page
 * counter to 0 and load-more increments it before calling getData. getData's callback either
 * replaces the shared member list or appends to it, toggles load-more by page size and pushes the
 * list into the adapter. Row buttons reach the activity through HotUserAdapter.UserListener, and
 * friend-request results come back through iBindData.
 */
package com.tr.ui.conference.initiatorhy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.api.ConnectionsReqUtil;
import com.tr.model.connections.FriendRequest;
import com.tr.model.im.ChatDetail;
import com.tr.model.model.MeetingEnrollMemberBean;
import com.tr.model.model.MeetingFormBean;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.CircleImageView;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

/**
* Function:发起活动——已报名成员列表
**/
public class MeetingEnrollMemberListActivity extends JBaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.enroll_member_lv)
    MyXListView mEnrollMemberLv;
    @BindView(R.id.empty_layout)
    View empty_layout;

    /**
     * Adapter over the member list; it keeps its own list reference, which setDataList replaces.
     */
    private HotUserAdapter mSignAdapter;
    private long mMeetingId;
    /**
     * Members shown so far; after a non-empty first page this field points at the list object
     * received from the server, and later pages are appended to that object.
     */
    private ArrayList<MeetingEnrollMemberBean> mMeetingEnrollMemberList;
    /**
     * Zero-based page index starting at 0; onNext checks this field, not getData's argument, to
     * choose between replacing and appending.
     */
    private int mPage;
    private boolean isUpdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_enroll_member_list);
        ButterKnife.bind(this);

        setXlistViewConfig();
        initData();
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), "报名表单", true);
    }

    private void initData() {
        // A missing extra yields meeting id 0, which is still sent with the request.
        mMeetingId = getIntent().getLongExtra("meetingId", 0);
        mMeetingEnrollMemberList = new ArrayList<>();
        getData(mPage);
        mSignAdapter = new HotUserAdapter(this, mMeetingEnrollMemberList);
        // Add-friend sends a person-type friend request; any other view, which from the adapter
        // can only be the send-message button, opens a chat prefilled with the member's id, avatar
        // path and name.
        mSignAdapter.operateUserListener(new HotUserAdapter.UserListener() {
            @Override
            public void operateUser(String userId, View view, String picPath, String name) {
                if (view.getId() == R.id.rl_add_friend) {
                    JSONObject jb = ConnectionsReqUtil.getReqNewFriend(String.valueOf(userId), FriendRequest.type_persion);
                    ConnectionsReqUtil.doReqNewFriend(getApplicationContext(), iBindData, jb , null);
                    // The dialog stays up until iBindData.bindData dismisses it when the request
                    // result arrives.
                    showLoadingDialog();
                } else {
                    ChatDetail chatDetail = new ChatDetail();
                    chatDetail.setThatID(userId);
                    chatDetail.setThatImage(picPath);
                    chatDetail.setThatName(name);
                    ENavigate.startIMActivity(MeetingEnrollMemberListActivity.this, chatDetail);
                }
            }
        });
        mEnrollMemberLv.setAdapter(mSignAdapter);
        mEnrollMemberLv.setOnItemClickListener(this);
    }

    private void setXlistViewConfig() {
        mEnrollMemberLv.showFooterView(true);
        mEnrollMemberLv.setPullRefreshEnable(true);
        mEnrollMemberLv.setPullLoadEnable(true);
        mEnrollMemberLv.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0, so the next response replaces the list instead of
                // appending to it.
                mPage = 0;
                getData(mPage);
            }

            @Override
            public void onLoadMore() {
                mPage++;
                getData(mPage);
            }
        });
    }

    private void getData(int page) {
        showLoadingDialog();
        // Asks for 10 members per page of this event; the page-size checks in onNext use the same
        // 10.
        RetrofitHelper.getMeetingApis().getMeetingFormMemberList(mMeetingId, page, 10)
                      .compose(RxUtil.rxSchedulerHelper())
                      .compose(RxUtil.handleResult())
                      .subscribe(new Subscriber<ArrayList<MeetingEnrollMemberBean>>() {
                          // All three callbacks stop both pull indicators and close the loading
                          // dialog, so the list is released whether the call ends in data,
                          // completion or error.
                          @Override
                          public void onCompleted() {
                              mEnrollMemberLv.stopRefresh();
                              mEnrollMemberLv.stopLoadMore();
                              dismissLoadingDialog();
                              Log.e("ZDM","onCompleted");
                          }

                          @Override
                          public void onError(Throwable e) {
                              // An error leaves the shown list as it was and shows no message.
                              mEnrollMemberLv.stopRefresh();
                              mEnrollMemberLv.stopLoadMore();
                              dismissLoadingDialog();
                              Log.e("ZDM","onError");
                          }

                          @Override
                          public void onNext(ArrayList<MeetingEnrollMemberBean> meetingEnrollMemberBean) {
                              mEnrollMemberLv.stopRefresh();
                              mEnrollMemberLv.stopLoadMore();
                              dismissLoadingDialog();
                              // A null body on the first page means no members at all, so the list
                              // is swapped for the empty view; on a later page it means the end,
                              // so load-more is turned off.
                              if (meetingEnrollMemberBean == null) {
                                  if (mPage == 0) {
                                      mEnrollMemberLv.setVisibility(View.GONE);
                                      empty_layout.setVisibility(View.VISIBLE);
                                      Log.e("ZDM","null");
                                  } else {
                                      mEnrollMemberLv.setPullLoadEnable(false);
                                      showToast("没有更多数据了");
                                  }
                              } else {
                                  Log.e("ZDM",""+meetingEnrollMemberBean.size());
                                  // On page 0 a non-empty result replaces the list, and fewer than
                                  // 10 rows marks the last page: 7 members disable load-more,
                                  // while exactly 10 keep it on.
                                  if (mPage == 0) {
                                      if (meetingEnrollMemberBean.size() > 0) {
                                          mMeetingEnrollMemberList.clear();
                                          // From here the activity works on the received list
                                          // object, and later pages append to it.
                                          mMeetingEnrollMemberList = meetingEnrollMemberBean;
                                          if (meetingEnrollMemberBean.size() < 10) {
                                              mEnrollMemberLv.setPullLoadEnable(false);
                                          } else {
                                              mEnrollMemberLv.setPullLoadEnable(true);
                                          }
                                      } else {
                                          mEnrollMemberLv.setPullLoadEnable(false);
                                          mEnrollMemberLv.setVisibility(View.GONE);
                                          empty_layout.setVisibility(View.VISIBLE);
                                      }
                                  } else {
                                      // Later pages append, and any non-empty page keeps load-more
                                      // on, so the end is found only when a following request
                                      // comes back empty. With 23 members, pages of 10, 10 and 3
                                      // load, and then an empty page shows the toast.
                                      if (meetingEnrollMemberBean.size() > 0) {
                                          mMeetingEnrollMemberList.addAll(meetingEnrollMemberBean);
                                          mEnrollMemberLv.setPullLoadEnable(true);
                                      } else {
                                          mEnrollMemberLv.setPullLoadEnable(false);
                                          showToast("没有更多数据了");
                                      }
                                  }
                                  // Hands the current list reference to the adapter; this is
                                  // needed after page 0 because mMeetingEnrollMemberList may now
                                  // be a different object from the one the adapter was built with.
                                  mSignAdapter.setDataList(mMeetingEnrollMemberList);
                              }
                          }
                      });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one from adapter indexes, so position 1 is the first
        // member.
        MeetingEnrollMemberBean hotUser = (MeetingEnrollMemberBean) mSignAdapter.getItem(position - 1);
        if (hotUser != null) {
            ENavigate.startRelationHomeActivity(MeetingEnrollMemberListActivity.this, String.valueOf(hotUser.getUserId()));
        }
    }

    IBindData iBindData = new IBindData() {
        @Override
        public void bindData(int tag, Object object) {
            dismissLoadingDialog();
            // Success only when the result is the string "true"; null or any other string reports
            // failure.
            if (object != null && ((String) object).equals("true")) {
                isUpdata = true;
                showToast("请求对方为好友，发送成功");
            } else {
                showToast("请求对方为好友，发送失败");
            }
        }
    };

    /**
     * Adapter for member rows; it reads from whichever list it was last given and reuses row views
     * through a holder kept in each view's tag.
     */
    static class HotUserAdapter extends BaseAdapter {
        private ArrayList<MeetingEnrollMemberBean> mList;
        private Context mContext;

        public HotUserAdapter(Activity context, ArrayList<MeetingEnrollMemberBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        /**
         * Swaps in the list and redraws; passing the same object again also redraws after in-place
         * appends.
         */
        public void setDataList(ArrayList<MeetingEnrollMemberBean> list) {
            this.mList = list;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserViewHolder userViewHolder;
            // Recycled rows already carry their holder in the tag; new rows inflate the layout and
            // attach a fresh holder.
            if (convertView != null) {
                userViewHolder = (UserViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.meeting_form_item, parent, false);
                userViewHolder = new UserViewHolder(convertView);
                convertView.setTag(userViewHolder);
            }
            final MeetingEnrollMemberBean hotUser = mList.get(position);
            if (hotUser != null) {
                // Both buttons hand the member to the listener, which tells them apart by view id.
                View.OnClickListener operate = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.operateUser(hotUser.getUserId(), view, hotUser.getUserLogo(), hotUser.getUserName());
                    }
                };
                userViewHolder.rl_add_friend.setOnClickListener(operate);
                userViewHolder.rl_send_message.setOnClickListener(operate);
                //获得头像
                String url = hotUser.getUserLogo();
                // Absolute http or https URLs load as given; other paths get the web base URL
                // prefixed, so "/pic/a.jpg" becomes EAPIConsts.getWebUrl() + "/pic/a.jpg". A null
                // logo leaves the image view as it was.
                if (url != null) {
                    if (url.startsWith("http")) {
                        ImageLoader.getInstance().displayImage(url, userViewHolder.ivAvatar, LoadImage.mDefaultHead);
                    } else {
                        ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, userViewHolder.ivAvatar, LoadImage.mDefaultHead);
                    }
                }
                //get the user name
                userViewHolder.user_name.setText(hotUser.getUserName());
                //get the industry
                userViewHolder.user_industry_tv.setText(hotUser.getIndustry());
                //get sign forms
                List<MeetingFormBean> forms = hotUser.getSignUpFormList();
                StringBuilder sb = new StringBuilder();
                if (forms != null && forms.size()>0) {
                    // Each form becomes one "name: value" line, so fields Phone=123 and Company=X
                    // give two lines, "Phone: 123" and "Company: X", each ending in a newline.
                    for (int i = 0; i < forms.size(); i++) {
                        sb.append(forms.get(i).getName() + ": ");
                        sb.append(forms.get(i).getValue() + "\n");
                    }
                    userViewHolder.self_tv.setText(sb);
                    // a recycled row may have hidden this view
                    userViewHolder.self_tv.setVisibility(View.VISIBLE);
                }else {
                    // With no forms the text is hidden so the row shrinks to the other fields.
                    userViewHolder.self_tv.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        public void operateUserListener(UserListener listener) {
            this.listener = listener;
        }

        /**
         * Set through operateUserListener; the click handlers built in getView call it, so it must
         * be set before any row button is tapped.
         */
        private HotUserAdapter.UserListener listener;

        /**
         * Receives the member's id, avatar path and name together with the tapped view.
         */
        interface UserListener {
            void operateUser(String userId, View view, String userImg, String name);
        }

        /**
         * Holds one row's views, bound once against the inflated row so getView avoids repeated
         * lookups on recycled rows.
         */
        class UserViewHolder {
            @BindView(R.id.user_img_iv)
            CircleImageView ivAvatar;
            @BindView(R.id.rl_add_friend)
            RelativeLayout rl_add_friend;
            @BindView(R.id.rl_send_message)
            RelativeLayout rl_send_message;
            @BindView(R.id.rl_wait_confirm)
            RelativeLayout rl_wait_confirm;
            @BindView(R.id.user_name_tv)
            TextView user_name;
            @BindView(R.id.user_industry_tv)
            TextView user_industry_tv;
            @BindView(R.id.self_tv)
            TextView self_tv;

            UserViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
