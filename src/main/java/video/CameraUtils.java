package video;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;

import java.util.List;

/**
 * Opens the device cameras (the old android.hardware.Camera API), picks a preview size for the
 * video sizes a camera records, and turns the preview to match the screen.
 */
public final class CameraUtils {

    private static final double ASPECT_TOLERANCE = 0.1;

    private CameraUtils() {
    }

    /** The first back-facing camera, or null when the device has none. */
    public static Camera openCamera() {
        return Camera.open();
    }

    public static Camera openBack() {
        return open(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static Camera openFront() {
        return open(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /** The first camera facing that way, or null when there is none. */
    private static Camera open(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return Camera.open(i);
            }
        }
        return null;
    }

    /**
     * The preview size closest to the view: of the sizes the camera both records and previews
     * (all the preview sizes when it gives no separate video sizes), one of the view's aspect ratio
     * with the nearest height, else the one with the nearest height. Camera sizes are landscape, so
     * the view's longer side is taken as its width.
     */
    public static Camera.Size chooseOptimalSize(List<Camera.Size> videoSizes, List<Camera.Size> previewSizes,
                                                int width, int height) {
        List<Camera.Size> sizes = videoSizes != null ? videoSizes : previewSizes;
        if (sizes == null || previewSizes == null) {
            return null;
        }
        double targetRatio = (double) Math.max(width, height) / Math.max(1, Math.min(width, height));
        int targetHeight = Math.min(width, height);

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE || !previewSizes.contains(size)) {
                continue;
            }
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : previewSizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Turns the preview drawn in view to the screen's rotation: a quarter turn (scaled to fill the
     * view) in landscape, a half turn upside down, none in portrait.
     */
    public static void configureTransform(Activity activity, TextureView view, int viewWidth, int viewHeight) {
        if (view == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            RectF bufferRect = new RectF(0, 0, viewHeight, viewWidth);
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max((float) viewHeight / viewWidth, (float) viewWidth / viewHeight);
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (rotation == Surface.ROTATION_180) {
            matrix.postRotate(180, centerX, centerY);
        }
        view.setTransform(matrix);
    }
}
