/*
 * Callback of the camera view stand-in com.lib.camera.CameraView; the camera library is not served
 * by any registry.
 */
package app.camera.option;

public abstract class CameraListener {

    /** A taken picture as JPEG bytes, with the rotation it needs in degrees. */
    public void onPictureTaken(byte[] jpeg, int rotation) {
    }
}
