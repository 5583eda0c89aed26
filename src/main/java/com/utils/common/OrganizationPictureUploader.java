/*
 * Gives the inherited picture uploader an organization-named type; neither the class nor its
 * listener interface adds any method.
 */
package com.utils.common;

/**
 * 上传组织/社群头像等图片，同 TongRenOrganizationPictureUploader；成功时结果里 "url" 为图片地址
 */
public class OrganizationPictureUploader extends TongRenOrganizationPictureUploader {

	public interface OnOrganizationPictureUploadListener extends OnTongRenOrganizationPictureUploadListener {
	}

	public OrganizationPictureUploader(OnOrganizationPictureUploadListener listener) {
		super(listener);
	}
}
