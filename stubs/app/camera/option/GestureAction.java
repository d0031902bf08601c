/*
 * Option of the camera view stand-in com.lib.camera.CameraView (no registry serves the camera
 * library): what a gesture does.
 */
package app.camera.option;

public enum GestureAction {
    FOCUS_WITH_MARKER,
    ZOOM
}
