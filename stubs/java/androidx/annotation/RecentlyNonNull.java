// Stand-in for the SDK's androidx.annotation.RecentlyNonNull (in the platform's android.jar, not in android-all):
// a marker annotation.
package androidx.annotation;

public @interface RecentlyNonNull {
}
