/*
 * Exposes the expression module through MicroExpressionComponent. It creates score objects,
 * manages model file paths and owns a single CollectionBitmap between register and unregister. The
 * model name must be set through getFilePath or setFileNameForReg before register, because
 * register passes the stored name to CollectionBitmap.init, which builds DetectFace from it.
 * Camera frames and start and stop calls are forwarded only while registered.
 */
package com.pingan.module.microexpression;

import android.content.Context;
import android.view.TextureView;

import com.pingan.component.MicroExpressionComponent;
import com.pingan.component.data.MicroExpress.IExpressionScore;
import com.pingan.component.event.ComponentEvent;

public class MicroExpressionComponentImpl implements MicroExpressionComponent
{
    private CollectionBitmap mCollectionBitmap;

    private String mMicroExpressoinRegName;

    @Override
    public IExpressionScore creatExpressionScore() {
        return new ExpressionScore();
    }

    /**
     * 删除识别组件文件
     */
    @Override
    public void deleteFile(Context context,String regName)
    {
        MicroExpressionFileUtil.deleteFile(context,regName);
    }
    @Override
    public String getFilePath(Context context,String regName)
    {
        // Remembers the name as a side effect, so a later register loads this model.
        mMicroExpressoinRegName = regName;
        return MicroExpressionFileUtil.getFilePath(context,regName);
    }
    @Override
    public boolean register(TextureView textureView, IExpressionScore score) {
        // A second register while one is active returns false and keeps the existing instance and
        // its score.
        if (mCollectionBitmap == null) {
            mCollectionBitmap = new CollectionBitmap();
            boolean ret = mCollectionBitmap.init(score,mMicroExpressoinRegName);
            if (ret) {
                return true;
            } else {
                mCollectionBitmap = null;
                return false;
            }
        }
        return false;
    }

    @Override
    public void unregister() {
        if (mCollectionBitmap != null) {
            mCollectionBitmap.release();
        }
        // Cleared after release, so later frames and start or stop calls are ignored.
        mCollectionBitmap = null;
    }
    /**
     * 相机取帧回调
     */
    @Override
    public void setCameraFrame(byte[] data, int width, int height) {
        if (mCollectionBitmap != null) {
            mCollectionBitmap.setCameraFrame(data, width, height);
        }
    }

    @Override
    public void setFileNameForReg(String fileName) {
        mMicroExpressoinRegName = fileName;
    }
    /**
     * 开始检测
     */
    @Override
    public void startDetect() {
        if (mCollectionBitmap != null) {
            mCollectionBitmap.setEnableDetect(true);
        }
    }

    /**
     * 结束识别
     */
    @Override
    public void stopDetect() {
        if (mCollectionBitmap != null) {
            mCollectionBitmap.setEnableDetect(false);
        }
    }

    @Override
    public void handleEvent(ComponentEvent event) {

    }
}
