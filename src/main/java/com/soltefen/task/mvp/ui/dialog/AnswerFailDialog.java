/*
 * Dialog for a question, with its views built in code: a message ending with the question's
 * answer, and one button that calls back the listener.
 */
package com.soltefen.task.mvp.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.soltefen.task.mvp.model.entity.Question;

public class AnswerFailDialog extends DialogFragment {
    private final Question question;
    private OnConfirmListener onConfirmListener;

    public AnswerFailDialog(Question question) {
        this.question = question;
    }

    /**
     * Returns this so the listener can be set in the same chain that creates the dialog.
     */
    public AnswerFailDialog setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(requireContext());
        message.setText("回答错误！正确答案：" + question.getAnswer());
        Button confirm = new Button(requireContext());
        confirm.setText("领取幸运红包");
        // The listener must be set before this tap, since it is called without a check. It
        // receives the dialog itself, so it can dismiss it.
        confirm.setOnClickListener(v -> onConfirmListener.onConfirm(v, this));
        root.addView(message);
        root.addView(confirm);
        return root;
    }

    public interface OnConfirmListener {
        void onConfirm(View view, DialogFragment fragment);
    }
}
