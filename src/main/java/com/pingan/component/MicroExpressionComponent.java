/*
 * Contract for a micro-expression detection component that callers reach through the Components
 * registry, plus an EMPTY fallback that does nothing. Its methods register a TextureView with a
 * score object, feed camera frames with their width and height, start and stop detection, and
 * unregister. File helpers turn a file name into a path, delete a file, or set the file name used
 * for registration. EMPTY is what the registry stores when no implementation class can be loaded,
 * so a lookup returns these inert answers instead of null.
 */
package com.pingan.component;

import android.content.Context;
import android.view.TextureView;

import com.pingan.component.data.MicroExpress.IExpressionScore;
import com.pingan.component.event.ComponentEvent;

public interface MicroExpressionComponent extends IComponent {

    /**
     * 注册参数
     */
    boolean register(TextureView view, IExpressionScore expressionScore);

    /**
     * 设置传入的人脸数据
     */
    void setCameraFrame(byte[] camera, int width, int height);

    /**
     * 开启人脸微表情监测
     */
    void startDetect();

    /**
     * 停止人脸微表情监测
     */
    void stopDetect();

    /**
     * 保存分数
     */
    IExpressionScore creatExpressionScore();
    /**
     * 注销
     */
    void unregister();

    /**
     * Resolves a file name to a path under the given context.
     */
    String getFilePath(Context context, String fileName);

    /**
     * Sets the file name used during registration.
     */
    void setFileNameForReg(String fileName);

    /**
     * Deletes the named file under the given context.
     */
    void deleteFile(Context context, String fileName);

    /**
     *  空的实现
     */
    MicroExpressionComponent EMPTY = new MicroExpressionComponent() {

        // Ignores every event, so registry broadcasts reach the fallback harmlessly.
        @Override
        public final void handleEvent(ComponentEvent event) {
        }

        // Reports false, so callers can tell that nothing was registered.
        @Override
        public final boolean register(TextureView view, IExpressionScore expressionScore) {
            return false;
        }

        @Override
        public final void setCameraFrame(byte[] camera, int width, int height) {

        }

        @Override
        public final void startDetect() {

        }

        @Override
        public final void stopDetect() {

        }

        // Each call returns a new score object whose hit methods do nothing, whose score getters
        // all return 0 and whose record id is null.
        @Override
        public final IExpressionScore creatExpressionScore() {
            return new IExpressionScore() {
                @Override
                public void calculateSocre() {

                }

                @Override
                public void hitTension() {

                }

                @Override
                public void hitDignified() {

                }

                @Override
                public void hitConfidence() {

                }

                @Override
                public void hitIndifference() {

                }

                @Override
                public void hitAffinitye() {

                }

                @Override
                public void hitAngry() {

                }

                @Override
                public void hitInsipid() {

                }

                @Override
                public int getTensionScore() {
                    return 0;
                }

                @Override
                public int getDignifiedScore() {
                    return 0;
                }

                @Override
                public int getConfidenceScore() {
                    return 0;
                }

                @Override
                public int getIndifferenceScore() {
                    return 0;
                }

                @Override
                public int getAffinityScore() {
                    return 0;
                }

                @Override
                public int getAngryScore() {
                    return 0;
                }

                @Override
                public int getInsipidScore() {
                    return 0;
                }

                @Override
                public int getInfectionScore() {
                    return 0;
                }

                @Override
                public int getQualityScore() {
                    return 0;
                }

                @Override
                public int getServiceScore() {
                    return 0;
                }

                // Always null, and the matching setter discards its argument.
                @Override
                public String getIdMlnItrainQuesbankRecord() {
                    return null;
                }

                @Override
                public void setIdMlnItrainQuesbankRecord(String idMlnItrainQuesbankRecord) {

                }
            };
        }

        @Override
        public final void unregister() {

        }

        // The fallback returns null, so callers need to check the path before using it.
        @Override
        public final String getFilePath(Context context, String filePath) {
            return null;
        }

        // Deletes nothing in the fallback.
        @Override
        public final void deleteFile(Context context, String filePath) {

        }

        @Override
        public final void setFileNameForReg(String fileName) {

        }

    };

}
