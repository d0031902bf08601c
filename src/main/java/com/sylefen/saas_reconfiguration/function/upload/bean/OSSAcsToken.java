/*
 * Carries one upload's temporary key pair and its security token, plus the endpoint, bucket and
 * object key to upload to, and the two addresses of the result. The class has only getters, so an
 * instance made with new keeps every field null.
 */
package com.sylefen.saas_reconfiguration.function.upload.bean;

/** The upload grant for one file: STS credentials, where to put it, and the urls it gets. */
public class OSSAcsToken {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String endPoint;
    private String bucket;
    private String key;
    private String url;
    private String cdnUrl;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }
}
