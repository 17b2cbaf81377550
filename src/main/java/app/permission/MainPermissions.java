/*
 * Routes three storage-gated actions of the main screen through the runtime permission flow. Each
 * runWith method runs its action directly when its permission set is already held. Otherwise it
 * asks the activity to show education UI or issues the system request with its own code: 4 for the
 * gallery, 5 for the gallery fragment and 6 for the image picker. Codes 5 and 6 park their
 * arguments in a static pending request, which handleMainPermissionResult replays on grant and
 * then clears. Code 4 takes no arguments, so a granted result simply reopens the gallery.
 */
package app.permission;

import androidx.core.app.ActivityCompat;

import com.garreza.photo.activity.MainActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class MainPermissions {

    /**
     * storagePermission and storageWritePermission hold the same single entry but are separate
     * arrays, used by the code-4 and code-6 flows respectively.
     */
    public static final String[] storagePermission = {
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    public static final String[] storageReadWritePermissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    public static final String[] storageWritePermission = {
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Static slots tied to result codes 5 and 6; each is overwritten by the next runWith call of
     * its kind and nulled when its result arrives.
     */
    public static GrantableRequest pendingBoolRequest;
    public static GrantableRequest pendingIntRequest;

    /**
     * Has no grant(), so it is not kept in a static slot; a granted code-4 result calls
     * openGallery directly instead.
     */
    public static final class PendingBasicRequest implements PermissionRequest {
        public final WeakReference<MainActivity> activityRef;

        public PendingBasicRequest(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MainActivity activity = activityRef.get();
            if (activity == null) return;

            ActivityCompat.requestPermissions(activity, getStoragePermission(), 4);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Carries the three gallery-fragment flags through the permission round trip and passes them
     * in the same order to openGalleryFragment.
     */
    public static final class PendingBoolRequest implements GrantableRequest {
        public final WeakReference<MainActivity> activityRef;
        public final boolean flagOne;
        public final boolean flagTwo;
        public final boolean flagThree;

        public PendingBoolRequest(MainActivity activity, boolean flagOne, boolean flagTwo, boolean flagThree) {
            activityRef = new WeakReference<>(activity);
            this.flagOne = flagOne;
            this.flagTwo = flagTwo;
            this.flagThree = flagThree;
        }

        @Override
        public void proceed() {
            MainActivity activity = activityRef.get();
            if (activity == null) return;

            // Code 5 and the read-write set match runWithFlags, so the result is resolved against
            // pendingBoolRequest.
            ActivityCompat.requestPermissions(activity, getReadWritePermissions(), 5);
        }

        @Override
        public void grant() {
            MainActivity activity = activityRef.get();
            if (activity == null) return;

            activity.openGalleryFragment(flagOne, flagTwo, flagThree);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Carries the two picker arguments across the request; because the activity is weakly held,
     * proceed and grant do nothing after it has been collected.
     */
    public static final class PendingIntRequest implements GrantableRequest {
        public final WeakReference<MainActivity> activityRef;
        public final int firstArg;
        public final int secondArg;

        public PendingIntRequest(MainActivity activity, int first, int second) {
            activityRef = new WeakReference<>(activity);
            firstArg = first;
            secondArg = second;
        }

        @Override
        public void proceed() {
            MainActivity activity = activityRef.get();
            if (activity == null) return;

            ActivityCompat.requestPermissions(activity, getWritePermissions(), 6);
        }

        @Override
        public void grant() {
            MainActivity activity = activityRef.get();
            if (activity == null) return;

            activity.openImagePicker(firstArg, secondArg);
        }

        @Override
        public void cancel() {
        }
    }

    public static void runWithStorage(MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermission)) {
            activity.openGallery();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermission)) {
                // A fresh request is built for the education UI on each call and is not stored.
                activity.showPermissionEducation(new PendingBasicRequest(activity));
            } else {
                ActivityCompat.requestPermissions(activity, storagePermission, 4);
            }
        }
    }

    public static void runWithInts(MainActivity activity, int first, int second) {
        if (PermissionUtils.hasSelfPermissions(activity, storageWritePermission)) {
            activity.openImagePicker(first, second);
        } else {
            // Set before prompting, so a granted code-6 result can replay openImagePicker(first,
            // second).
            pendingIntRequest = new PendingIntRequest(activity, first, second);

            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storageWritePermission)) {
                activity.showPermissionEducation(pendingIntRequest);
            } else {
                ActivityCompat.requestPermissions(activity, storageWritePermission, 6);
            }
        }
    }

    public static void runWithFlags(MainActivity activity, boolean flagOne, boolean flagTwo,
                                    boolean flagThree) {
        // hasSelfPermissions checks every entry, so holding only the write permission still leads
        // to a request for both.
        if (PermissionUtils.hasSelfPermissions(activity, storageReadWritePermissions)) {
            activity.openGalleryFragment(flagOne, flagTwo, flagThree);
        } else {
            pendingBoolRequest = new PendingBoolRequest(activity, flagOne, flagTwo, flagThree);

            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storageReadWritePermissions)) {
                activity.showPermissionEducation(pendingBoolRequest);
            } else {
                ActivityCompat.requestPermissions(activity, storageReadWritePermissions, 5);
            }
        }
    }

    public static String[] getStoragePermission() {
        return storagePermission;
    }

    public static String[] getReadWritePermissions() {
        return storageReadWritePermissions;
    }

    public static String[] getWritePermissions() {
        return storageWritePermission;
    }

    public static void handleMainPermissionResult(MainActivity activity, int requestCode,
                                                  int[] grantResults) {
        switch (requestCode) {
            case 4:
                // No pending state is needed here because openGallery takes no arguments.
                if (PermissionUtils.verifyPermissions(grantResults)) activity.openGallery();
                break;
            case 5:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest request = pendingBoolRequest;
                    // An empty slot makes a granted result do nothing.
                    if (request != null) request.grant();
                }
                // Cleared on both outcomes, so a later code-5 result cannot replay stale flags.
                pendingBoolRequest = null;
                break;
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest request = pendingIntRequest;
                    if (request != null) {
                        request.grant();
                    }
                }
                pendingIntRequest = null;
                break;
            default:
                break;
        }
    }
}
