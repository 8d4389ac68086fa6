/*
 * Wraps the activity_main_03 layout so callers reach its RelativeLayout root and three child views
 * through typed fields instead of repeated lookups. Either inflate overload builds the view tree
 * and hands it to bind. bind resolves each child by id and either returns a filled binding or
 * throws, naming the first id it could not find.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class ActivityMain03Binding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; activityMain holds this same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final FrameLayout jf;

  @NonNull
  public final ImageView shijain;

  @NonNull
  public final TextView timeForMe;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has succeeded.
   */
  private ActivityMain03Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull FrameLayout jf, @NonNull ImageView shijain,
      @NonNull TextView timeForMe) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.jf = jf;
    this.shijain = shijain;
    this.timeForMe = timeForMe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain03Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it. Attaching is done
    // separately by addView, so if attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_main_03, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain03Binding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The root itself serves as activityMain, so a root that is not a RelativeLayout fails here
      // with a ClassCastException before any child is checked.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      id = R.id.jf;
      FrameLayout jf = ViewBindings.findChildViewById(rootView, id);
      if (jf == null) {
        break missingId;
      }

      id = R.id.shijain;
      ImageView shijain = ViewBindings.findChildViewById(rootView, id);
      if (shijain == null) {
        break missingId;
      }

      id = R.id.time_for_me;
      TextView timeForMe = ViewBindings.findChildViewById(rootView, id);
      if (timeForMe == null) {
        break missingId;
      }

      return new ActivityMain03Binding((RelativeLayout) rootView, activityMain, jf, shijain,
          timeForMe);
    }
    // id still holds the last id tried. For example, if time_for_me is absent, the break leaves
    // R.id.time_for_me here and the message ends with "id/time_for_me".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
