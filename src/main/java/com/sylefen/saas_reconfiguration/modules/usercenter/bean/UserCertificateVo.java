/*
 * Holds a certificate name and a thumbnail URL as plain strings; both start as null, and each
 * setter overwrites its field with no checks.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

public class UserCertificateVo implements Serializable{
	private String certificateName;
	private String thumbUrl;
	public String getCertificateName() {
		return certificateName;
	}
	public String getThumbUrl() {
		return thumbUrl;
	}
	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
}
