/*
 * Runs a timed multiple-choice quiz. It downloads the questions for the category named in the
 * launching Intent, then shows one question at a time in a non-scrolling list of answers and
 * scores each tap. The setup calls in onCreate must build the views and the shared quizzes and
 * answers lists before fetchQuiz fills them, because the network callback and the adapter both
 * work on those lists. The first tap on an option locks the question through the answered flag,
 * marks the right option and adds points and streak bonuses. The next button then moves through
 * the questions, and after the last one it sends the totals to ScoreboardActivity, whose RESULT_OK
 * closes this screen too.
 */
package com.lanlaren.chieoboardreview.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lanlaren.chieoboardreview.R;
import com.lanlaren.chieoboardreview.adapters.QuizAnswerAdapter;
import com.lanlaren.chieoboardreview.models.Answer;
import com.lanlaren.chieoboardreview.models.Quiz;
import com.lanlaren.chieoboardreview.utils.AppConstant;
import com.lanlaren.chieoboardreview.utils.RecyclerTouchListener;
import com.lanlaren.chieoboardreview.utils.SharedPrefUtil;
import com.lanlaren.chieoboardreview.utils.UiUtil;
import com.lanlaren.chieoboardreview.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView answerRecyclerView;
    TextView    titleTextView, questionTextView, numberTextView, scoreTextView, timerTextView;
    ImageButton nextButton, homeButton;
    QuizAnswerAdapter quizAnswerAdapter;
    ArrayList <Quiz>    quizzes;
    ArrayList <Answer>  answers;
    SweetAlertDialog            loadingDialog;
    RelativeLayout relativeLayout;

    /**
     * Index into quizzes of the question on screen; it reaches quizzes.size() only after the last
     * question is answered and the scoreboard is launched.
     */
    int currentQuizIndex = 0;
    long startTime=0;
    /**
     * answered is set by the first tap on an option and cleared by setCurrentQuiz, so each
     * question takes exactly one answer and the next button stays blocked until then; isLoaded
     * stays false until at least one question is parsed, so taps before that are ignored.
     */
    boolean answered = false;
    boolean isLoaded = false;
    /**
     * currentScore grows by 10 per right answer, currentBonus is the current run of consecutive
     * right answers and returns to 0 on a wrong one, and totalBonus sums the streak rewards; the
     * scoreboard total is currentScore plus totalBonus.
     */
    int currentScore = 0;
    int currentBonus = 0;
    int totalBonus   = 0;
    int rightAnsweredCount = 0;
    int selectedAnswerIndex;

    int elapsedSeconds = 0;
    /**
     * The handler and runnable form a once-per-second loop: each updateTime call reposts
     * timerRunnable, and only onDestroy removes it.
     */
    Handler timeHandler = new Handler();
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            updateTime();
        }
    };

    /**
     * Elapsed time is derived from startTime instead of counted ticks, so late posts do not drift
     * the clock; for example 125000 ms since start gives 125 s, which shows as 2:05.
     */
    public void updateTime() {
        int elapsed = (int) ((System.currentTimeMillis() - startTime)/1000);
        int minutes = elapsed/60;
        int seconds = elapsed%60;
        String timeText = String.format("%d:%02d", minutes, seconds);
        timerTextView.setText(timeText);
        timeHandler.postDelayed(timerRunnable,1000 );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_quiz);
        setupLoadingView();
        setupButtons();
        setupTextViews();
        setupRecyclerView();
        checkSettingStatus();
        getCurrentQuiz();
    }

    /**
     * The dialog cannot be cancelled by the user; both network callbacks dismiss it.
     */
    private void setupLoadingView() {
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCancelable(false);
    }

    /**
     * INVISIBLE rather than GONE keeps each hidden counter's space, so the layout does not shift;
     * hidden views are still updated with text.
     */
    void checkSettingStatus() {
        boolean isQuestionNumber = SharedPrefUtil.getIsQuestionNumber(this);
        boolean isScore          = SharedPrefUtil.getIsScore(this);
        boolean isTimer          = SharedPrefUtil.getIsTimer(this);

        if(isQuestionNumber) {
            numberTextView.setVisibility(View.VISIBLE);
        } else {
            numberTextView.setVisibility(View.INVISIBLE);
        }

        if(isScore) {
            scoreTextView.setVisibility(View.VISIBLE);
        } else {
            scoreTextView.setVisibility(View.INVISIBLE);
        }

        if(isTimer) {
            timerTextView.setVisibility(View.VISIBLE);
        } else {
            timerTextView.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Each call starts another repost loop, so it is called once, right after the first successful
     * load, and the clock starts when the first question appears rather than at launch.
     */
    void setTimer() {
        startTime=System.currentTimeMillis();
        updateTime();
    }

    void getCurrentQuiz() {
        // The currentQuiz and categoryId extras become the quizName and quizId query values, and
        // categoryName is only shown as the title.
        String currentQuiz = getIntent().getStringExtra("currentQuiz");
        String categoryId  = getIntent().getStringExtra("categoryId");
        String categoryName = getIntent().getStringExtra("categoryName");
        titleTextView.setText(categoryName);
        fetchQuiz(currentQuiz,categoryId);
    }

    /**
     * Clears quizzes, then either shows an offline dialog whose Ok closes the activity, or starts
     * an asynchronous request for the question list; the listener runs later, fills quizzes, and
     * starts the first question and the timer.
     */
    void fetchQuiz(String quizName,String quizId) {
        quizzes.clear();
        if(!Util.isOnline()) {
            UiUtil.showToast("Unable to connect to the internet");
            final SweetAlertDialog alertDialog = new SweetAlertDialog(this, -1);
            alertDialog.setTitle("Unable to connect to the internet.Please check your internet connection.");
            alertDialog.setConfirmButton("Ok", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    QuizActivity.this.finish();
                }
            });
            alertDialog.show();
            return;
        }
        String host = "http://quiz-server.example/";
        String url = String.format(host + "questions.php?quizName=%s&quizId=%s",quizName,quizId);
        // This dialog is dismissed on both the success and error paths of the request below.
        loadingDialog.show();
        Log.d("quiz url:",url);
        AndroidNetworking.get(url)
                .addHeaders("Content-Type","text/html")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Expects a questions array whose entries hold question, question_no
                            // and an options object with optiona to optiond plus answer, the
                            // letter of the right option.
                            JSONArray data = response.getJSONArray("questions");
                            for(int i=0; i < data.length(); i++) {
                                // A per-entry try means an entry missing any field is skipped
                                // alone, so one malformed question does not drop the rest.
                                try {
                                    JSONObject dict = data.getJSONObject(i);
                                    // question_no is read only to require its presence; its value
                                    // is discarded, and an entry without it is skipped.
                                    dict.getString("question_no");
                                    String question   = dict.getString("question");
                                    JSONObject options = dict.getJSONObject("options");
                                    String optionA = options.getString("optiona");
                                    String optionB = options.getString("optionb");
                                    String optionC = options.getString("optionc");
                                    String optionD = options.getString("optiond");
                                    String answer  = options.getString("answer");
                                    // This local list shadows the answers field; each Quiz gets
                                    // its own four options in a, b, c, d order, the order
                                    // getRightAnswerIndex indexes.
                                    ArrayList <Answer> answers = new ArrayList<>();
                                    Answer answerA = new Answer(optionA);
                                    Answer answerB = new Answer(optionB);
                                    Answer answerC = new Answer(optionC);
                                    Answer answerD = new Answer(optionD);
                                    answers.add(answerA);
                                    answers.add(answerB);
                                    answers.add(answerC);
                                    answers.add(answerD);
                                    int rightAnswerIndex = getRightAnswerIndex(answer);
                                    Quiz quiz = new Quiz(question,answers,rightAnswerIndex);
                                    quizzes.add(quiz);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Having no parsed questions, from a missing array or from every entry
                        // being skipped, is handled like a network failure: the error dialog shows
                        // and Ok closes the activity.
                        if(quizzes.isEmpty()) {
                            onError(null);
                            return;
                        }
                        loadingDialog.dismiss();
                        // isLoaded is set before the first question is drawn so taps on it are
                        // accepted.
                        isLoaded = true;
                        setCurrentQuiz();
                        setTimer();
                    }
                    @Override
                    public void onError(ANError error) {
                        // Dismisses the loading dialog first, then offers only an Ok that ends the
                        // activity, since the quiz cannot run without questions.
                        loadingDialog.dismiss();
                        final SweetAlertDialog alertDialog = new SweetAlertDialog(QuizActivity.this, -1);
                        alertDialog.setTitle("Unable to connect to the internet.Please check your internet connection.");
                        alertDialog.setConfirmButton("Ok", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                QuizActivity.this.finish();
                            }
                        });
                        alertDialog.show();
                    }
                });
    }

    /**
     * Resets answered so the new question can take a tap, then clears and refills the answers list
     * handed to the adapter at setup and notifies the adapter; at index 0 of 12 questions the
     * counter reads 1/12.
     */
    void setCurrentQuiz() {
        answered = false;
        Quiz quiz = quizzes.get(currentQuizIndex);
        String question = quiz.getQuestion();
        questionTextView.setText(question);
        numberTextView.setText(String.valueOf(currentQuizIndex+1) + "/" + String.valueOf(quizzes.size()));
        answers.clear();
        answers.addAll(quiz.getAnswers());
        quizAnswerAdapter.notifyDataSetChanged();
    }

    /**
     * Maps the answer letter to its position in the a-to-d option list; the comparison is exact
     * and case-sensitive, so anything other than a, b or c, such as d or A, gives 3.
     */
    int getRightAnswerIndex(String answer) {
        if(answer.equals("a")) {
            return 0;
        }
        if(answer.equals("b")) {
            return 1;
        }
        if(answer.equals("c")) {
            return 2;
        }
        return 3;
    }

    void setupButtons() {
        nextButton = findViewById(R.id.button_next_at_quiz);
        nextButton.setOnClickListener(this);
        homeButton = findViewById(R.id.button_home_at_quiz);
        homeButton.setOnClickListener(this);
    }

    void setupTextViews() {
        titleTextView    = findViewById(R.id.text_title_quiz);
        questionTextView = findViewById(R.id.text_question_at_quiz);
        numberTextView   = findViewById(R.id.text_number_quiz);
        scoreTextView    = findViewById(R.id.text_score_at_quiz);
        timerTextView    = findViewById(R.id.text_time_quiz);
        relativeLayout   = findViewById(R.id.relativeLayout_bottom_at_quiz);
    }

    /**
     * Vertical scrolling is turned off so the options stay fixed. This method also creates the
     * quizzes and answers lists, so it must run before fetchQuiz.
     */
    void setupRecyclerView() {
        answerRecyclerView = findViewById(R.id.recycler_view_answer_at_quiz);
        answerRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        answerRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        quizzes  = new ArrayList<>();
        answers  = new ArrayList<>();
        quizAnswerAdapter = new QuizAnswerAdapter(this, answers);
        RecyclerTouchListener touchListener = new RecyclerTouchListener(this, answerRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Taps are ignored until questions load and after the first answer to the current
                // question; answered is set before the handlers run, so repeat taps during them do
                // nothing.
                if(!isLoaded) return;
                if(answered) return;
                answered=true;
                handleSelectedView(view,position);
                handleQuizScore(position);
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        });

        answerRecyclerView.addOnItemTouchListener(touchListener);
        answerRecyclerView.setAdapter(quizAnswerAdapter);
        answerRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Shades the tapped cell, then checks the radio button of the right option with a yellow tint,
     * found in the tapped view on a right tap or through the right option's view holder by adapter
     * position on a wrong one.
     */
    void handleSelectedView(View view,int position) {
            view.findViewById(R.id.view_cell_background).setBackgroundColor(getResources().getColor(R.color.oxfordBlueColor));
            Quiz quiz = quizzes.get(currentQuizIndex);
            if(position == quiz.getRightAnswerIndex()) {
                RadioButton radioButton = view.findViewById(R.id.radioButton);
                // Button tinting needs API 21 (Lollipop); on older versions only the check mark
                // changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    radioButton.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.bananaYellowColor)));
                }
                radioButton.setChecked(true);
            } else {
                QuizAnswerAdapter.CustomViewHolder rightCell = (QuizAnswerAdapter.CustomViewHolder) answerRecyclerView.findViewHolderForAdapterPosition(quiz.getRightAnswerIndex());
                RadioButton rightRadioButton = rightCell.radioButton;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rightRadioButton.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.bananaYellowColor)));
                }
                rightRadioButton.setChecked(true);
            }
    }

    /**
     * Worked example: three right answers in a row give currentScore 30 and currentBonus 3, which
     * handleBonus rewards; a wrong fourth answer resets currentBonus to 0 but keeps the score.
     */
    void handleQuizScore(int position) {
        if(position == quizzes.get(currentQuizIndex).getRightAnswerIndex()) {
            currentScore = currentScore + 10;
            currentBonus++;
            rightAnsweredCount++;
            String newScore = "SCORE\n" + String.valueOf(currentScore);
            scoreTextView.setText(newScore);
        } else {
            currentBonus = 0;
        }

        handleBonus();
    }

    /**
     * Rewards only when the streak lands exactly on 3, 5, 10, 15, 25 or 50, adding 10, 10, 10, 20,
     * 50 and 400 to totalBonus; any other streak length shows nothing. A run of five right answers
     * passes both 3 and 5, so totalBonus is 20 by then.
     */
    void handleBonus() {
        boolean shouldShowBonus = true;
        String bonus = "BONUS 10";
        if(currentBonus == 3) {
            bonus = "BONUS +10";
            totalBonus = totalBonus + 10;
        } else if(currentBonus == 5) {
            bonus = "BONUS +20";
            totalBonus = totalBonus + 10;
        } else if(currentBonus == 10) {
            bonus = "BONUS +30";
            totalBonus = totalBonus + 10;
        } else if(currentBonus == 15) {
            bonus = "BONUS +50";
            totalBonus = totalBonus + 20;
        } else if(currentBonus == 25) {
            bonus = "BONUS +100";
            totalBonus = totalBonus + 50;
        } else if(currentBonus == 50) {
            bonus = "BONUS +500";
            totalBonus = totalBonus + 400;
        } else {
            shouldShowBonus = false;
        }
        if(shouldShowBonus) {
            handleShowBonus(bonus);
        }
    }

    /**
     * Adds a temporary 300 by 80 pixel label to the bottom layout, floats it up 60 pixels over one
     * second, brings it back down over 0.8 seconds, and removes it from the layout when the second
     * animation ends.
     */
    void handleShowBonus(String bonus) {
        final TextView bonusTextView = new TextView(this);
        bonusTextView.setTextColor(getResources().getColor(R.color.bananaYellowColor));
        bonusTextView.setText(bonus);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(300, 80);
        params.setMargins(100,50,0,0);
        bonusTextView.setLayoutParams(params);
        relativeLayout.addView(bonusTextView);
        bonusTextView.animate()
                .translationYBy(-60)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bonusTextView.animate()
                                .translationYBy(60)
                                .setDuration(800)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        super.onAnimationCancel(animation);
                                    }
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        relativeLayout.removeView(bonusTextView);
                                    }
                                });
                    }
                });

    }

    void hideStatusBar() {
        // Runs before setContentView in onCreate so the screen is laid out full screen from the
        // start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Requires an answer first. When the increment passes the last question it launches the
     * scoreboard and leaves currentQuizIndex at quizzes.size(), where the guard above makes later
     * taps return. For 12 questions with 8 right and a totalBonus of 20, the score sent is 80 + 20
     * = 100.
     */
    void handleNextQuiz() {
        if(!answered) {
            UiUtil.showToast("Please choose an answer!");
            return;
        }
        if(currentQuizIndex == quizzes.size()) return;

        currentQuizIndex++;
        if(currentQuizIndex == quizzes.size()) {
            Intent intent = new Intent(this,ScoreboardActivity.class);
            int totalScore = currentScore + totalBonus;
            // Every extra but score is a String; score is an int, which ScoreboardActivity reads
            // with getIntExtra.
            intent.putExtra("totalCount",String.valueOf(quizzes.size()));
            intent.putExtra("rightAnswerCount",String.valueOf(rightAnsweredCount));
            // The timer keeps running, so the time sent is the text shown at the moment the last
            // question is passed.
            intent.putExtra("time",timerTextView.getText().toString());
            intent.putExtra("bonus", String.valueOf(totalBonus));
            intent.putExtra("score",totalScore);
            startActivityForResult(intent, AppConstant.scoreRequestCode);
            return;
        }
        setCurrentQuiz();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the once-per-second loop so it no longer posts after the activity is gone.
        timeHandler.removeCallbacks(timerRunnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The scoreboard's back button returns RESULT_OK, which closes the quiz as well; any other
        // result leaves the quiz on its finished state.
        if(requestCode == AppConstant.scoreRequestCode && resultCode==RESULT_OK) {
            QuizActivity.this.finish();
        }
    }

    /**
     * Asks before leaving; No only dismisses the dialog, and Yes ends the activity with the quiz
     * progress discarded.
     */
    void handleFinish() {
        final SweetAlertDialog alertDialog  = new SweetAlertDialog(this,-1);
        alertDialog.setTitle("Do you want to quit?");
        alertDialog.setCancelButton("No", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        alertDialog.setConfirmButton("Yes", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                QuizActivity.this.finish();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
    // Routes the two buttons registered in setupButtons; any other view id does nothing.
    switch (v.getId()) {
        case R.id.button_next_at_quiz:
            handleNextQuiz();
            break;
        case R.id.button_home_at_quiz:
            handleFinish();
            break;
        default:break;
    }
    }
}
