/*
 * Option of the camera view stand-in com.lib.camera.CameraView (the flash mode); the camera library is
 * not served by any registry.
 */
package app.camera.option;

public enum Flash {
    OFF,
    TORCH
}
