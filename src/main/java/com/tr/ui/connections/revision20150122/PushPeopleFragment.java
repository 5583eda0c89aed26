/*
 * Shows the device's phone-book contacts as matched by the server, split into people already
 * online and people not yet joined. From there the user can sync contacts, add friends, open a
 * chat, send SMS invitations or invite people into an organization. onCreateView requests the
 * matched list, and every reply arrives in bindData, which fills the shared connectionses list
 * that the adapter draws. A sync runs ReadPhone on a new thread: it reads the contacts provider in
 * getSimContacts and uploads the result. Each outcome becomes a what-code posted to hander, which
 * toasts on the main thread and, after a successful upload, requests the list again.
 */
package com.tr.ui.connections.revision20150122;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.api.ConnectionsReqUtil;
import com.tr.model.connections.FriendRequest;
import com.tr.model.im.ChatDetail;
import com.tr.model.obj.Connections;
import com.tr.model.obj.MobilePhone;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.relationship.relationshipbean.Contact;
import com.tr.ui.widgets.CircleImageView;
import com.utils.common.EUtil;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.image.LoadImage;
import com.utils.time.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class PushPeopleFragment extends JBaseFragment implements
        IBindData {
    /**
     * Set in onCreate from getActivity. The adapter and the click listeners use it to inflate
     * rows, load drawables and start activities.
     */
    private Context context;
    public static final String TAG = "PushPeopleFragment";
    private WantConnectionsAdapter wantConnectionsAdapter;
    /**
     * The adapter's backing list, shared by reference. bindData appends online entries and then
     * offline entries, and clears it after a successful upload so the reload replaces rows instead
     * of duplicating them.
     */
    private ArrayList<Connections> connectionses;
    private ListView mainLv;
    private ArrayList<Connections> mOnLineConnectionsList;
    private ArrayList<Connections> mOffLineConnectionsList;
    private LinearLayout simContact_layout;
    private TextView TextViewTitle;
    private TextView uploadingButton;
    /**
     * Formatted time of the last sync, or "" when the server reports time 0. Empty means the
     * contacts were never synced, and the placeholder layout is shown instead of the list.
     */
    private String lastUpdateTime;
    private ArrayList<Connections> selectedConnectionsList;
    /**
     * Id of the last connection whose add-friend button was clicked. bindData matches it to mark
     * that row as pending.
     */
    private String addFriendId;
    /**
     * Only the second constructor sets this. getSimContacts and onCreateOptionsMenu reach the
     * content resolver and layout inflater through it.
     */
    PushPeople2Activity mActivity;
    private String type;
    /**
     * Written by getSimContacts: true when the contacts query returned at least one row. ReadPhone
     * uses it to choose which failure code to post.
     */
    private boolean isSimContact = false;
    /**
     * When non-zero, every row shows the invite button, and that button invites the contact into
     * this organization instead of sending an SMS.
     */
    long organId = 0;

    public PushPeopleFragment(ArrayList<Connections> mOnLineConnectionsList, ArrayList<Connections> mOffLineConnectionsList) {
        this.mOnLineConnectionsList = mOnLineConnectionsList;
        this.mOffLineConnectionsList = mOffLineConnectionsList;
    }

    public PushPeopleFragment(Activity activity, String type, long organId) {
        this.mActivity = (PushPeople2Activity) activity;
        this.type = type;
        this.organId = organId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        context = getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Installs a factory on the activity's inflater that intercepts the two internal menu-item
        // view classes and returns them with white text and the sync label. Returning null for any
        // other name lets the inflater fall back to its normal view creation.
        mActivity.getLayoutInflater().setFactory(new LayoutInflater.Factory() {
            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                System.out.println(name);
                if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")
                        || name.equalsIgnoreCase("com.android.internal.view.menu.ActionMenuItemView")) {
                    try {
                        LayoutInflater f = mActivity.getLayoutInflater();
                        final View view = f.createView(name, null, attrs);
                        System.out.println(view instanceof TextView);
                        if (view instanceof TextView) {
                            ((TextView) view).setTextColor(mActivity
                                    .getResources().getColor(R.color.white));
                            ((TextView) view).setText("同步");
                        }
                        return view;
                    } catch (InflateException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Also reached when creating an intercepted view throws, so those names then fall
                // back to default inflation as well.
                return null;
            }
        });
        inflater.inflate(R.menu.finish, menu);
        // Sets the title on the menu item itself, independently of the text the factory writes
        // into the item's view.
        menu.findItem(R.id.create_ok).setTitle("同步");
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same flow as the bottom button: loading dialog, button relabelled and disabled, contacts
        // read on a background thread. Unlike the button, this path also makes the last-sync title
        // visible before hiding it 3 seconds later.
        if (item.getItemId() == R.id.create_ok) {
            String msg = "　　正在同步\nsim卡内容无法同步";
            showLoadingDialog(msg);

            uploadingButton.setText("正在导入通讯录");
            uploadingButton.setBackground(ContextCompat.getDrawable(context, R.drawable.sign_in_normal));
            // Disabled so another tap cannot start a second reading thread while one is running.
            uploadingButton.setEnabled(false);

            // The contacts-provider queries run off the main thread. ReadPhone reports back only
            // by posting messages to hander.
            new Thread(ReadPhone).start();
            if (!EUtil.isEmpty(lastUpdateTime)) {
                TextViewTitle.setText("上次同步时间：" + lastUpdateTime);
                TextViewTitle.setVisibility(View.VISIBLE);
                // handler was created with the fragment on the main thread, so the hide runs on
                // the UI thread 3000 ms later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TextViewTitle.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_people, container, false);
        mainLv = (ListView) view.findViewById(R.id.mainLv);
        simContact_layout = (LinearLayout) view.findViewById(R.id.simContact_layout);
        uploadingButton = (TextView) view.findViewById(R.id.btn_ok);
        TextViewTitle = (TextView) view.findViewById(R.id.TextViewTitle);

        // The dialog stays up until bindData, which dismisses it for every tag.
        showLoadingDialog();
        // This fragment is the IBindData callback, so the reply to this request arrives in
        // bindData.
        ConnectionsReqUtil.getCheckMobilesList(getActivity(), this, hander);
        connectionses = new ArrayList<>();
        // The adapter keeps this same list object. Later addAll and clear calls in bindData only
        // need notifyDataSetChanged to appear on screen.
        wantConnectionsAdapter = new WantConnectionsAdapter(context, connectionses);
        mainLv.setAdapter(wantConnectionsAdapter);


        uploadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "　　正在同步\nsim卡内容无法同步";
                showLoadingDialog(msg);

                uploadingButton.setText("正在导入通讯录");
                uploadingButton.setBackground(ContextCompat.getDrawable(context, R.drawable.sign_in_normal));
                uploadingButton.setEnabled(false);

                new Thread(ReadPhone).start();
                if (!EUtil.isEmpty(lastUpdateTime)) {
                    // Unlike the menu path, this does not set the title visible. The text only
                    // shows if the title is already visible.
                    TextViewTitle.setText("上次同步时间：" + lastUpdateTime);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TextViewTitle.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
            }
        });

        return view;
    }

    //======================同步通讯录====================
    Handler handler = new Handler();
    /**
     * Runs on a worker thread. It builds the upload JSON from the contacts provider, then either
     * posts a failure code to hander or uploads the JSON with doCheckMobiles, whose reply comes
     * back through bindData.
     */
    Runnable ReadPhone = new Runnable() {

        @Override
        public void run() {
            JSONObject json = getSimContacts();
            // A null result with isSimContact true means rows were read but the JSON could not be
            // built, and posts simbookempty. A null result otherwise posts simbookerror.
            if (json == null) {
                if (isSimContact) {
                    hander.sendEmptyMessage(simbookempty);
                } else {
                    hander.sendEmptyMessage(simbookerror);
                }
            } else {
                ConnectionsReqUtil.doCheckMobiles(getActivity(), PushPeopleFragment.this, json, hander);
            }
        }
    };

    /**
     * What-codes handled by hander. They are final ints with constant values, so they can serve as
     * case labels.
     */
    public final int uploadOk = 0;
    public final int uploaderr = 1;
    public final int simbookempty = 2;
    public final int simbookerror = 3;

    /**
     * Single callback for every request started here, dispatched on tag. The loading dialog is
     * dismissed first, whatever the tag.
     */
    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        if (tag == 3239) {
            String MSG = "tag == EAPIConsts.concReqType.sendSMS";
            dismissLoadingDialog();
            if (object != null) {
                HashMap<String, Object> dataMap = (HashMap<String, Object>) object;
                // For this reply the success flag is only logged; the user sees the server's
                // message, if any.
                boolean success = (Boolean) dataMap.get("success");
                String msg = (String) dataMap.get("msg");

                Log.i(TAG, MSG + " success = " + success);
                if (msg != null) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (tag == 3241) {
            dismissLoadingDialog();
            if (object != null) {
                HashMap<String, Object> dataMap = (HashMap<String, Object>) object;
                boolean success = (Boolean) dataMap.get("success");
                String msg = (String) dataMap.get("msg");
                // On success every selected connection is marked pending and deselected before the
                // server message is shown.
                if (success) {
                    selectedConnectionsListChangeFriendState();
                }
                if (msg != null) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (tag == 3205) {
            if (object != null) {
                // Here the reply is a string. "true" gives friend state 3 to every row whose id
                // equals addFriendId, and getView draws state 3 as waiting for confirmation.
                if (((String) object).equals("true")) {

                    for (Connections data : wantConnectionsAdapter.getConnectionsList()) {
                        if (data.getId().equals(addFriendId)) {
                            data.setFriendState(3);
                        }
                    }
                    wantConnectionsAdapter.notifyDataSetChanged();
                    Toast.makeText(context, "添加好友成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "添加好友失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (tag == 3233) {
            dismissLoadingDialog();
            if (object != null) {
                HashMap<String, Object> dataMap = (HashMap<String, Object>) object;
                boolean flag = (Boolean) dataMap.get("success");
                // A positive count means contacts were uploaded. uploadOk reloads the list, and
                // clearing connectionses now makes that reload replace rows. A count of 0 is
                // reported as no new contacts. A null reply posts uploaderr, while a reply with
                // success false posts nothing.
                if (flag) {
                    int count = (Integer) dataMap.get("count");
                    if (count > 0) {
                        hander.sendEmptyMessage(uploadOk);
                        connectionses.clear();
                    } else {
                        hander.sendEmptyMessage(simbookempty);
                    }
                }
            } else {
                hander.sendEmptyMessage(uploaderr);
            }
        } else if (tag == 3246) {
            dismissLoadingDialog();
            HashMap<String, Object> dataMap = (HashMap<String, Object>) object;
            mOnLineConnectionsList = (ArrayList<Connections>) dataMap.get("listOnLine");
            mOffLineConnectionsList = (ArrayList<Connections>) dataMap.get("listOffLine");
            // A server time of 0 means never synced: for example, time 0 gives lastUpdateTime "",
            // and the placeholder layout is shown instead of the list.
            if (Long.parseLong(dataMap.get("time").toString()) == 0) {
                lastUpdateTime = "";
            } else {
                lastUpdateTime = TimeUtil.formartTime(Long.parseLong(dataMap.get("time").toString()) + "");
            }

            if (EUtil.isEmpty(lastUpdateTime)) {
                simContact_layout.setVisibility(View.VISIBLE);
                mainLv.setVisibility(View.GONE);
            } else {
                simContact_layout.setVisibility(View.GONE);
                mainLv.setVisibility(View.VISIBLE);
            }

            // Each group gets its online flag, and only its first element is flagged, which
            // getView uses to show a section heading. For example, online [A, B] and offline [C]
            // give connectionses [A (online heading), B, C (offline heading)].
            if (mOnLineConnectionsList != null && mOnLineConnectionsList.size() > 0) {
                for (int i = 0; i < mOnLineConnectionsList.size(); i++) {
                    Connections connections = mOnLineConnectionsList.get(i);
                    connections.online = true;
                    if (i == 0)
                        connections.onLineFirst = true;
                    else
                        connections.onLineFirst = false;
                }
                // Appends rather than replaces. The list starts empty from onCreateView, or was
                // emptied by the upload branch before the reload.
                connectionses.addAll(mOnLineConnectionsList);
            }

            if (mOffLineConnectionsList != null && mOffLineConnectionsList.size() > 0) {
                for (int i = 0; i < mOffLineConnectionsList.size(); i++) {
                    Connections connections = mOffLineConnectionsList.get(i);
                    connections.online = false;
                    if (i == 0) {
                        connections.offLineFirst = true;
                    } else {
                        connections.offLineFirst = false;
                    }
                }
                connectionses.addAll(mOffLineConnectionsList);
            }

            wantConnectionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives each selected connection friend state 1, which getView draws as waiting for
     * confirmation, clears its selection, then redraws.
     */
    private void selectedConnectionsListChangeFriendState() {
        for (int i = 0; i < selectedConnectionsList.size(); i++) {
            Connections connections = selectedConnectionsList.get(i);
            connections.setFriendState(1);
            connections.setSelected(false);
        }
        wantConnectionsAdapter.notifyDataSetChanged();
    }

    /**
     * Created on the main thread, so messages posted from ReadPhone's worker thread are handled on
     * the UI thread, where toasts and dialogs are allowed.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case uploadOk: {
                    dismissLoadingDialog();
                    showToast("同步成功");
                    //再次去接口取最新的数据
                    showLoadingDialog();
                    // Fetches the matched list again after a successful upload. The reply refills
                    // connectionses through bindData.
                    ConnectionsReqUtil.getCheckMobilesList(getActivity(), PushPeopleFragment.this, hander);
                }
                break;
                case uploaderr: {
                    dismissLoadingDialog();
                    showToast("同步失败");
                }
                break;
                case simbookempty:
                    dismissLoadingDialog();
                    showToast("没有新增联系人");
                    break;
                case simbookerror:
                    dismissLoadingDialog();
                    showToast("通讯录权限获取失败或者没有通讯录好友");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Scratch list filled by getSimContacts during one sync and cleared once its JSON is built.
     */
    ArrayList<Contact> contactArray = new ArrayList<>();

    /**
     * Reads every contact from the contacts provider, sorted by display name. For each it gathers
     * the name, an optional comment, phone numbers of five types and email addresses, and returns
     * them as an object with the array under "listPhoneBookItem". Returns null when the query
     * gives no cursor or no rows, or when the final put throws. Runs on ReadPhone's thread and
     * reads through mActivity.
     */
    public JSONObject getSimContacts() {
        Cursor cur = mActivity.getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        if (cur == null) {
            return null;
        }

        // This first moveToFirst only records whether any row exists; the call below positions the
        // cursor for the loop.
        isSimContact = cur.moveToFirst();

        if (cur.moveToFirst()) {

            int idColumn = cur.getColumnIndex(ContactsContract.Contacts._ID);
            int displayNameColumn = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            // getColumnIndex returns -1 when the cursor has no such column, hence the check before
            // reading it.
            int commentNote = cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1);
            do {
                Contact contact = new Contact();
                // Get the field values
                String contactId = cur.getString(idColumn);
                contact.name = cur.getString(displayNameColumn);
                if (commentNote >= 0) {
                    contact.comment = cur.getString(commentNote);
                }
                // Get all phone numbers.
                int phoneCount = cur
                        .getInt(cur
                                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // Only contacts that report a phone number get the phone queries below.
                if (phoneCount > 0) {
                    // Read phone numbers

                    // Phone.CONTENT_URI
                    // 是有程序定义好的常量，返回的是电话中联系人，传递给getContentResolver().query意思是告诉该函数要查询的是存储好的电话资料
                    Cursor phones = mActivity.getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                                    + contactId, null, null);
                    // This cursor is only tested for a first row. Numbers are read through
                    // per-type queries so that each one gets a label for its type.
                    if (phones != null) {
                        if (phones.moveToFirst()) {
                            // Five queries follow, for the mobile, home, work-mobile, work and
                            // other types; numbers of any other type are not collected. A fresh
                            // cursor starts before its first row, so moveToNext visits every row.
                            Cursor phonesOfType = getPhoneByType(contactId, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                            while (phonesOfType.moveToNext()) {
                                // Spaces and hyphens are removed, so "138 0013-8000" becomes
                                // "13800138000". Each number goes both into phones and, with its
                                // type label, into mobilePhones.
                                String phoneNumber = phonesOfType
                                        .getString(phonesOfType
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1))
                                        .replace(" ", "").replace("-", "");
                                contact.phones.add(phoneNumber);
                                MobilePhone mobilePhone = new MobilePhone();
                                mobilePhone.setMobile(phoneNumber);
                                mobilePhone.setName("手机");
                                contact.mobilePhones.add(mobilePhone);
                            }
                            phonesOfType.close();
                            phonesOfType = getPhoneByType(contactId, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
                            while (phonesOfType.moveToNext()) {
                                String phoneNumber = phonesOfType
                                        .getString(phonesOfType
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1))
                                        .replace(" ", "").replace("-", "");
                                contact.phones.add(phoneNumber);
                                MobilePhone mobilePhone = new MobilePhone();
                                mobilePhone.setMobile(phoneNumber);
                                mobilePhone.setName("固话");
                                contact.mobilePhones.add(mobilePhone);
                            }
                            phonesOfType.close();
                            phonesOfType = getPhoneByType(contactId, ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE);
                            while (phonesOfType.moveToNext()) {
                                String phoneNumber = phonesOfType
                                        .getString(phonesOfType
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1))
                                        .replace(" ", "").replace("-", "");
                                contact.phones.add(phoneNumber);
                                MobilePhone mobilePhone = new MobilePhone();
                                mobilePhone.setMobile(phoneNumber);
                                mobilePhone.setName("单位手机");
                                contact.mobilePhones.add(mobilePhone);
                            }
                            phonesOfType.close();
                            phonesOfType = getPhoneByType(contactId, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                            while (phonesOfType.moveToNext()) {
                                String phoneNumber = phonesOfType
                                        .getString(phonesOfType
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1))
                                        .replace(" ", "").replace("-", "");
                                contact.phones.add(phoneNumber);
                                MobilePhone mobilePhone = new MobilePhone();
                                mobilePhone.setMobile(phoneNumber);
                                mobilePhone.setName("单位");
                                contact.mobilePhones.add(mobilePhone);
                            }
                            phonesOfType.close();
                            phonesOfType = getPhoneByType(contactId, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
                            while (phonesOfType.moveToNext()) {
                                String phoneNumber = phonesOfType
                                        .getString(phonesOfType
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1))
                                        .replace(" ", "").replace("-", "");
                                contact.phones.add(phoneNumber);
                                MobilePhone mobilePhone = new MobilePhone();
                                mobilePhone.setMobile(phoneNumber);
                                mobilePhone.setName("其他");
                                contact.mobilePhones.add(mobilePhone);
                            }
                            phonesOfType.close();
                        }
                        phones.close();
                    }

                }

                // Emails are read for every contact, including contacts without a phone number.
                Cursor emails = mActivity.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = "
                                + contactId, null, null);
                if (emails != null) {
                    while (emails.moveToNext()) {
                        String emailAddress = emails
                                .getString(emails
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                        contact.emails.add(emailAddress);
                    }
                    emails.close();
                }

                contactArray.add(contact);
            } while (cur.moveToNext());
            cur.close();
            // Contacts whose toJson returns null are left out of the array. toJson also receives
            // the fragment's type and hander.
            JSONArray js = new JSONArray();
            for (Contact contact : contactArray) {
                JSONObject tempJsonObj = contact.toJson(type, hander);
                if (tempJsonObj != null) {
                    js.put(tempJsonObj);
                }
            }
            // Cleared so a later sync starts from an empty list instead of resending these
            // contacts.
            contactArray.clear();
            try {
                JSONObject object = new JSONObject();
                object.put("listPhoneBookItem", js);
                return object;
            } catch (JSONException e) {
                // After posting uploaderr, control falls through to the lines below and null is
                // returned. isSimContact is true at that point, so ReadPhone also posts
                // simbookempty.
                hander.sendEmptyMessage(uploaderr);
                e.printStackTrace();
            }
        }

        // Reached when the cursor has no rows, and also after a JSON failure, when the cursor has
        // already been closed once.
        cur.close();
        return null;
    }

    /**
     * Returns the phone rows of one contact whose data2 column, the phone type, equals type. Both
     * values are joined into the selection string, and the caller closes the cursor.
     */
    private Cursor getPhoneByType(String id, int type) {
        return mActivity.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                        + id + " AND " + "data2=" + type, null, null);
    }


    /**
     * Draws the shared connection list. Each row's buttons depend on the online flag, the friend
     * state and organId, and its clicks call back into the fragment.
     */
    class WantConnectionsAdapter extends BaseAdapter {
        private ArrayList<Connections> mConnectionsList;
        private Context mContext;

        public WantConnectionsAdapter(Context context,
                                      ArrayList<Connections> connectionsList) {
            mContext = context;
            // A null list is replaced by a private empty list. Otherwise the caller's list is kept
            // by reference, not copied.
            if (connectionsList == null) {
                mConnectionsList = new ArrayList<>();
            } else {
                mConnectionsList = connectionsList;
            }
        }

        public ArrayList<Connections> getConnectionsList() {
            return mConnectionsList;
        }

        @Override
        public int getCount() {
            return mConnectionsList.size();
        }

        @Override
        public Connections getItem(int position) {
            return mConnectionsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id; rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A newly inflated row stores its holder in the view tag, and recycled rows get the
            // holder back from there.
            if (convertView == null) {
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.item_contacts, null);
                holder = new ViewHolder(convertView);
                // Keeps the layout's original SMS-button text in that view's tag, so every bind
                // can restore it before possibly writing the invited label.
                holder.rlSendSmsTv.setTag(holder.rlSendSmsTv.getText());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Connections connection = mConnectionsList.get(position);
            // The heading and button text are reset on every bind, because a recycled row may
            // still show the previous connection's state.
            holder.typeInfo.setVisibility(View.GONE);
            holder.rlSendSmsTv.setText((CharSequence) holder.rlSendSmsTv.getTag());
            if (connection.onLineFirst) {
                holder.typeInfo.setVisibility(View.VISIBLE);
                holder.typeInfo.setText("好朋友也在这里，一起互动吧！");
            }

            if (connection.offLineFirst) {
                holder.typeInfo.setVisibility(View.VISIBLE);
                holder.typeInfo.setText("他们还没有加入，马上邀请!");
            }

            final String url = connection.getImage();
            if (url != null) {
                // URLs starting with http are used as they are; any other value is treated as a
                // path on the web server.
                if (url.startsWith("http")) {
                    ImageLoader.getInstance().displayImage(url, holder.ivAvatar, LoadImage.mDefaultHead);
                } else {
                    ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, holder.ivAvatar, LoadImage.mDefaultHead);
                }
            } else {
                holder.ivAvatar.setImageResource(R.drawable.ic_default_avatar);
            }

            String peopleNameString;
            // Falls back to the last name when the name is empty. Any literal "null" text is
            // stripped, so "Li null" shows as "Li ".
            if (EUtil.isEmpty(connection.getName())) {
                peopleNameString = connection.getLastName();
            } else {
                peopleNameString = connection.getName();
            }
            if (!TextUtils.isEmpty(peopleNameString)) {
                peopleNameString = peopleNameString.replace("null", "");
            }
            String companyString = connection.getCompany();
            if (!TextUtils.isEmpty(companyString)) {
                companyString = companyString.replace("null", "");
            }

            holder.name.setText(peopleNameString);
            holder.tvInfo.setText(companyString);

            // For online rows, friend state 0 shows chat, 2 shows add friend, and any other value
            // (such as 1 or 3, set after a request) shows waiting for confirmation.
            if (connection.online) {
                holder.rlSendSMS.setVisibility(View.GONE);
                if (connection.getFriendState() == 0) {
                    holder.rlAddFriend.setVisibility(View.GONE);
                    holder.rlSendMessage.setVisibility(View.VISIBLE);
                    holder.waitConfirm.setVisibility(View.GONE);
                } else if (connection.getFriendState() == 2) {
                    holder.rlAddFriend.setVisibility(View.VISIBLE);
                    holder.rlSendMessage.setVisibility(View.GONE);
                    holder.waitConfirm.setVisibility(View.GONE);
                } else {
                    holder.rlAddFriend.setVisibility(View.GONE);
                    holder.rlSendMessage.setVisibility(View.GONE);
                    holder.waitConfirm.setVisibility(View.VISIBLE);
                }

                // With an organization, those buttons are hidden and the invite button is shown
                // instead, relabelled as invited once the state is 4.
                if (organId != 0){
                    holder.rlAddFriend.setVisibility(View.GONE);
                    holder.rlSendMessage.setVisibility(View.GONE);
                    holder.waitConfirm.setVisibility(View.GONE);
                    holder.rlSendSMS.setVisibility(View.VISIBLE);

                    if (connection.getFriendState() == 4){
                        holder.rlSendSmsTv.setText("已邀请");
                    }
                }

                // Listeners are reassigned on every bind, so a recycled row never acts on the
                // connection it showed before.
                holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HomePageActivity.class);
                        intent.putExtra("id", connection.getId());
                        intent.putExtra("online", 1);
                        intent.putExtra("fromActivitytype", 1);
                        context.startActivity(intent);
                    }
                });
                holder.rlAddFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingDialog();
                        // Remembered so bindData can find this row when the add-friend reply
                        // arrives.
                        addFriendId = connection.getId();
                        JSONObject jb = ConnectionsReqUtil.getReqNewFriend(connection.getId(), FriendRequest.type_persion);
                        ConnectionsReqUtil.doReqNewFriend(context, PushPeopleFragment.this, jb, null);
                    }
                });
                holder.rlSendMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatDetail chatDetail = new ChatDetail();
                        chatDetail.setThatID(connection.getId());
                        chatDetail.setThatImage(connection.getImage());
                        chatDetail.setThatName(connection.getName());
                        ENavigate.startIMActivity(getActivity(), chatDetail);
                    }
                });
            } else {
                // Offline rows always show only the invite button.
                holder.rlAddFriend.setVisibility(View.GONE);
                holder.rlSendMessage.setVisibility(View.GONE);
                holder.waitConfirm.setVisibility(View.GONE);
                holder.rlSendSMS.setVisibility(View.VISIBLE);

                if (connection.getFriendState() == 4){
                    holder.rlSendSmsTv.setText("已邀请");
                }

                // This empty listener replaces one left by an online row that used the same view,
                // so tapping an offline avatar does nothing.
                holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            holder.rlSendSMS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an organization, the contact is invited into it unless already invited
                    // (state 4); on success the state becomes 4 and the redraw relabels the
                    // button. Without one, an SMS request is sent for the contact's mobile number.
                    if (organId != 0){
                        if (connection.getFriendState() != 4){
                            ArrayList<String> userList = new ArrayList<>();
                            userList.add(connection.getId());

                            HashMap<String, Object> map = new HashMap<>();
                            map.put("organId", organId);
                            map.put("userList", userList);

                            Subscription subscription = RetrofitHelper.getOrganizationApi().getInviteUserJoin(map)
                                    .compose(RxUtil.handleResult()).compose(RxUtil.rxSchedulerHelper())
                                    .subscribe(new Subscriber<SaveResponse>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            showToast("邀请成员失败");
                                        }

                                        @Override
                                        public void onNext(SaveResponse saveResponse) {
                                            if (saveResponse.isSuccess()){
                                                showToast("邀请成员成功");
                                                connection.setFriendState(4);
                                                notifyDataSetChanged();
                                            }else {
                                                showToast("邀请成员失败");
                                            }
                                        }
                                    });
                            addSubscribe(subscription);
                        }
                    }else {
                        ArrayList<String> listMobile = new ArrayList<>();
                        listMobile.add(connection.getMobilePhone());
                        ConnectionsReqUtil.doSendSMS(getActivity(), PushPeopleFragment.this, listMobile, null);
                    }
                }
            });
            return convertView;
        }

        /**
         * ButterKnife.bind fills these fields through the generated binding class, which throws if
         * any id is missing from the row.
         */
        public final class ViewHolder {

            @BindView(R.id.iv_avatar)
            CircleImageView ivAvatar;

            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.tv_info)
            TextView tvInfo;
            @BindView(R.id.type_info)
            TextView typeInfo;
            @BindView(R.id.NameCompanyLL)
            LinearLayout NameCompanyLL;
            @BindView(R.id.rl_add_friend)
            RelativeLayout rlAddFriend;

            @BindView(R.id.rl_send_message)
            RelativeLayout rlSendMessage;

            @BindView(R.id.wait_confirm)
            RelativeLayout waitConfirm;

            /**
             * Button shown for offline rows and for organization invites. Its label is the
             * rlSendSmsTv text restored in getView.
             */
            @BindView(R.id.rl_send_sms)
            RelativeLayout rlSendSMS;//发送短信
            @BindView(R.id.rl_send_sms_tv)
            TextView rlSendSmsTv;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
