/*
 * Shows the outcome of a trade. The article name is passed in through the fragment's arguments,
 * and two buttons report back or close to a listener set by the host. The view is built once in
 * onCreateView, and the listener is read at click time, so it may be set before or after the view
 * exists.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.albevik.growthcompass4.exchange.R;

/** The result of a trade in a student's records: which article was traded; back to the list, or close. */
public class ExchangeTransactionResultFragment extends Fragment {

    public interface OnViewClickListener {
        void onBack();

        void onClose();
    }

    private OnViewClickListener onViewClickListener;

    /**
     * Puts the name under the "name" key that onCreateView reads. A fragment built without this
     * method has no arguments, and its name shows as empty.
     */
    public static ExchangeTransactionResultFragment newInstance(String name) {
        ExchangeTransactionResultFragment fragment = new ExchangeTransactionResultFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_transaction_result, container, false);
        // If the arguments exist but hold no "name", getString returns null, and the text
        // concatenation shows it as "null".
        String name = getArguments() == null ? "" : getArguments().getString("name");
        ((TextView) view.findViewById(R.id.tv_result)).setText("'" + name + "'交易成功!");
        // While no listener is set, a tap on either button does nothing, because both handlers
        // check for null first.
        view.findViewById(R.id.tv_back).setOnClickListener(v -> {
            if (onViewClickListener != null) {
                onViewClickListener.onBack();
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(v -> {
            if (onViewClickListener != null) {
                onViewClickListener.onClose();
            }
        });
        return view;
    }
}
