/*
 * Thin static facade over Glide: each method forwards unchanged to the matching Glide static call.
 * The with overloads cast Glide's request manager to ImageRequestManager, so they work only when
 * Glide is set up to produce that subclass; otherwise the cast throws ClassCastException at the
 * caller.
 */
package com.md.obj.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static access to the {@link Glide} singleton and to {@link ImageRequestManager} instances
 * for a {@link Context}, {@link Activity}, {@link FragmentActivity}, {@link Fragment} or {@link View}.
 */
public final class GlideHelper {

    /**
     * Manually initializes Glide with the given {@code Glide}.
     *
     * @see com.bumptech.glide.Glide#init(Glide)
     * @deprecated Use {@link #init(Context, GlideBuilder)} instead.
     */
    @SuppressWarnings("unused")
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide glide) {
        // Forwards straight to Glide.init, replacing the instance that get and with return.
        Glide.init(glide);
    }

    /**
     * Creates the Glide instance with the given builder.
     *
     * @param context A context.
     * @param builder A builder that has not yet built a Glide instance.
     */
    @SuppressWarnings("unused")
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        // The builder's options apply to the instance that later get and with calls return.
        Glide.init(context, builder);
    }

    /**
     * Tears down the existing instance of {@link com.bumptech.glide.Glide}.
     */
    @SuppressWarnings("unused")
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // After the tear-down, the next get or with call builds a new instance.
        Glide.tearDown();
    }

    /**
     * Returns the cache directory used to store files in the given {@link Context}.
     *
     * @param context The context to use.
     * @return The file in the cache directory.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Glide's default cache subdirectory under the context's cache dir; null when Glide cannot
        // obtain it.
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Returns the cache directory inside the given folder name used to store files in the given
     * {@link Context}.
     *
     * @param context    The context to use.
     * @param cacheName  The name of the sub-directory in which to store the cache.
     * @return The file in the cache directory.
     */
    @SuppressWarnings("WeakerAccess")
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        // Same as the one-argument form, but with the caller's subdirectory name in place of
        // Glide's default.
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * Returns the singleton {@link Glide} object.
     *
     * @see Glide#get(Context)
     */
    @NonNull
    public static Glide get(@NonNull Context context) {
        // Builds the singleton on the first call when none exists yet.
        return Glide.get(context);
    }

    /**
     * Returns an {@link ImageRequestManager} for the given context.
     *
     * @param context The context used to retrieve the Glide instance.
     * @return A request manager for the given context.
     */
    @NonNull
    public static ImageRequestManager with(@NonNull Context context) {
        // Glide chooses the lifecycle from the context: an activity context ties loads to that
        // activity, an application context to the whole app.
        return (ImageRequestManager) Glide.with(context);
    }

    /**
     * Returns an {@link ImageRequestManager} for the given activity.
     *
     * @param activity The activity to use.
     * @return A request manager for the given activity.
     */
    @NonNull
    public static ImageRequestManager with(@NonNull Activity activity) {
        // Loads are paused, resumed and cleared along with this activity's lifecycle.
        return (ImageRequestManager) Glide.with(activity);
    }

    /**
     * Returns an {@link ImageRequestManager} for the given FragmentActivity.
     *
     * @param fragmentActivity The activity to use.
     * @return A request manager for the given FragmentActivity.
     */
    @NonNull
    public static ImageRequestManager with(@NonNull FragmentActivity fragmentActivity) {
        // Loads follow this activity's lifecycle through the support fragment manager.
        return (ImageRequestManager) Glide.with(fragmentActivity);
    }

    /**
     * Returns an {@link ImageRequestManager} for the given fragment.
     *
     * @param fragment The fragment to use.
     * @return A request manager for the given Fragment.
     */
    @NonNull
    public static ImageRequestManager with(@NonNull Fragment fragment) {
        // The fragment must be attached; Glide rejects a detached one. Loads then follow the
        // fragment's lifecycle.
        return (ImageRequestManager) Glide.with(fragment);
    }

    /**
     * Returns an {@link ImageRequestManager} for the given android.app.Fragment.
     *
     * @param fragment The fragment to use.
     * @return A request manager for the given android.app.Fragment.
     * @deprecated prefer the support version
     */
    @Deprecated
    @NonNull
    public static ImageRequestManager with(@NonNull android.app.Fragment fragment) {
        // The platform fragment must also be attached; Glide ties loads to its lifecycle.
        return (ImageRequestManager) Glide.with(fragment);
    }

    /**
     * Returns an {@link ImageRequestManager} for the given view.
     *
     * @param view The view to use.
     * @return A request manager for the given view.
     */
    @NonNull
    public static ImageRequestManager with(@NonNull View view) {
        // Glide finds the nearest fragment or activity that holds the view and uses its lifecycle,
        // or the application's if none is found.
        return (ImageRequestManager) Glide.with(view);
    }
}
