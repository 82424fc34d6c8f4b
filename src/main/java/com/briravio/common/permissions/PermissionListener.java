package com.briravio.common.permissions;

import androidx.annotation.NonNull;

/**
 * Result of PermissionsUtil.requestPermission.
 */
public interface PermissionListener {

    /** Every permission asked for is granted. */
    void permissionGranted(@NonNull String[] permissions);

    /** These of the permissions asked for were refused. */
    void permissionDenied(@NonNull String[] permissions);
}
