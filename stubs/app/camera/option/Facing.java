/*
 * Option of the camera view stand-in com.lib.camera.CameraView (which camera faces the user); the camera library is
 * not served by any registry.
 */
package app.camera.option;

public enum Facing {
    FRONT,
    BACK
}
