/*
 * Option of the camera view stand-in com.lib.camera.CameraView (a touch gesture on the preview); the camera library is
 * not served by any registry.
 */
package app.camera.option;

public enum Gesture {
    TAP,
    PINCH
}
