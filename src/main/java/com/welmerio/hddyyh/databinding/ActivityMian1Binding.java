/*
 * Wraps a ConstraintLayout inflated from the activity_mian1 layout so callers can reach it through
 * the ViewBinding interface. Both inflate overloads end in bind, which casts the given view, so
 * the layout's root must be a ConstraintLayout or a ClassCastException follows.
 */
package com.welmerio.hddyyh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welmerio.hddyyh.R;

import java.util.Objects;

public final class ActivityMian1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityMian1Binding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityMian1Binding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        return new ActivityMian1Binding((ConstraintLayout) rootView);
    }

    @NonNull
    public static ActivityMian1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMian1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view afterwards, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_mian1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
