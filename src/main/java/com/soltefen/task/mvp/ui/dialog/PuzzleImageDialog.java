/*
 * Dialog whose whole content is one ImageView, created in code and handed with the context, the
 * url and false to c.a before it is returned.
 */
package com.soltefen.task.mvp.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import me.jessyan.armscomponent.commonres.b.c;

public class PuzzleImageDialog extends DialogFragment {
    /**
     * Held from the constructor until onCreateView passes it on.
     */
    private final String url;

    public PuzzleImageDialog(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(requireContext());
        c.a(requireContext(), url, false, imageView);
        return imageView;
    }
}
