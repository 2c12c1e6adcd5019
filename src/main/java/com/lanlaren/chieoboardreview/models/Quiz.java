/*
 * One question with its answer options and the index of the right one.
 */
package com.lanlaren.chieoboardreview.models;

import java.util.ArrayList;

public class Quiz {

    private String question;
    private ArrayList<Answer> answers;
    /**
     * Index into answers of the right one, 0 for option a.
     */
    private int rightAnswerIndex;

    /**
     * Nothing checks that rightAnswerIndex is a valid index into answers. The answers list is kept
     * by reference, not copied.
     */
    public Quiz(String question, ArrayList<Answer> answers, int rightAnswerIndex) {
        this.question = question;
        this.answers = answers;
        this.rightAnswerIndex = rightAnswerIndex;
    }

    public String getQuestion() {
        return question;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public int getRightAnswerIndex() {
        return rightAnswerIndex;
    }
}
