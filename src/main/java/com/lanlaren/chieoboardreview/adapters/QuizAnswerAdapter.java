/*
 * Lists the answers of one question, each with a radio button and its text. Every bind puts the
 * row back to the unmarked look: blue background, white button tint and unchecked. Because of
 * this, notifying after a new question wipes any marking made on recycled rows. Marking is done
 * from outside through the holder's public radio button.
 */
package com.lanlaren.chieoboardreview.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlaren.chieoboardreview.R;
import com.lanlaren.chieoboardreview.models.Answer;

import java.util.ArrayList;

/**
 * One row per answer of the current question. QuizActivity marks the chosen and the right rows
 * itself; binding clears those marks so a new question starts unmarked.
 */
public class QuizAnswerAdapter extends RecyclerView.Adapter<QuizAnswerAdapter.CustomViewHolder> {

    /**
     * The context is used both to inflate rows and to read colours when binding.
     */
    private Context context;
    /**
     * This is the caller's list, held by reference. Replacing its contents and then notifying
     * shows the next question.
     */
    private ArrayList<Answer> answers;

    public QuizAnswerAdapter(Context context, ArrayList<Answer> answers) {
        this.context = context;
        this.answers = answers;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_answer, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // Rows are reused, so the background is reset here. Otherwise a row marked right or wrong
        // would keep that colour for the next question.
        holder.backgroundView.setBackgroundColor(context.getResources().getColor(R.color.brightBlueColor));
        // setButtonTintList exists only from API 21. Older devices keep the default button tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.radioButton.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.whiteColor)));
        }
        // Recycled buttons may still be checked from the last question, so each one is cleared.
        holder.radioButton.setChecked(false);
        holder.answerTextView.setText(answers.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        View backgroundView;
        /**
         * This field is public so code outside the adapter can check the button when it marks the
         * chosen answer.
         */
        public RadioButton radioButton;
        TextView answerTextView;

        CustomViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.view_cell_background);
            radioButton = itemView.findViewById(R.id.radioButton);
            answerTextView = itemView.findViewById(R.id.text_answer);
        }
    }
}
