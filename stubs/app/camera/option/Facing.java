/*
 * Option of the camera view stand-in com.lib.camera.CameraView (no registry serves the camera
 * library): which camera faces the user.
 */
package app.camera.option;

public enum Facing {
    FRONT,
    BACK
}
