/*
 * Fills the rows of a recycler list of comments, binding each knowledge_comments_item row to
 * either a KnowledgeComment or a DemandComment. OnCreateViewHolder makes a ViewHolder for each
 * row. ViewHolder.setData then picks a branch by the item's runtime type and fills the avatar,
 * name, date and content views, loading avatars asynchronously through the shared ImageLoader.
 * Knowledge comment text goes through smileyParser, which adds smiley spans using the adapter's
 * context.
 */
package com.tr.ui.knowledge.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.model.demand.DemandComment;
import com.tr.model.knowledge.KnowledgeComment;
import com.tr.ui.widgets.BasicListView;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.SmileyParser;
import com.tr.ui.widgets.SmileyParser2;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;
import com.utils.time.TimeUtil;

/**
 * The item type is left open, but setData only fills rows for KnowledgeComment and DemandComment;
 * other items set no view.
 */
public class KnowledgeCommentsAdapter<T> extends RecyclerArrayAdapter<T> {

	private Context context;

	public KnowledgeCommentsAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(parent);
	}

	class ViewHolder extends BaseViewHolder<T> {
		CircleImageView commentIv = $(R.id.commentIv);
		// 评论人的头像
		CircleImageView namePicIv = $(R.id.namePicIv);
		// 评论人的姓名
		TextView commentNameTv = $(R.id.commentNameTv);
		// 评论时间
		TextView commentDataTv = $(R.id.commentDataTv);
		// 评论内容
		TextView commentContentTv = $(R.id.commentContentTv);
		// 消息列表
		BasicListView commentMessageLv = $(R.id.commentMessageLv);
		LinearLayout knowCommentLL = $(R.id.knowCommentLL);

		public ViewHolder(ViewGroup viewGroup) {
			super(viewGroup, R.layout.knowledge_comments_item);
		}

		/**
		 * Holders are reused, so each branch sets the date text even when it is empty. createtime
		 * must parse with Long.parseLong, or NumberFormatException is thrown.
		 */
		@Override
		public void setData(T data) {
			if (data instanceof KnowledgeComment) {
				KnowledgeComment comment = (KnowledgeComment) data;
				String pic;

				if (comment.pic == null) {
					pic = "";
				} else {
					pic = comment.pic;
				}

				if (!TextUtils.isEmpty(pic)) {
					// An address starting with http is used as it is; a relative path such as
					// /head/1.jpg becomes EAPIConsts.getWebUrl() + "/head/1.jpg".
					if (pic.startsWith("http")) {
						ImageLoader.getInstance().displayImage(pic, namePicIv, LoadImage.mDefaultHead);
					} else {
						ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + pic, namePicIv, LoadImage.mDefaultHead);
					}
				} else {
					// Cancelling first stops an earlier load on this reused image view from
					// replacing the default avatar when it finishes.
					ImageLoader.getInstance().cancelDisplayTask(namePicIv);
					namePicIv.setImageResource(R.drawable.ic_default_avatar);
				}
				// A positive targetUid marks a reply, shown as "owner 回复 target", where 回复 means
				// "replies to".
				if (comment.targetUid > 0) {
					commentNameTv.setText(comment.ownerName + " 回复 " + comment.targetUName);
				} else {
					commentNameTv.setText(comment.ownerName);
				}

				// 评论的时间
				if (!TextUtils.isEmpty(comment.createtime ))
					commentDataTv.setText(TimeUtil.TimeFormat(Long.parseLong(comment.createtime )));
				else
					commentDataTv.setText("");

				// Only knowledge comments go through smileyParser; demand comment content is set
				// as plain text.
				commentContentTv.setText(smileyParser(comment.content));


			}else if(data instanceof DemandComment){
				DemandComment comment=(DemandComment)data;
				/**
				 * 评论时间
				 */
				if(!TextUtils.isEmpty(comment.createTime )){
					commentDataTv.setText(TimeUtil.TimeFormat(Long.parseLong(comment.createTime .trim())));
				} else {
					commentDataTv.setText("");
				}
				/**
				 * 内容
				 */
				commentContentTv.setText(comment.content);
				/*
				 评论人头像
				  */
				String   pic;
				pic = comment.picPath;
               // Here picPath always gets the web URL prefix, with no http check and no empty
               // case.
               pic=EAPIConsts.getWebUrl()+ pic;
				// 显示图片的配置
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.bitmapConfig(Bitmap.Config.RGB_565)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.showImageOnFail(R.drawable.ic_default_avatar)
						.build();

				// The options cache the avatar in memory and on disk, decode it as RGB_565 and
				// show the default avatar on failure.
				ImageLoader.getInstance().displayImage(pic, namePicIv, options);
				/**
				 * 姓名
				 */
				if(comment.targetUserId>0){
					commentNameTv.setText(comment.ownerName+" 回复 "+comment.targetUserName);
				}else {
					commentNameTv.setText(comment.ownerName);
				}
			}
		}

	}

	/**
	 * 解析表情
	 */
	private CharSequence smileyParser(String cs) {
		// 显示emoji表情
		SmileyParser parser = new SmileyParser(context);
		SmileyParser2 p2 = new SmileyParser2(context);
		CharSequence charSequence = parser.addSmileySpans(cs);
		// The second parser works on the first one's spanned output, so the spans from both are
		// kept.
		charSequence = p2.addSmileySpans(charSequence);
		return charSequence;
	}

}
