/*
 * Connects a FlowDetailsActivity to the views of its inflated layout, and later disconnects it.
 * The constructor looks up each view under source by its resource id, checks it against the
 * declared widget type and stores it directly into a field of the activity. The activity can
 * therefore use those fields only after the constructor has finished. unbind is the reverse step:
 * it sets every one of those fields back to null and then drops this object's reference to the
 * activity. The constructor is marked for the UI thread, and unbind may succeed only once per
 * instance.
 */
package com.tr.ui.flow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.FlowLayout;
import com.tr.ui.widgets.NoScrollGridView;
import com.tr.ui.widgets.TopFlowScrollView;

/**
 * Generic over T so the same binding code serves FlowDetailsActivity and any subclass; because it
 * assigns the target's fields directly, every bound field must not be private.
 */
public class FlowDetailsActivity_ViewBinding<T extends FlowDetailsActivity> implements Unbinder {
    /**
     * Holds the bound activity between construction and unbind; null means the bindings have
     * already been cleared, which unbind checks before doing anything.
     */
    protected T target;

    /**
     * source must already contain the activity's inflated layout. The lookups run in order, so if
     * an id is missing or holds a view of another type, the helper throws and every field after
     * that line stays unassigned.
     */
    @UiThread
    public FlowDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view by id under source and casts it to the given
        // class; the quoted field text only names the field in the error message when the view is
        // absent or of the wrong type.
        target.flowUserImgIv = Utils.findRequiredViewAsType(source, R.id.flow_user_img_iv, "field 'flowUserImgIv'", CircleImageView.class);
        target.flowUserNameTv = Utils.findRequiredViewAsType(source, R.id.flow_user_name_tv, "field 'flowUserNameTv'", TextView.class);
        target.flowSourcePowerTv = Utils.findRequiredViewAsType(source, R.id.flow_source_power_tv, "field 'flowSourcePowerTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.homeFlowItemHeadLL = Utils.findRequiredViewAsType(source, R.id.home_flow_item_head_LL, "field 'homeFlowItemHeadLL'", RelativeLayout.class);
        // contentTv is bound as the custom FlowLayout despite its Tv suffix, so the element with
        // id contentTv must be a FlowLayout or a subclass of it, not a TextView.
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", FlowLayout.class);
        target.water_icon = Utils.findRequiredViewAsType(source, R.id.water_icon, "field 'water_icon'", ImageView.class);
        target.flowIv_layout = Utils.findRequiredViewAsType(source, R.id.flowIv_layout, "field 'flowIv_layout'", FrameLayout.class);
        target.flowIv = Utils.findRequiredViewAsType(source, R.id.flowIv, "field 'flowIv'", ImageView.class);
        target.permisson_iv = Utils.findRequiredViewAsType(source, R.id.permisson_iv, "field 'permisson_iv'", ImageView.class);
        target.flowGv = Utils.findRequiredViewAsType(source, R.id.flowGv, "field 'flowGv'", NoScrollGridView.class);
        target.flowFigureImgIv = Utils.findRequiredViewAsType(source, R.id.flow_figure_img_iv, "field 'flowFigureImgIv'", ImageView.class);
        target.flowFigureNameTv = Utils.findRequiredViewAsType(source, R.id.flow_figure_name_tv, "field 'flowFigureNameTv'", TextView.class);
        target.flowFigureContentTv = Utils.findRequiredViewAsType(source, R.id.flow_figure_content_tv, "field 'flowFigureContentTv'", TextView.class);
        target.flowFigureContentTv1 = Utils.findRequiredViewAsType(source, R.id.flow_figure_content_tv1, "field 'flowFigureContentTv1'", TextView.class);
        target.homeFlowFigureLl = Utils.findRequiredViewAsType(source, R.id.home_flow_figure_ll, "field 'homeFlowFigureLl'", LinearLayout.class);
        target.flowPublishedImgIv = Utils.findRequiredViewAsType(source, R.id.flow_published_img_iv, "field 'flowPublishedImgIv'", ImageView.class);
        target.flowPublishedCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.flow_published_common_title_tv, "field 'flowPublishedCommonTitleTv'", TextView.class);
        target.flowPublishedContentTv = Utils.findRequiredViewAsType(source, R.id.flow_published_content_tv, "field 'flowPublishedContentTv'", TextView.class);
        target.homeFlowPublishedContentLl = Utils.findRequiredViewAsType(source, R.id.home_flow_published_content_ll, "field 'homeFlowPublishedContentLl'", LinearLayout.class);
        target.homeFlowShareCommon = Utils.findRequiredViewAsType(source, R.id.home_flow_share_common, "field 'homeFlowShareCommon'", LinearLayout.class);
        target.addressTv_layout = Utils.findRequiredViewAsType(source, R.id.addressTv_layout, "field 'addressTv_layout'", LinearLayout.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
        target.atpersonFF = Utils.findRequiredViewAsType(source, R.id.atpersonFF, "field 'atpersonFF'", FlowLayout.class);
        target.atpersonLl = Utils.findRequiredViewAsType(source, R.id.atperson_ll, "field 'atpersonLl'", LinearLayout.class);
        target.topicTv = Utils.findRequiredViewAsType(source, R.id.topicTv, "field 'topicTv'", TextView.class);
        target.topicLl = Utils.findRequiredViewAsType(source, R.id.topic_ll, "field 'topicLl'", LinearLayout.class);
        // findRequiredView skips the cast and returns a plain View, so midLine can be any widget
        // type in the layout; it still throws if the id is absent.
        target.midLine = Utils.findRequiredView(source, R.id.mid_line, "field 'midLine'");
        target.yesNumTv = Utils.findRequiredViewAsType(source, R.id.yes_num_tv, "field 'yesNumTv'", TextView.class);
        target.share_num_tv = Utils.findRequiredViewAsType(source, R.id.share_num_tv, "field 'share_num_tv'", TextView.class);
        target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.comment_num_tv, "field 'commentNumTv'", TextView.class);
        target.atpersonYes_num_tv = Utils.findRequiredViewAsType(source, R.id.atpersonYes_num_tv, "field 'atpersonYes_num_tv'", TextView.class);
        target.homeFlowPublishedCommonLl = Utils.findRequiredViewAsType(source, R.id.home_flow_published_common_ll, "field 'homeFlowPublishedCommonLl'", LinearLayout.class);
        target.atpersonYes = Utils.findRequiredViewAsType(source, R.id.atpersonYes, "field 'atpersonYes'", FlowLayout.class);
        target.LinearLayoutYesPerson = Utils.findRequiredViewAsType(source, R.id.LinearLayoutYesPerson, "field 'LinearLayoutYesPerson'", LinearLayout.class);
        target.homeFrgFlowYesLL = Utils.findRequiredViewAsType(source, R.id.home_frg_flow_yes_LL, "field 'homeFrgFlowYesLL'", LinearLayout.class);
        target.homeFrgLl = Utils.findRequiredViewAsType(source, R.id.home_frg_ll, "field 'homeFrgLl'", LinearLayout.class);
        target.LinearLayoutPersonAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutPersonAdd, "field 'LinearLayoutPersonAdd'", LinearLayout.class);
        target.relation_num = Utils.findRequiredViewAsType(source, R.id.relation_num, "field 'relation_num'", TextView.class);
        target.LinearLayoutPerson = Utils.findRequiredViewAsType(source, R.id.LinearLayoutPerson, "field 'LinearLayoutPerson'", LinearLayout.class);
        target.LinearLayoutOrgineAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutOrgineAdd, "field 'LinearLayoutOrgineAdd'", LinearLayout.class);
        target.LinearLayoutOrgine = Utils.findRequiredViewAsType(source, R.id.LinearLayoutOrgine, "field 'LinearLayoutOrgine'", LinearLayout.class);
        target.LinearLayoutKnowAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutKnowAdd, "field 'LinearLayoutKnowAdd'", LinearLayout.class);
        target.LinearLayoutKnow = Utils.findRequiredViewAsType(source, R.id.LinearLayoutKnow, "field 'LinearLayoutKnow'", LinearLayout.class);
        target.LinearLayoutEventAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutEventAdd, "field 'LinearLayoutEventAdd'", LinearLayout.class);
        target.LinearLayoutEvent = Utils.findRequiredViewAsType(source, R.id.LinearLayoutEvent, "field 'LinearLayoutEvent'", LinearLayout.class);
        // From here through mFaceViewPager the field names differ from the ids (homeFrgInputLl
        // feeds mHomeInputLL), so renaming one side means changing this line, and a renamed field
        // must also be changed in unbind.
        target.mHomeInputLL = Utils.findRequiredViewAsType(source, R.id.homeFrgInputLl, "field 'mHomeInputLL'", LinearLayout.class);
        target.mHomeFrgPicIv = Utils.findRequiredViewAsType(source, R.id.homeFrgPicIv, "field 'mHomeFrgPicIv'", ImageView.class);
        target.mHomeFrgCommentEt = Utils.findRequiredViewAsType(source, R.id.homeFrgCommentEt, "field 'mHomeFrgCommentEt'", EditText.class);
        // mHomeFrgSendCommentIv is typed as Button despite its Iv suffix, so the view with id
        // homeFrgSendCommentIv must be a Button; an ImageView there would fail the type check.
        target.mHomeFrgSendCommentIv = Utils.findRequiredViewAsType(source, R.id.homeFrgSendCommentIv, "field 'mHomeFrgSendCommentIv'", Button.class);
        target.mIndustrySmileyLL = Utils.findRequiredViewAsType(source, R.id.industrySmileyLL, "field 'mIndustrySmileyLL'", LinearLayout.class);
        // Two separate ViewPagers are bound: mFaceViewPager from industrySmileyPager here, and
        // viewPagers from the id viewPagers further down.
        target.mFaceViewPager = Utils.findRequiredViewAsType(source, R.id.industrySmileyPager, "field 'mFaceViewPager'", ViewPager.class);
        target.mSmileyPagerchange = Utils.findRequiredViewAsType(source, R.id.smileyPagerchange, "field 'mSmileyPagerchange'", ImageView.class);
        target.more_icon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'more_icon'", ImageView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", TopFlowScrollView.class);
        target.viewPagers = Utils.findRequiredViewAsType(source, R.id.viewPagers, "field 'viewPagers'", ViewPager.class);
        target.home_approve_layout = Utils.findRequiredViewAsType(source, R.id.home_approve_layout, "field 'home_approve_layout'", RelativeLayout.class);
        target.home_approve_tv = Utils.findRequiredViewAsType(source, R.id.home_approve_tv, "field 'home_approve_tv'", TextView.class);
        // The three line views (approve, comment, share) are bound as plain View through
        // findRequiredView, like midLine, so only their presence is checked, not their type.
        target.home_approve_line = Utils.findRequiredView(source, R.id.home_approve_line, "field 'home_approve_line'");
        target.home_comment_layout = Utils.findRequiredViewAsType(source, R.id.home_comment_layout, "field 'home_comment_layout'", RelativeLayout.class);
        target.home_comment_tv = Utils.findRequiredViewAsType(source, R.id.home_comment_tv, "field 'home_comment_tv'", TextView.class);
        target.home_comment_line = Utils.findRequiredView(source, R.id.home_comment_line, "field 'home_comment_line'");
        target.home_share_layout = Utils.findRequiredViewAsType(source, R.id.home_share_layout, "field 'home_share_layout'", RelativeLayout.class);
        target.home_share_tv = Utils.findRequiredViewAsType(source, R.id.home_share_tv, "field 'home_share_tv'", TextView.class);
        target.home_share_line = Utils.findRequiredView(source, R.id.home_share_line, "field 'home_share_line'");
        target.search01 = Utils.findRequiredViewAsType(source, R.id.search01, "field 'search01'", LinearLayout.class);
        target.search02 = Utils.findRequiredViewAsType(source, R.id.search02, "field 'search02'", LinearLayout.class);
        target.rlayout = Utils.findRequiredViewAsType(source, R.id.rlayout, "field 'rlayout'", LinearLayout.class);
        target.search02_layout = Utils.findRequiredViewAsType(source, R.id.search02_layout, "field 'search02_layout'", LinearLayout.class);
        // This is the last lookup; each lookup either returns a view or throws, so once this line
        // completes every field cleared in unbind holds a non-null view.
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so that the null check and the clearing below act on the
        // same reference.
        T target = this.target;
        // Guards against a second call: the first call sets target to null at its end, so calling
        // again fails fast with IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls each field in the same order it was bound, dropping the activity's references to
        // the view hierarchy; a field added to the constructor needs a matching line here.
        target.flowUserImgIv = null;
        target.flowUserNameTv = null;
        target.flowSourcePowerTv = null;
        target.timeTv = null;
        target.homeFlowItemHeadLL = null;
        target.contentTv = null;
        target.water_icon = null;
        target.flowIv_layout = null;
        target.flowIv = null;
        target.permisson_iv = null;
        target.flowGv = null;
        target.flowFigureImgIv = null;
        target.flowFigureNameTv = null;
        target.flowFigureContentTv = null;
        target.flowFigureContentTv1 = null;
        target.homeFlowFigureLl = null;
        target.flowPublishedImgIv = null;
        target.flowPublishedCommonTitleTv = null;
        target.flowPublishedContentTv = null;
        target.homeFlowPublishedContentLl = null;
        target.homeFlowShareCommon = null;
        target.addressTv_layout = null;
        target.addressTv = null;
        target.atpersonFF = null;
        target.atpersonLl = null;
        target.topicTv = null;
        target.topicLl = null;
        target.midLine = null;
        target.yesNumTv = null;
        target.share_num_tv = null;
        target.commentNumTv = null;
        target.atpersonYes_num_tv = null;
        target.homeFlowPublishedCommonLl = null;
        target.atpersonYes = null;
        target.LinearLayoutYesPerson = null;
        target.homeFrgFlowYesLL = null;
        target.homeFrgLl = null;
        target.LinearLayoutPersonAdd = null;
        target.relation_num = null;
        target.LinearLayoutPerson = null;
        target.LinearLayoutOrgineAdd = null;
        target.LinearLayoutOrgine = null;
        target.LinearLayoutKnowAdd = null;
        target.LinearLayoutKnow = null;
        target.LinearLayoutEventAdd = null;
        target.LinearLayoutEvent = null;
        target.mHomeInputLL = null;
        target.mHomeFrgPicIv = null;
        target.mHomeFrgCommentEt = null;
        target.mHomeFrgSendCommentIv = null;
        target.mIndustrySmileyLL = null;
        target.mFaceViewPager = null;
        target.mSmileyPagerchange = null;
        target.more_icon = null;
        target.llRoot = null;
        target.scroll_view = null;
        target.viewPagers = null;
        target.home_approve_layout = null;
        target.home_approve_tv = null;
        target.home_approve_line = null;
        target.home_comment_layout = null;
        target.home_comment_tv = null;
        target.home_comment_line = null;
        target.home_share_layout = null;
        target.home_share_tv = null;
        target.home_share_line = null;
        target.search01 = null;
        target.search02 = null;
        target.rlayout = null;
        target.search02_layout = null;
        target.parent_layout = null;

        // Clearing target is what makes the guard above reject later calls, and it releases this
        // binding's reference to the activity.
        this.target = null;
    }
}
