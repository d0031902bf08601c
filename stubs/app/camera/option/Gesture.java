/*
 * Option of the camera view stand-in com.lib.camera.CameraView (no registry serves the camera
 * library): a touch gesture on the preview.
 */
package app.camera.option;

public enum Gesture {
    TAP,
    PINCH
}
