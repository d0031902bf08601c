/*
 * Finds a face in a frame Bitmap, classifies its expression and records the winning category on an
 * IExpressionScore. The constructor loads the expression model from the file named by regName and
 * prepares an OpenCV cascade; if either fails, its field stays null and detectFace just recycles
 * its input. detectFace converts to gray, resizes and runs the cascade. It then crops the first
 * face, reduces it to a 48x48 grayscale image rotated 270 degrees, predicts, picks the closest of
 * seven centroids by cosine similarity and calls the matching hit method.
 */
package com.pingan.module.microexpression;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import app.ui.toast.ToastUtils;
import com.pingan.component.data.MicroExpress.IExpressionScore;
import com.pingan.course.module.practicepartner.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;

public class DetectFace {
    public static final double MAX_ASPECT_DISTORTION = 0.15;
    public static final int MIN_HEIGHT = 640;
    public static final int MIN_PREVIEW_PIXELS = 480 * 640;
    public static final int MIN_WIDTH = 480;
    private final String TAG = getClass().getSimpleName();
    private static final String MODEL_FILE = "file:///android_asset/FacialExpressionReg.pb";
    private CascadeClassifier cascadeClassifier = null;//opencv 相关类
    private Classifier classifier;//表情识别模型
    private IExpressionScore mExpressionScore;

    public DetectFace(IExpressionScore score,String regName)
    {
        // On any failure the model file is deleted and a toast is shown; classifier remains null,
        // which makes detectFace return early.
        try {
            File file = new File(MicroExpressionFileUtil.getFilePath(Utils.getApp(),regName));
            FileInputStream fileInputStream = new FileInputStream(file);
            classifier = new Classifier(fileInputStream);
        } catch (Exception e) {
            MicroExpressionFileUtil.deleteFile(Utils.getApp(),regName);
            ToastUtils.show(Utils.getApp(), "加载表情识别组件失败", Toast.LENGTH_SHORT);
        }
        mExpressionScore = score;
        // 初始化opencv 分类器
        initializeOpenCVDependencies();

    }

    /**
     * CascadeClassifier loads from a filesystem path, so the raw resource is copied in 4096-byte
     * chunks to a file in the app's private cascade directory on each construction. If anything
     * throws, cascadeClassifier stays null.
     */
    private void initializeOpenCVDependencies() {
        try {
            // 选择xml格式的分类器权重文件
            InputStream inputStream = Utils.getApp().getResources().openRawResource(R.raw
                    .lbpcascade_frontalface_improved);
            // 新建一个名叫cascade的目录(这个是放OpenCV的分类器xml的目录)
            File cascadeDir = Utils.getApp().getDir("cascade", 0);
            // 在cascade目录下新建一个lbpcascade_frontalface_improved.xml的文件
            File mCascadeFile = new File(cascadeDir, "lbpcascade_frontalface_improved.xml");
            // 创建输出流

            FileOutputStream mOutputStream = new FileOutputStream
                    (mCascadeFile);
            byte[] buffer = new byte[4096];
            int bytesRead;
            // 循环把raw的xml文件写入到cascade目录下的xml，准备就绪
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                mOutputStream.write(buffer, 0, bytesRead);
            }
            inputStream.close();
            mOutputStream.close();
            // 创建级联分类器
            cascadeClassifier = new CascadeClassifier(mCascadeFile.getAbsolutePath());
        } catch (Exception e) {
            Log.e("opencv", "Error loading cascade");
        }
    }

    public void detectFace(Bitmap bitmap) {
        // The Bitmap is owned here: it is recycled on this early exit and right after conversion
        // to a Mat.
        if (mExpressionScore == null || classifier == null || cascadeClassifier == null)
        {
            bitmap.recycle();
            return;
        }
        Mat matSrc = new Mat();
        //Bitmap转Mat
        org.opencv.android.Utils.bitmapToMat(bitmap, matSrc);
        bitmap.recycle();
        Mat matGray = new Mat();
        MatOfRect faceRect = new MatOfRect();
        if (!matSrc.empty()) {
            int chanel = matSrc.channels();
            // Only a three-channel Mat is converted; any other channel count is passed on
            // unchanged.
            if (chanel == 3) {
                Imgproc.cvtColor(
                        matSrc,  // 获取到灰度图像
                        matGray, // targetImageMat 目标图像
                        Imgproc.COLOR_RGB2GRAY
                );
            } else {
                matGray = matSrc;
            }
        } else {
            Log.e("detect", "detectFace but img is empty");
            return;
        }
        Log.e("detect", "imgGray size:" + matGray.size());
        // The image is scaled to a fixed 480x640 whatever its aspect, so detected rectangles are
        // in this resized space, and the crop below is taken from this same Mat.
        Imgproc.resize(matGray, matGray, new Size(
                MIN_WIDTH,
                MIN_HEIGHT),
                0, 0, Imgproc.INTER_AREA);
        Log.e("detect", "detectFace1:" + matGray.size());
        // Scale step 1.15, at least 5 neighbouring hits per face, flags 2, minimum face 30x30, and
        // an empty max size for no upper limit.
        cascadeClassifier.detectMultiScale(matGray,
                faceRect,
                1.15,
                5,
                2,
                new Size(30.0, 30.0),
                new Size());

        //找到面部后，取第一个脸部框
        Rect[] faceArray = faceRect.toArray();
        Log.e("detect", "detectFace len:" + faceArray.length);

        // No face means no hit call, so amountNum counts only classified frames.
        if (faceArray == null || faceArray.length == 0) {
            Log.d(TAG, "检测失败");
            return;
        }

        // matToBitmap needs a Bitmap of the Mat's exact size, hence cols by rows.
        Bitmap mapGray = Bitmap.createBitmap(matGray.cols(), matGray.rows(),
                Bitmap.Config.ARGB_8888);
        org.opencv.android.Utils.matToBitmap(matGray, mapGray);
        //裁剪人脸区域的照片
        Bitmap mapOut = Bitmap.createBitmap(mapGray, (int) faceArray[0].tl().x,
                (int) faceArray[0].tl().y,
                faceArray[0].width, faceArray[0].height);

        //按照输入尺寸缩放
        Bitmap mapScale = DetectFaceUtil.scaleImage(mapOut, 48, 48);
        //转换为灰度图
        Bitmap mapGrayscale = DetectFaceUtil.toGrayscale(mapScale);
        //旋转270度
        Bitmap mapFinal = DetectFaceUtil.adjustPhotoRotation(mapGrayscale, 270);
        double centroid0[]={0.07299627157460366,0.004301798242999038,0.12449475188207414,0.2227798818965398,0.08079369995920431,0.028021987028686062,0.46661159910616423};
        double centroid1[]={0.07437093458914508,0.006516598927191808,0.13916876733613512,0.12833818001430095,0.19865165235629925,0.04923305775931416,0.4037208218748371};
        double centroid2[]={0.06427749671274796,0.0029640159227710683,0.10317978047532961,0.07809566785726929,0.11863502202322707,0.040948739020450375,0.5918992774095386};
        double centroid3[]={0.08511102325556909,0.007389072726602856,0.1097421053906574,0.04482887427516021,0.11911602682598374,0.11582588786511812,0.5179870160132208};
        double centroid4[]={0.06482726084293737,0.0020735276149335484,0.07906872749088271,0.2589893754977252,0.08070491440594196,0.015184766237883108,0.4991514219211475};
        double centroid5[]={0.11554926424992806,0.007975256494291622,0.12084806546794646,0.128960571447599,0.19704343971203675,0.0314373035472465,0.3981861017192855};
        double centroid6[]={0.06780039310935095,0.005909975666708768,0.10934027019979883,0.18996758020456941,0.12647150540512733,0.06613094382522501,0.43437934446741233};

        double[][] centroid = {centroid0, centroid1, centroid2,
                centroid3, centroid4, centroid5, centroid6};
        // Each centroid row holds seven values, one per category index used below.
        float[] prediction = classifier.predict(DetectFaceUtil.getSingleChannelPixel(mapFinal));

        double[] score = new double[7];
        double max = 0;
        int sign = 0;
        // 与各表情中心的余弦相似度，取最大者
        for (int j = 0; j < 7; j++) {
            score[j] = DetectFaceUtil.cosine(prediction,
                    centroid[j]);
            // Indexes 1, 2 and 5 are scaled by 0.98 before comparison. Example: cosine 0.99 at
            // index 1 becomes 0.9702, so an index 6 score of 0.975 wins.
            if (j == 1 || j == 2 || j == 5) {
                score[j] = score[j] * 0.98;
            }
            // Strict greater-than keeps the lowest index on ties. Because max starts at 0, if no
            // score is positive, sign stays 0 and hitDignified is called.
            if (score[j] > max) {
                max = score[j];
                sign = j;
            }
        }
        String[] mImageLabels = {"大方", "紧张", "冷漠", "平淡", "亲和", "生气", "自信"};
        // Each hit method bumps the total and one category counter; the index order matches
        // mImageLabels.
        switch (sign)
        {
            case 0:
                mExpressionScore.hitDignified();
                break;
            case 1:
                mExpressionScore.hitTension();
                break;
            case 2:
                mExpressionScore.hitIndifference();
                break;
            case 3:
                mExpressionScore.hitInsipid();
                break;
            case 4:
                mExpressionScore.hitAffinitye();
                break;
            case 5:
                mExpressionScore.hitAngry();
                break;
            case 6:
                mExpressionScore.hitConfidence();
                break;
            default:
                break;

        }
        CharSequence textToShow = mImageLabels[sign];


        // All intermediate Bitmaps are recycled; the result label is only logged.
        mapGray.recycle();
        mapOut.recycle();
        mapScale.recycle();
        mapGrayscale.recycle();
        mapFinal.recycle();
        Log.e(TAG, "识别结果:" + textToShow);

    }
}
