/*
 * Keeps a Matrix unchanged when it is set to itself on the host, while any other source, and every
 * other method, goes through ShadowLegacyMatrix.
 */
package app.host;

import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLegacyMatrix;

/**
 * Robolectric's legacy Matrix, mended for the host (registered for every run in
 * robolectric.properties). Robolectric 4.18.1's legacy set(src) resets the matrix before it copies
 * src, so a matrix set to itself ({@code m.set(m)}, as ucrop's image view does after each move)
 * becomes the identity. Here, as on a device, a matrix set to itself stays as it is; every other
 * call is the legacy shadow's.
 */
@Implements(value = Matrix.class, isInAndroidSdk = false)
public class SelfKeepingMatrix extends ShadowLegacyMatrix {

    /**
     * The shadowed Matrix, which Robolectric fills in; set compares its source with it.
     */
    @RealObject
    private Matrix matrix;

    @Implementation
    @Override
    protected void set(Matrix source) {
        // The comparison is by reference, so a distinct Matrix with equal values still gets the
        // legacy copy.
        if (source != matrix) {
            super.set(source);
        }
    }
}
