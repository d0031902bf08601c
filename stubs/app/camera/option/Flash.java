/*
 * Option of the camera view stand-in com.lib.camera.CameraView (no registry serves the camera
 * library): the flash mode.
 */
package app.camera.option;

public enum Flash {
    OFF,
    TORCH
}
