/*
 * Option of the camera view stand-in com.lib.camera.CameraView (what a gesture does); the camera library is
 * not served by any registry.
 */
package app.camera.option;

public enum GestureAction {
    FOCUS_WITH_MARKER,
    ZOOM
}
