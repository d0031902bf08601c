/*
 * Holds a photo URL string and an int flag named for whether an upload is needed; the flag is 0
 * until set and is never checked to stay 0 or 1. It does not implement Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

public class UserCertifyPhotoVo {
	private String certifyPhotoUrl;
	private int isNeedUploadCertifyPhoto;
	public String getCertifyPhotoUrl() {
		return certifyPhotoUrl;
	}
	public int getIsNeedUploadCertifyPhoto() {
		return isNeedUploadCertifyPhoto;
	}
	public void setCertifyPhotoUrl(String certifyPhotoUrl) {
		this.certifyPhotoUrl = certifyPhotoUrl;
	}
	public void setIsNeedUploadCertifyPhoto(int isNeedUploadCertifyPhoto) {
		this.isNeedUploadCertifyPhoto = isNeedUploadCertifyPhoto;
	}
	
}
