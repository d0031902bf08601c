/*
 * Receives upload progress, a failure code with its message, or the final file URL.
 */
package app.upload;

public interface UploadListener {

    /**
     * 上传进度
     */
    void onProgress(long current, long total);

    /**
     * 上传失败
     */
    void onFailure(int errorCode, String errorContext);

    /**
     * 上传成功
     */
    void onSuccess(String url);

}
