package com.fenvinix.kfboy.tw;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public final static class permission {
        /**
         * The cloud-to-device permission name, in the package-based form GCM requires.
         */
        public static final String C2D_MESSAGE="com.fenvinix.kfboy.tw.permission.C2D_MESSAGE";
    }
}
