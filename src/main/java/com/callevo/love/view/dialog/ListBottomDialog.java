/*
 * Shows a list of strings in a full-width dialog pinned to the bottom of the window. setList fills
 * the rows. A row tap dismisses the dialog, then reports the row's position through the Callback,
 * while the cancel button only dismisses.
 */
package com.callevo.love.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.callevo.love.R;

import java.util.ArrayList;

/**
 * An action sheet at the bottom of the screen: one row a choice, and a cancel button.
 */
public class ListBottomDialog extends Dialog {
    private final ListView mListView;
    private Callback mCallback;

    public ListBottomDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_bottom, null);
        mListView = view.findViewById(R.id.id_list_view);
        mListView.setOnItemClickListener((parent, item, position, id) -> {
            dismiss();
            // position is the index into the list last given to setList; with no callback set, the
            // tap only closes the dialog.
            if (mCallback != null) mCallback.onItemClick(position);
        });
        view.findViewById(R.id.id_tv_dialog_cancel).setOnClickListener(v -> dismiss());
        // Has to come before setContentView; Android refuses window features once content has been
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setList(ArrayList<String> list) {
        mListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onItemClick(int position);
    }
}
