/*
 * Shows the fields recognized from a photographed business card in editable form, lets the user
 * rotate the card image in a separate activity, and saves the result as a new contact on the
 * server. initData fills the form from the BizCardInfo passed in the Intent. Pressing save first
 * uploads the rotated image if there is one, else the cropped image, through FileUploaderEx. The
 * upload callbacks then call createConnectionsByBizCard with the uploaded URL, and that method
 * builds a PeopleDetails from the form and sends request 7001. bindData handles the reply by
 * deleting the temporary images, opening the new contact and finishing.
 */
package com.tr.ui.bizcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.api.PeopleReqUtil;
import com.tr.model.obj.JTFile;
import com.tr.navigate.ENavigate;
import com.tr.ui.bizcard.bean.Address;
import com.tr.ui.bizcard.bean.AddressItem;
import com.tr.ui.bizcard.bean.BizCardInfo;
import com.tr.ui.bizcard.bean.Email;
import com.tr.ui.bizcard.bean.FormattedName;
import com.tr.ui.bizcard.bean.Im;
import com.tr.ui.bizcard.bean.Organization;
import com.tr.ui.bizcard.bean.OrganizationItem;
import com.tr.ui.bizcard.bean.Telephone;
import com.tr.ui.bizcard.bean.TelephoneItem;
import com.tr.ui.bizcard.bean.Title;
import com.tr.ui.bizcard.bean.Url;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.ui.people.model.BaseResult;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.PersonName;
import com.tr.ui.people.model.details.Person;
import com.tr.ui.people.model.details.PersonContact;
import com.utils.common.FileUploaderEx;
import com.utils.common.TaskIDMaker;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own upload listener and its own request callback, so both the upload and the save
 * request report back into this instance.
 */
public class BizCardResultActivity extends BizCardBaseActivity implements FileUploaderEx.OnFileUploadListener, IBindData {

    public static final String KEY_EXTRA_BIZ_CARD_INFO = "com.tr.BizCardInfo";
    public static final String KEY_EXTRA_BIZ_CARD_CROP_IMAGE_PATH = "com.tr.BizCardCropImagePath";
    /**
     * Used in both directions: sent to BizCardImageEditActivity with the current image, and read
     * back from its result with the rotated image's path.
     */
    public static final String KEY_EXTRA_BIZ_CARD_ROTATE_IMAGE_PATH = "com.tr.BizCardRotateImagePath";

    private TextView mBackTv;
    private TextView mSaveTv;
    private ImageView mBizImage;

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText companyPhoneEdit;
    private EditText faxEdit;
    private EditText emailEdit;
    private EditText companyEdit;
    private EditText departmentEdit;
    private EditText titleEdit;
    private EditText websiteEdit;
    private EditText addressEdit;
    private EditText qqEdit;

    /**
     * Request code for BizCardImageEditActivity; onActivityResult handles only this code.
     */
    public static final int REQUEST_CODE_EDIT_IMG = 0X0110;

    private BizCardInfo mBizCardInfo;
    /**
     * Path of the cropped card image from the starting Intent; it is the fallback whenever no
     * rotated image exists.
     */
    private String mCropedImgPath;
    /**
     * Set only by onActivityResult; wherever it is non-empty it takes precedence over
     * mCropedImgPath for display, re-editing, upload and deletion.
     */
    private String mRotatedImgPath;

    /**
     * Created when the activity is constructed, so the runnables posted from the upload callbacks
     * run on that thread and can touch the views and the loading dialog.
     */
    private Handler mHandler = new Handler();
    /**
     * The bitmap currently shown in mBizImage; bindData recycles it after a successful save.
     */
    private Bitmap mBizBitmap;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ocr_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBackTv = (TextView) findView(R.id.ocr_result_back);
        mSaveTv = (TextView) findView(R.id.ocr_result_save);
        mBizImage = (ImageView) findView(R.id.ocr_result_image);

        nameEdit = (EditText) findView(R.id.ocr_result_name);
        phoneEdit = (EditText) findView(R.id.ocr_result_phone);
        companyPhoneEdit = (EditText) findView(R.id.ocr_result_company_phone);
        faxEdit = (EditText) findView(R.id.ocr_result_fax);
        emailEdit = (EditText) findView(R.id.ocr_result_email);
        companyEdit = (EditText) findView(R.id.ocr_result_company);
        departmentEdit = (EditText) findView(R.id.ocr_result_department);
        titleEdit = (EditText) findView(R.id.ocr_result_title);
        websiteEdit = (EditText) findView(R.id.ocr_result_website);
        addressEdit = (EditText) findView(R.id.ocr_result_address);
        qqEdit = (EditText) findView(R.id.ocr_result_qq);
    }

    @Override
    protected void setListener() {
        mBackTv.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        mBizImage.setOnClickListener(this);
    }

    @Override
    protected void initData(Intent intent, Bundle savedInstanceState) {
        if (null != intent) {
            mBizCardInfo = (BizCardInfo) intent.getSerializableExtra(KEY_EXTRA_BIZ_CARD_INFO);
            mCropedImgPath = intent.getStringExtra(KEY_EXTRA_BIZ_CARD_CROP_IMAGE_PATH);
        }

        // The card counts as recognized when at least one of the name, organization or title lists
        // is non-null, even if that list is empty; a card with only telephones is rejected and the
        // activity closes.
        boolean isKeyNotNull = false;
        if (null != mBizCardInfo)
            isKeyNotNull = !(null == mBizCardInfo.getFormattedName() && null == mBizCardInfo.getOrganization() && null == mBizCardInfo.getTitle());

        if (null == mBizCardInfo || !isKeyNotNull) {
            show("识别名片失败, 请重新拍摄");
            finish();
            return;
        }

        // Decodes the whole cropped file at full size to preview it.
        if (!TextUtils.isEmpty(mCropedImgPath)) {
            mBizBitmap = BitmapFactory.decodeFile(mCropedImgPath);
            mBizImage.setImageBitmap(mBizBitmap);
        }

        // Always true here, because a null mBizCardInfo has already returned above.
        if (null != mBizCardInfo) {
            // Only the first recognized name is used.
            if (null != mBizCardInfo.getFormattedName() && mBizCardInfo.getFormattedName().size() > 0) {
                FormattedName formattedName = mBizCardInfo.getFormattedName().get(0);
                nameEdit.setText(formattedName.getItem());
            }

            if (null != mBizCardInfo.getTelephone() && mBizCardInfo.getTelephone().size() > 0) {
                // Type tags are matched against the lowercased enum names, for example "cellular",
                // "work" and "facsimile".
                String[] cellPhoneType = {TelephoneItem.TYPE.CELLULAR.name().toLowerCase()};
                String[] companyPhoneType = {TelephoneItem.TYPE.WORK.name().toLowerCase()};
                String[] faxType = {TelephoneItem.TYPE.FACSIMILE.name().toLowerCase()};

                List<String> cellPhoneList = Arrays.asList(cellPhoneType);
                List<String> companyPhoneList = Arrays.asList(companyPhoneType);
                List<String> faxList = Arrays.asList(faxType);

                for (int i = 0; i < mBizCardInfo.getTelephone().size(); i++) {
                    Telephone telephone = mBizCardInfo.getTelephone().get(i);
                    if (null != telephone) {

                        TelephoneItem telephoneItem = telephone.getItem();
                        if (null == telephoneItem) {
                            continue;
                        }

                        List<String> types = telephoneItem.getType();
                        if (null != types) {
                            // Branches are tested in the order cellular, work, fax, so an item
                            // tagged both cellular and work fills only the mobile field; a later
                            // item of the same type overwrites an earlier one, so with two
                            // cellular numbers the last is shown.
                            if (types.containsAll(cellPhoneList)) {
                                String number = telephoneItem.getNumber();
                                if (!TextUtils.isEmpty(number)) {
                                    phoneEdit.setText(number);
                                }
                            } else if (types.containsAll(companyPhoneList)) {
                                String number = telephoneItem.getNumber();
                                if (!TextUtils.isEmpty(number)) {
                                    companyPhoneEdit.setText(telephoneItem.getNumber());
                                }
                            } else if (types.containsAll(faxList)) {
                                String number = telephoneItem.getNumber();
                                if (!TextUtils.isEmpty(number)) {
                                    faxEdit.setText(number);
                                }
                            }
                        }
                    }
                }
            }

            if (null != mBizCardInfo.getEmail() && mBizCardInfo.getEmail().size() > 0) {
                Email Email = mBizCardInfo.getEmail().get(0);
                emailEdit.setText(Email.getItem());
            }

            // Each organization overwrites the company, department and title fields, but only with
            // non-empty values, so an empty unit in a later entry keeps an earlier one.
            if (null != mBizCardInfo.getOrganization() && mBizCardInfo.getOrganization().size() > 0) {
                for (Organization organization : mBizCardInfo.getOrganization()) {
                    OrganizationItem organizationItem = organization.getItem();

                    if (null != organizationItem) {

                        if (!TextUtils.isEmpty(organizationItem.getName())) {
                            companyEdit.setText(organizationItem.getName());
                        }

                        if (!TextUtils.isEmpty(organizationItem.getUnit())) {
                            departmentEdit.setText(organizationItem.getUnit());
                        }

                        if (!TextUtils.isEmpty(organizationItem.getPositional())) {
                            titleEdit.setText(organizationItem.getPositional());
                        }
                    }
                }
            }

            // Runs after the organization loop, so a recognized title replaces any title taken
            // from an organization's position.
            if (null != mBizCardInfo.getTitle() && mBizCardInfo.getTitle().size() > 0) {
                Title title = mBizCardInfo.getTitle().get(0);
                titleEdit.setText(title.getItem());
            }

            if (null != mBizCardInfo.getUrl() && mBizCardInfo.getUrl().size() > 0) {
                Url Url = mBizCardInfo.getUrl().get(0);
                websiteEdit.setText(Url.getItem());
            }

            // Only the street goes into the form; country, region and locality are read again from
            // mBizCardInfo when the contact is built.
            if (null != mBizCardInfo.getAddress() && mBizCardInfo.getAddress().size() > 0) {
                Address address = mBizCardInfo.getAddress().get(0);
                AddressItem addressItem = address.getItem();
                if (null != addressItem) {
                    addressEdit.setText(addressItem.getStreet());
                }
            }

            // The IM value is used only if it contains the marker in lower or upper case; anything
            // else leaves the field empty.
            if (null != mBizCardInfo.getIm() && mBizCardInfo.getIm().size() > 0) {
                Im im = mBizCardInfo.getIm().get(0);
                if (null != im) {
                    String qq = im.getItem();
                    if (!TextUtils.isEmpty(qq) && (qq.contains("qq") || qq.contains("QQ"))) {
                        // QQ number starts at the first digit
                        for (int i = 0; i < qq.length(); i++) {
                            // Code points 48 to 57 are the ASCII digits '0' to '9'; for "qq:12345"
                            // the first digit is at index 3, so "12345" is taken, and any text
                            // after the digits is kept too.
                            int hex = qq.codePointAt(i);
                            boolean isNum = hex <= 57 & hex >= 48;
                            if (isNum) {
                                String qqNum = qq.substring(i);
                                qqEdit.setText(qqNum);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ocr_result_back:
                finish();
                break;
            case R.id.ocr_result_save:
                uploadBizCardImg();
                break;
            case R.id.ocr_result_image:
                // Passing the rotated path when one exists makes a second edit start from the last
                // rotation, not from the original crop.
                Intent intent = new Intent(this, BizCardImageEditActivity.class);
                if (!TextUtils.isEmpty(mRotatedImgPath)) {
                    intent.putExtra(KEY_EXTRA_BIZ_CARD_ROTATE_IMAGE_PATH, mRotatedImgPath);
                } else {
                    intent.putExtra(KEY_EXTRA_BIZ_CARD_CROP_IMAGE_PATH, mCropedImgPath);
                }
                startActivityForResult(intent, REQUEST_CODE_EDIT_IMG);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or one without data keeps the current image and path.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT_IMG:
                    mRotatedImgPath = data.getStringExtra(KEY_EXTRA_BIZ_CARD_ROTATE_IMAGE_PATH);
                    if (!TextUtils.isEmpty(mRotatedImgPath)) {
                        mBizBitmap = BitmapFactory.decodeFile(mRotatedImgPath);
                        mBizImage.setImageBitmap(mBizBitmap);
                    }
                    break;
            }
        }
    }

    private void uploadBizCardImg() {

        JTFile jtFile = new JTFile();
        // The same task id is stored in both id fields of the JTFile.
        jtFile.mTaskId = TaskIDMaker.getTaskId(App.getUserName());
        jtFile.taskId = jtFile.mTaskId;
        // Module type and creation time are sent with the upload; the string "13" is passed on as
        // it stands.
        jtFile.moduleType = "13";
        jtFile.mCreateTime = System.currentTimeMillis();

        if (!TextUtils.isEmpty(mRotatedImgPath)) {
            jtFile.mLocalFilePath = mRotatedImgPath;
        } else {
            jtFile.mLocalFilePath = mCropedImgPath;
        }

        // Without any image path the upload is skipped and the contact is created with a null
        // portrait; the loading dialog is shown here because onStarted will not fire.
        if (TextUtils.isEmpty(jtFile.mLocalFilePath)) {
            showLoadingDialog();
            createConnectionsByBizCard(null);
            return;
        }

        File file = new File(jtFile.mLocalFilePath);
        jtFile.mFileName = file.getName();
        // The file's name and length are read from disk; a missing file gives length 0.
        jtFile.mFileSize = file.length();

        // This activity is both the Context and the listener, so the callbacks at the end of the
        // class drive the next step.
        FileUploaderEx fileUploader = new FileUploaderEx(this, jtFile, this);
        fileUploader.start();
    }

    /**
     * The name is the only required field; an empty or all-whitespace name shows a toast and
     * returns false.
     */
    private boolean checkForm() {
        boolean isOk = true;

        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            show("姓名不能为空");
            isOk = false;
        }

        return isOk;
    }

    private void createConnectionsByBizCard(String portraitUrl) {

        // The caller has already shown the loading dialog, so a failed check must dismiss it.
        if (!checkForm()) {
            dismissLoadingDialog();
            return;
        }

        PeopleDetails man = new PeopleDetails();
        Person people = new Person();
        // Long.parseLong throws NumberFormatException if App.getUserID() is not a decimal number.
        people.createUserId = Long.parseLong(App.getUserID());
        // Gender "3" and type id 108 are sent as fixed values.
        people.gender = "3";
        people.typeId = 108;
        people.portrait = portraitUrl;

        PersonName name = new PersonName();
        // The whole edited name goes into lastname; firstname is always the empty string.
        name.firstname = "";
        name.lastname = nameEdit.getText().toString().trim();
        List<PersonName> nameList = new ArrayList<PersonName>();
        nameList.add(name);
        people.peopleNameList = nameList;

        people.company = companyEdit.getText().toString().trim();

        // The department is sent as a custom tag, not as a contact entry.
        PersonContact contact = null;
        List<PersonContact> otherContactList = new ArrayList<PersonContact>();
        contact = new PersonContact();
        contact.content = departmentEdit.getText().toString().trim();
        contact.name = "部门";
        contact.type = "N";
        contact.subtype = "N";
        otherContactList.add(contact);

        people.customTagList = otherContactList;

        people.position = titleEdit.getText().toString().trim();

        // Location comes from the recognized address, not from addressEdit, so editing the address
        // field changes only the company-address contact and not country, region or city.
        if (null != mBizCardInfo && null != mBizCardInfo.getAddress() && mBizCardInfo.getAddress().size() > 0) {
            Address address = mBizCardInfo.getAddress().get(0);
            if (null != address) {
                AddressItem addressItem = address.getItem();
                if (null != addressItem) {
                    people.setLocationCountry(addressItem.getCountry());      //国家
                    // The recognized region is stored through setLocationCounty.
                    people.setLocationCounty(addressItem.getRegion());      //省份
                    people.setLocationCity(addressItem.getLocality());         //市
                }
            }
        }

        // Phone and email are set both as top-level fields and again as entries in the contact
        // list below.
        people.telephone = phoneEdit.getText().toString().trim();
        people.email = emailEdit.getText().toString().trim();

        // Seven entries are always added in a fixed order, including those whose content is empty;
        // each type and subtype pair is sent unchanged.
        ArrayList<PersonContact> mContactInfomation = new ArrayList<PersonContact>();

        PersonContact mobileContact = new PersonContact();
        mobileContact.content = phoneEdit.getText().toString().trim();
        mobileContact.name = "电话";
        mobileContact.type = "1";
        mobileContact.subtype = "1";

        PersonContact phone = new PersonContact();
        phone.content = companyPhoneEdit.getText().toString().trim();
        phone.name = "工作电话";
        phone.type = "2";
        phone.subtype = "3";

        PersonContact faxContact = new PersonContact();
        faxContact.content = faxEdit.getText().toString().trim();
        faxContact.name = "传真";
        faxContact.type = "3";
        faxContact.subtype = "2";

        PersonContact mEmailContact = new PersonContact();
        mEmailContact.content = emailEdit.getText().toString().trim();
        mEmailContact.name = "邮箱";
        mEmailContact.type = "4";
        mEmailContact.subtype = "1";

        PersonContact mWebsite = new PersonContact();
        mWebsite.content = websiteEdit.getText().toString().trim();
        mWebsite.name = "网址";
        mWebsite.type = "N";
        mWebsite.subtype = "N";

        PersonContact mQuickDial = new PersonContact();
        mQuickDial.content = qqEdit.getText().toString().trim();
        mQuickDial.name = "QQ";
        mQuickDial.type = "N";
        mQuickDial.subtype = "N";

        PersonContact companyAddress = new PersonContact();
        companyAddress.content = addressEdit.getText().toString().trim();
        companyAddress.name = "公司地址";
        companyAddress.type = "7";
        companyAddress.subtype = "1";

        mContactInfomation.add(mobileContact);
        mContactInfomation.add(phone);
        mContactInfomation.add(faxContact);
        mContactInfomation.add(mEmailContact);
        mContactInfomation.add(mWebsite);
        mContactInfomation.add(mQuickDial);
        mContactInfomation.add(companyAddress);

        people.contactInformationList = mContactInfomation;
        man.people = people;

        // A default Permission object is attached with no fields set.
        Permission mAuthorization = new Permission();
        man.permissions = mAuthorization;


        // Id 7001 is the bindId that bindData switches on when the reply arrives.
        PeopleReqUtil.doRequestWebAPI(this, this, man, null, 7001);
    }

    @Override
    public void bindData(int bindId, Object obj) {
        dismissLoadingDialog();
        switch (bindId) {
            case 7001:
                if (obj != null) {
                    BaseResult baseResult = (BaseResult) obj;
                    if (baseResult.success) {

                        // The temporary crop and rotation files are deleted only after a
                        // successful save, so a failed save can be retried with the same images.
                        if (!TextUtils.isEmpty(mCropedImgPath)) {
                            File cropImgFile = new File(mCropedImgPath);
                            cropImgFile.delete();
                        }

                        if (!TextUtils.isEmpty(mRotatedImgPath)) {
                            File rotateImgFile = new File(mRotatedImgPath);
                            rotateImgFile.delete();
                        }

                        // Closes BizCardReaderActivity, opens the new contact's page with the id
                        // returned by the server, and sets result code 4102 for whoever started
                        // this activity.
                        finishActivity(BizCardReaderActivity.class);
                        ENavigate.startRelationHomeActivity(BizCardResultActivity.this, baseResult.id + "", false, 2);
                        BizCardResultActivity.this.setResult(4102);
                        finish();
                        if (null != mBizBitmap) {
                            mBizBitmap.recycle();
                        }
                    } else {
                        show("人脉信息保存失败");
                    }
                }
                break;
        }
    }

    //验证输入内容是否合法
    private boolean validate(String title, String peopleInfo, boolean isShow) {
        boolean result = false;

        if (title.contains("手机")) {
            // Accepts 11 digits with an allowed prefix: for "13812345678", "13" plus "8" matches
            // 13[0-9] and the remaining eight digits match \d{8}; after "15" any digit but 4 is
            // allowed.
            String reg = "^((13[0-9])|(15[^4,\\D])|(18[0,0-9])|(145)|(147)|(170))\\d{8}$";
            result = peopleInfo.matches(reg);
            if (!result) {
                if (isShow) {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                }
                return false;
            }
        } else if (title.contains("工作电话") || title.contains("家庭电话") || title.contains("工作传真") || title.contains("家庭传真") || title.contains("传真")) {
            // Phone and fax numbers may be 7 to 18 characters made of digits, '-', '(' and ')', so
            // "010-12345678" passes.
            String reg = "[0-9-()]{7,18}";
            result = peopleInfo.matches(reg);
            if (!result) {
                if (isShow) {
                    ToastUtil.showToast(this, "请输入正确的" + title);
                }
                return false;
            }
        } else if (title.contains("工作邮箱") || title.contains("私人邮箱")) {
            String reg = "\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}";
            result = peopleInfo.matches(reg);
            if (!result) {
                if (isShow) {
                    ToastUtil.showToast(this, "请输入正确的" + title + "账号");
                }
                return false;
            }
        } else if (title.contains("QQ")) {
            // The account must be 6 to 12 digits with no leading zero, for example "123456".
            String reg = "[1-9]([0-9]{5,11})";
            result = peopleInfo.matches(reg);
            if (!result) {
                if (isShow) {
                    ToastUtil.showToast(this, "请输入正确的QQ账号");
                }
                return false;
            }
        } else if (title.contains("微信") || title.contains("微博") || title.contains("人人网") || title.contains("Facebook")
                || title.contains("Twitter") || title.contains("LinkedIn") || title.contains("WhatsApp")) {
            // Social account names are 6 to 12 letters, digits or underscores and must not start
            // with 0 or an underscore.
            String reg = "[1-9A-Za-z]([0-9A-Za-z_]{5,11})";
            result = peopleInfo.matches(reg);
            if (!result) {
                if (isShow) {
                    ToastUtil.showToast(this, "请输入正确的" + title + "账号");
                }
                return false;
            }
        } else if (title.contains("公司网址") || title.contains("个人网址")) {
            // Websites are checked with Android's Patterns.WEB_URL.
            result = Patterns.WEB_URL.matcher(peopleInfo).matches();
            if (!result) {
                if (isShow) {
                    ToastUtil.showToast(this, "请输入正确的" + title + "账号");
                }
                return false;
            }
        }
        return true;
    }

    //判断输入号码是否含有特殊字符
    private boolean validateSpecialChar(String peopleInfo) {
        boolean result = false;

        if ((true == peopleInfo.contains(" "))
                || (true == peopleInfo.contains("(+)"))
                || (true == peopleInfo.contains("()"))
                || (true == peopleInfo.contains("(-)"))
                || (true == peopleInfo.contains("-"))
                || (true == peopleInfo.contains("+"))) {
            result = true;
        }

        return result;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onStarted() {
        // Upload callbacks may arrive off the UI thread, so each dialog change is posted to
        // mHandler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
            }
        });
    }

    @Override
    public void onUpdate(int count) {
    }

    @Override
    public void onCanceled() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onSuccess(JTFile jtfile) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                createConnectionsByBizCard(jtfile.mUrl);
            }
        });
    }

    @Override
    public void onError(int error, String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                show("名片保存失败, 请检查网络并重试");
                dismissLoadingDialog();
            }
        });
    }
}
