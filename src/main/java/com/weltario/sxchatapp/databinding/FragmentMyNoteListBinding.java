/*
 * Binds R.layout.fragment_my_note_list, whose only view is the RecyclerView of one kind of notes.
 * The root and the recyclerView field are the same object.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weltario.sxchatapp.R;

public final class FragmentMyNoteListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMyNoteListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyNoteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's
    // LayoutParams; attaching happens below only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyNoteListBinding bind(@NonNull View rootView) {
    // Checks again at run time, since Java callers can pass null despite @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException; no child lookup is needed.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentMyNoteListBinding((RecyclerView) rootView, recyclerView);
  }
}
