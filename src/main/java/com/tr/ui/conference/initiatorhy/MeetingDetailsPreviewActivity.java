/*
 * Shows a read-only preview of activity details, built from data passed in the launching intent.
 * onCreate inflates the layout, binds the list view and then builds the rows. Up to five sections
 * are kept, each pairing the i-th picture list extra with the i-th detail bean, and PreviewAdapter
 * renders them. Each row shows a title with its divider, body text and up to three thumbnails, and
 * hides whatever its section lacks. Row views are bound once per inflated row and reused through
 * the view tag.
 */
package com.tr.ui.conference.initiatorhy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.model.model.MeetingDetailBean;
import com.tr.model.model.MeetingDetailsPreviewBean;
import com.tr.model.obj.JTFile;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

import java.io.File;
import java.util.ArrayList;

public class MeetingDetailsPreviewActivity extends JBaseActivity {
    @BindView(R.id.preview_lv)
    ListView preview_lv;

    private PreviewAdapter mSignAdapter;

    /**
     * The five picture lists come from the extras "image1" to "image5", and list n feeds section
     * n-1 in intViewData.
     */
    private ArrayList<JTFile> selectedPictureSDAndNet1;
    private ArrayList<JTFile> selectedPictureSDAndNet2;
    private ArrayList<JTFile> selectedPictureSDAndNet3;
    private ArrayList<JTFile> selectedPictureSDAndNet4;
    private ArrayList<JTFile> selectedPictureSDAndNet5;
    /**
     * Read from the "details" extra; entry i supplies the title and text of section i.
     */
    private ArrayList<MeetingDetailBean> mTitleBeanList;
    /**
     * Holds only the sections that have pictures or text, in section order; the adapter keeps this
     * same list by reference.
     */
    private ArrayList<MeetingDetailsPreviewBean> mMeetingDetailPreviewBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_details_preview);
        // Binding must come before intViewData, which calls setAdapter on preview_lv.
        ButterKnife.bind(this);
        intViewData();
    }
    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "活动详情", false, null, false, true);
    }

    /**
     * Each of the six extras has size() called on it with no null check, so the intent must carry
     * all of them. The method builds one preview bean per section that has content.
     */
    private void intViewData(){
        Intent intent = getIntent();
        selectedPictureSDAndNet1 = (ArrayList<JTFile>) intent.getSerializableExtra("image1");
        selectedPictureSDAndNet2 = (ArrayList<JTFile>) intent.getSerializableExtra("image2");
        selectedPictureSDAndNet3 = (ArrayList<JTFile>) intent.getSerializableExtra("image3");
        selectedPictureSDAndNet4 = (ArrayList<JTFile>) intent.getSerializableExtra("image4");
        selectedPictureSDAndNet5 = (ArrayList<JTFile>) intent.getSerializableExtra("image5");
        mTitleBeanList = (ArrayList<MeetingDetailBean>) intent.getSerializableExtra("details");
        mMeetingDetailPreviewBeanList = new ArrayList<MeetingDetailsPreviewBean>();
        mMeetingDetailPreviewBeanList.clear();
        // Section i is kept if its picture list is non-empty or the detail list has more than i
        // entries. For example, with image1 empty, image2 holding two files and one detail bean,
        // section 0 gets only the bean and section 1 gets only the pictures. Sections 2 to 4 are
        // skipped, so two rows result. Skipped sections close up the list, so a row's position
        // need not equal its section number.
        for (int i=0; i<5; i++){
            MeetingDetailsPreviewBean bean = new MeetingDetailsPreviewBean();
            switch (i){
                case 0:
                    // An empty picture list is never set on the bean, so the adapter meets only
                    // lists that have files or whatever the bean held before.
                    if(selectedPictureSDAndNet1.size()>0){
                        bean.setPicList(selectedPictureSDAndNet1);
                    }
                    if(mTitleBeanList.size()>0){
                        bean.setDetailBean(mTitleBeanList.get(0));
                    }
                    if((selectedPictureSDAndNet1.size()>0) || (mTitleBeanList.size()>0)){
                        mMeetingDetailPreviewBeanList.add(bean);
                    }
                    break;
                case 1:
                    if(selectedPictureSDAndNet2.size()>0){
                        bean.setPicList(selectedPictureSDAndNet2);
                    }
                    if(mTitleBeanList.size()>1){
                        bean.setDetailBean(mTitleBeanList.get(1));
                    }
                    if((selectedPictureSDAndNet2.size()>0) || (mTitleBeanList.size()>1)){
                        mMeetingDetailPreviewBeanList.add(bean);
                    }
                    break;
                case 2:
                    if(selectedPictureSDAndNet3.size()>0){
                        bean.setPicList(selectedPictureSDAndNet3);
                    }
                    if(mTitleBeanList.size()>2){
                        bean.setDetailBean(mTitleBeanList.get(2));
                    }
                    if((selectedPictureSDAndNet3.size()>0) || (mTitleBeanList.size()>2)){
                        mMeetingDetailPreviewBeanList.add(bean);
                    }
                    break;
                case 3:
                    if(selectedPictureSDAndNet4.size()>0){
                        bean.setPicList(selectedPictureSDAndNet4);
                    }
                    if(mTitleBeanList.size()>3){
                        bean.setDetailBean(mTitleBeanList.get(3));
                    }
                    if((selectedPictureSDAndNet4.size()>0) || (mTitleBeanList.size()>3)){
                        mMeetingDetailPreviewBeanList.add(bean);
                    }
                    break;
                case 4:
                    if(selectedPictureSDAndNet5.size()>0){
                        bean.setPicList(selectedPictureSDAndNet5);
                    }
                    if(mTitleBeanList.size()>4){
                        bean.setDetailBean(mTitleBeanList.get(4));
                    }
                    if((selectedPictureSDAndNet5.size()>0) || (mTitleBeanList.size()>4)){
                        mMeetingDetailPreviewBeanList.add(bean);
                    }
                    break;
            }

        }
        // The adapter reads mMeetingDetailPreviewBeanList directly, so any later change to this
        // list shows up only after notifyDataSetChanged.
        mSignAdapter = new PreviewAdapter(this, mMeetingDetailPreviewBeanList);
        preview_lv.setAdapter(mSignAdapter);
    }

    /**
     * Each position is a direct index into mList, and the same position is returned as the item
     * id.
     */
    class PreviewAdapter extends BaseAdapter {
        private ArrayList<MeetingDetailsPreviewBean> mList;
        private Context mContext;

        public PreviewAdapter(Activity mContext, ArrayList<MeetingDetailsPreviewBean> list) {
            this.mContext = mContext;
            mList = list;
        }

        /**
         * 设置对象集合
         *
         * @param list
         */
        public void setDataList(ArrayList<MeetingDetailsPreviewBean> list) {
            // Replaces the list reference itself, not its contents, then asks the list view to
            // redraw.
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // mList must not be null, or the list view fails when it asks for the count.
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

        /**
         * Rows are recycled through the holder kept in the view tag. Views without data for this
         * row are hidden.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserViewHolder userViewHolder;
            if (convertView != null) {
                userViewHolder = (UserViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.meeting_details_preview_item, parent, false);
                userViewHolder = new UserViewHolder(convertView);
                convertView.setTag(userViewHolder);
            }
            MeetingDetailsPreviewBean hotUser = mList.get(position);
            // A null entry returns the view as is, so a recycled row keeps whatever the previous
            // row showed.
            if (hotUser == null) {
                return convertView;
            }
            MeetingDetailBean bean = hotUser.getDetailBean();
            // The title and its divider line1 are shown or hidden together, while content is
            // toggled on its own. A missing bean hides all three.
            if(bean!=null){
                if(!TextUtils.isEmpty(bean.getMeetingDetailTitle())){
                    userViewHolder.title.setVisibility(View.VISIBLE);
                    userViewHolder.line1.setVisibility(View.VISIBLE);
                    userViewHolder.title.setText(bean.getMeetingDetailTitle());
                }else{
                    userViewHolder.title.setVisibility(View.GONE);
                    userViewHolder.line1.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(bean.getMeetingDetail())){
                    userViewHolder.content.setVisibility(View.VISIBLE);
                    userViewHolder.content.setText(bean.getMeetingDetail());
                }else{
                    userViewHolder.content.setVisibility(View.GONE);
                }
            }else{
                userViewHolder.title.setVisibility(View.GONE);
                userViewHolder.line1.setVisibility(View.GONE);
                userViewHolder.content.setVisibility(View.GONE);
            }
            // A recycled row may still show, or be loading, the previous row's pictures. Clearing
            // and hiding all three views first stops stale thumbnails from appearing when the new
            // list is shorter.
            resetImage(userViewHolder.imageView1);
            resetImage(userViewHolder.imageView2);
            resetImage(userViewHolder.imageView3);
            ArrayList<JTFile> list = hotUser.getPicList();
            // Only the first three files are shown. Case i shows image view i+1 only when the list
            // has more than i entries. With two files, imageView1 and imageView2 become visible
            // and imageView3 stays hidden from the reset.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < 3; i++) {
                    switch (i){
                        case 0:
                            userViewHolder.imageView1.setVisibility(View.VISIBLE);
                            JTFile jtFile = list.get(i);
                            // The first non-empty source wins, checked in this order: screenshot
                            // path, then mUrl, then local file path.
                            String path = jtFile.mScreenshotFilePath;
                            if (TextUtils.isEmpty(path)) {
                                path = jtFile.mUrl;
                            }
                            if (TextUtils.isEmpty(path)) {
                                path = jtFile.mLocalFilePath;
                            }
                            // When mType is 2 the view is made visible but nothing is loaded, so
                            // after the reset it stays blank.
                            if (jtFile.mType != 2) {
                                File file1 = new File(path);
                                if (file1.isFile()) {
                                    ImageLoader.getInstance().displayImage("file://" + path, userViewHolder.imageView1, options);
                                } else {
                                    ImageLoader.getInstance().displayImage(path, userViewHolder.imageView1, options);
                                }
                            }
                            break;
                        case 1:
                            // The second thumbnail uses the same path order and loading rules as
                            // the first, but only when at least two files exist.
                            if(list.size()>1){
                                userViewHolder.imageView2.setVisibility(View.VISIBLE);
                                JTFile jtFile2 = list.get(i);
                                String path2 = jtFile2.mScreenshotFilePath;
                                if (TextUtils.isEmpty(path2)) {
                                    path2 = jtFile2.mUrl;
                                }
                                if (TextUtils.isEmpty(path2)) {
                                    path2 = jtFile2.mLocalFilePath;
                                }
                                if (jtFile2.mType != 2) {
                                    File file2 = new File(path2);
                                    if (file2.isFile()) {
                                        ImageLoader.getInstance().displayImage("file://" + path2, userViewHolder.imageView2, options);
                                    } else {
                                        ImageLoader.getInstance().displayImage(path2, userViewHolder.imageView2, options);
                                    }
                                }
                            }
                            break;
                        case 2:
                            // The third thumbnail follows the same rules and needs at least three
                            // files; any files beyond three are never shown.
                            if(list.size()>2) {
                                userViewHolder.imageView3.setVisibility(View.VISIBLE);
                                JTFile jtFile3 = list.get(i);
                                String path3 = jtFile3.mScreenshotFilePath;
                                if (TextUtils.isEmpty(path3)) {
                                    path3 = jtFile3.mUrl;
                                }
                                if (TextUtils.isEmpty(path3)) {
                                    path3 = jtFile3.mLocalFilePath;
                                }
                                if (jtFile3.mType != 2) {
                                    File file3 = new File(path3);
                                    if (file3.isFile()) {
                                        ImageLoader.getInstance().displayImage("file://" + path3, userViewHolder.imageView3, options);
                                    } else {
                                        ImageLoader.getInstance().displayImage(path3, userViewHolder.imageView3, options);
                                    }
                                }
                            }
                            break;
                    }
                }
            }
            return convertView;
        }

        /**
         * Cancelling first stops a slow load started for an earlier row from landing in this
         * reused view. The drawable is then cleared and the view hidden, until getView shows it
         * again for a file.
         */
        private void resetImage(ImageView imageView) {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        }

        /**
         * Holds one row's views, bound from the inflated row in the constructor. It is stored as
         * the row's tag, so each inflated row is bound only once.
         */
        class UserViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.content)
            TextView content;
            @BindView(R.id.line1)
            View line1;
            @BindView(R.id.image1)
            ImageView imageView1;
            @BindView(R.id.image2)
            ImageView imageView2;
            @BindView(R.id.image3)
            ImageView imageView3;
            @BindView(R.id.line2)
            View line2;

            UserViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
