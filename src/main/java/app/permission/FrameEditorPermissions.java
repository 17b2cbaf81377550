/*
 * Gates the frame editor's save action behind the storage write permission. withStoragePermission
 * saves at once when the permission is already held. Otherwise it parks the frame index in
 * pendingFrameRequest and either asks the activity to show its rationale dialog or requests the
 * permission from the system with request code 3. handlePermissionResult is fed from the
 * activity's permission callback. It replays a parked request through grant() only when every
 * result was granted, and clears the slot either way.
 */
package app.permission;

import androidx.core.app.ActivityCompat;

import com.garreza.photo.activity.FrameEditorActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public final class FrameEditorPermissions {

    public static final String[] storagePermissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Static so a request outlives the system dialog until the matching result code arrives;
     * handlePermissionResult consumes each slot and sets it to null.
     */
    public static GrantableRequest pendingStorageRequest;
    public static GrantableRequest pendingFrameRequest;

    /**
     * Holds the frame index across the permission round trip. The activity is held weakly, so once
     * it has been collected, proceed and grant do nothing.
     */
    public static final class PendingFrameRequest implements GrantableRequest {
        public final WeakReference<FrameEditorActivity> activityRef;
        public final int frameIndex;

        public PendingFrameRequest(FrameEditorActivity activity, int frameIndex) {
            activityRef = new WeakReference<>(activity);
            this.frameIndex = frameIndex;
        }

        @Override
        public void proceed() {
            FrameEditorActivity activity = activityRef.get();
            if (activity == null) return;
            // Uses the same code 3 as withStoragePermission, so the result is matched to
            // pendingFrameRequest.
            ActivityCompat.requestPermissions(activity, getStoragePermissions(), 3);
        }

        @Override
        public void grant() {
            FrameEditorActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onSaveRequested(frameIndex);
        }

        @Override
        public void cancel() {
        }
    }

    public static void withStoragePermission(FrameEditorActivity activity, int frameIndex) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.onSaveRequested(frameIndex);
            return;
        }

        // Stored before prompting so the result handler can find it; a second call before the
        // result replaces the earlier frame index.
        pendingFrameRequest = new PendingFrameRequest(activity, frameIndex);
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            activity.showPermissionDialog(pendingFrameRequest);
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 3);
        }
    }

    public static void handlePermissionResult(FrameEditorActivity activity, int requestCode,
                                              int[] grantResults) {
        switch (requestCode) {
            case 2:
                // verifyPermissions requires every entry of grantResults to be granted before the
                // parked request is replayed.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest request = pendingStorageRequest;
                    if (request != null) {
                        request.grant();
                    }
                }
                // Cleared whether the permission was granted or denied, so a later code-2 result
                // cannot replay a stale request.
                pendingStorageRequest = null;
                break;
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest request = pendingFrameRequest;
                    if (request != null) {
                        request.grant();
                    }
                }
                // Cleared on both outcomes, so a later code-3 result cannot save an old frame
                // index.
                pendingFrameRequest = null;
                break;
            default:
                break;
        }
    }

    public static String[] getStoragePermissions() {
        return storagePermissions;
    }
}
