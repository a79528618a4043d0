/*
 * Shows the result of an account deletion: the flag passed in picks the success or the failure
 * text, and the close button calls back to whoever created the fragment.
 */
package com.torrora.android.sdk.ui.trash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torrora.android.sdk.R;

/**
 * Shows the outcome of the deletion, chosen by the flag, and closes through the listener.
 */
public class TrashAccountResultFragment extends Fragment {

    public interface ResultListener {
        void onClose();
    }

    /**
     * This is set once in the constructor and only read when the view is built, so the text cannot
     * change once the fragment exists.
     */
    private final boolean success;
    private final ResultListener listener;

    public TrashAccountResultFragment(boolean success, ResultListener listener) {
        this.success = success;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qg_fragment_trash_result, container, false);
        ((TextView) view.findViewById(R.id.qg_trash_result_text))
                .setText(success ? R.string.qg_trash_result_success : R.string.qg_trash_result_fail);
        // The fragment does not remove itself; closing is left entirely to the listener.
        view.findViewById(R.id.qg_trash_close).setOnClickListener(v -> listener.onClose());
        return view;
    }
}
