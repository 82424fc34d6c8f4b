/*
 * Holds arrays of related Android runtime permissions, in the shape
 * PermissionsUtil.requestPermission takes as its varargs, so one call can ask for a whole group.
 */
package com.briravio.common.permissions;

import android.Manifest;

/**
 * Groups of runtime permissions asked for together.
 */
public final class Permission {

    public static final class Group {
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
