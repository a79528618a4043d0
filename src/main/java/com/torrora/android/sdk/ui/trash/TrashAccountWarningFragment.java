/*
 * Shows the warning before an account is deleted and does nothing else itself: the confirm and
 * cancel buttons each call the listener that was passed to the constructor.
 */
package com.torrora.android.sdk.ui.trash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torrora.android.sdk.R;

/**
 * Warns that the account will be deleted; confirm and cancel go to the listener.
 */
public class TrashAccountWarningFragment extends Fragment {

    public interface WarningListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Required by both click handlers; a null here fails only when a button is tapped, not when
     * the fragment is created.
     */
    private final WarningListener listener;

    public TrashAccountWarningFragment(WarningListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qg_fragment_trash_warning, container, false);
        // Each button is wired to exactly one listener method, so a second tap calls the listener
        // again.
        view.findViewById(R.id.qg_trash_confirm).setOnClickListener(v -> listener.onConfirm());
        view.findViewById(R.id.qg_trash_cancel).setOnClickListener(v -> listener.onCancel());
        return view;
    }
}
