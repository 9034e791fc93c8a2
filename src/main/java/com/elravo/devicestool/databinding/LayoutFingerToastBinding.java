/*
 * Binds the layout_finger_toast layout to typed fields: a FrameLayout root holding a click image
 * and a Lottie animation view. inflate loads the layout and passes its root to bind. bind finds
 * the two children by id and throws a NullPointerException naming the first id it cannot find. The
 * root field and getRoot both yield the same FrameLayout.
 */
package com.elravo.devicestool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.elravo.devicestool.R;

import unnamed.TextDecoder;

public final class LayoutFingerToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClick;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LottieAnimationView wallpaperLayoutGesture;

  private LayoutFingerToastBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClick,
      @NonNull FrameLayout root, @NonNull LottieAnimationView wallpaperLayoutGesture) {
    this.rootView = rootView;
    this.ivClick = ivClick;
    this.root = root;
    this.wallpaperLayoutGesture = wallpaperLayoutGesture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFingerToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFingerToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root even when a parent is given; a true
    // attachToParent then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.layout_finger_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFingerToastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.iv_click;
      ImageView ivClick = (ImageView) rootView.findViewById(id);
      if (ivClick == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it can never lead to the missing-id
      // path, though a root that is not a FrameLayout fails here with ClassCastException.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.wallpaper_layout_gesture;
      LottieAnimationView wallpaperLayoutGesture =
          (LottieAnimationView) rootView.findViewById(id);
      if (wallpaperLayoutGesture == null) {
        break missingId;
      }

      return new LayoutFingerToastBinding((FrameLayout) rootView, ivClick, root,
          wallpaperLayoutGesture);
    }
    // id names whichever lookup broke out: iv_click if the image is absent, otherwise
    // wallpaper_layout_gesture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(TextDecoder.decode("").concat(missingId));
  }
}
