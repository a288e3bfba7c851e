package tv.ixratra.android;

public final class Manifest {
    public static final class permission {
        /**
         * Permission to register to receive messages from Google Cloud Messaging.
         */
        public static final String C2D_MESSAGE = "tv.ixratra.android.permission.C2D_MESSAGE";
    }
}
