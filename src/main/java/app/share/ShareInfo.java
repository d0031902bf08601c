/*
 * Mutable holder passed through the share flow; ShareHelper checks the image source in the order
 * imageFile, imageResId, imageUrl and overwrites thumbnail, imageResId and imageUrl while
 * converting. titleFromSummary only affects WeChat Moments.
 */
package app.share;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 分享信息
 */
public class ShareInfo {

  public String url;
  public String title;
  public String summary;
  public String imageUrl;
  public Bitmap thumbnail;
  public int imageResId;
  public boolean titleFromSummary = false;
  public File imageFile;

  public ShareInfo() {}

  public ShareInfo(String url, String title, String summary, String imageUrl) {
    this.url = url;
    this.title = title;
    this.summary = summary;
    this.imageUrl = imageUrl;
  }

  public ShareInfo(String url, String title, String summary, int imageResId) {
    this.url = url;
    this.title = title;
    this.summary = summary;
    this.imageResId = imageResId;
  }

  public ShareInfo(File image) {
    this.imageFile = image;
  }
}
