/*
 * Full-screen category picker. A paged, scaling carousel chooses one of six categories, a row of
 * six buttons chooses one of six quizzes, and the start button sends both choices to QuizActivity.
 * The carousel's current position indexes categoryNames, both for the title shown while the pager
 * settles and for the category sent on start, so the adapter's items and that array line up by
 * position. The quiz choice lives in currentQuiz, which only setSelectedButton writes. onCreate
 * binds the buttons before it builds the carousel because the scroll listener writes to
 * titleTextView, which setupButtons looks up.
 */
package com.lanlaren.chieoboardreview.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlaren.chieoboardreview.R;
import com.lanlaren.chieoboardreview.adapters.DataAdapter;
import com.lanlaren.chieoboardreview.utils.CustomScrollListener;
import com.lanlaren.chieoboardreview.utils.Util;
import com.leochuan.CenterSnapHelper;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.ViewPagerLayoutManager;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton backButton;
    ImageButton trophyButton;
    Button startButton;
    Button q1Button;
    Button q2Button;
    Button q3Button;
    Button q4Button;
    Button q5Button;
    Button q6Button;
    ArrayList<Button> questionButtons;
    TextView titleTextView;
    RecyclerView recyclerView;
    ViewPagerLayoutManager viewPagerLayoutManager;
    /**
     * Indexed by carousel position; position 0 is "General Anatomy" and position 5 is
     * "Microbiology".
     */
    String[] categoryNames = new String[]{"General Anatomy","Spinal Anatomy", "Chemistry", "Physiology", "Pathology", "Microbiology"};
    /**
     * Parallel to questionButtons: button index i selects quizNames[i].
     */
    String[] quizNames = new String[]{"quiz1","quiz2", "quiz3", "quiz4", "quiz5", "quiz6"};
    int categoryId = 1;
    /**
     * Starts at the first quiz, which matches the setSelectedButton(0) call made when the buttons
     * are set up.
     */
    String currentQuiz = quizNames[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_category);
        setupButtons();
        setupUltraViewPager();
    }

    /**
     * Turns the RecyclerView into a pager. DataAdapter supplies the items, the scaling layout
     * manager lays them out, the scroll listener keeps the title in step, and the CenterSnapHelper
     * snaps the nearest item to the center after a drag or fling.
     */
    void setupUltraViewPager() {
        recyclerView = findViewById(R.id.ultra_viewpager);
        viewPagerLayoutManager = createLayoutManager();

        DataAdapter adapter = new DataAdapter();
        adapter.setOnItemClickListener(new DataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // A tap on an item only shows a toast with its position; the category is chosen by
                // scrolling, and tapping changes nothing.
                Toast.makeText(itemView.getContext(), "clicked:" + position, Toast.LENGTH_SHORT).show();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(viewPagerLayoutManager);

        recyclerView.addOnScrollListener(new CustomScrollListener() { // shows the name of the category the pager is settling on
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The title changes only when the scroll enters the settling state, using the
                // layout manager's current position at that moment; the dragging and idle states
                // leave it as it is.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    int currentPosition = viewPagerLayoutManager.getCurrentPosition();
                    String title = categoryNames[currentPosition];
                    titleTextView.setText(title);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        CenterSnapHelper titleSnapHelper = new CenterSnapHelper();
        titleSnapHelper.attachToRecyclerView(recyclerView);
    }

    ScaleLayoutManager createLayoutManager() {
        // The 10 dp value is converted to pixels by Util.Dp2px, so the layout manager receives a
        // size scaled for screen density.
        return new ScaleLayoutManager(this, Util.Dp2px(this, 10));
    }

    void setupButtons() {
        startButton = findViewById(R.id.button_start_category);
        startButton.setOnClickListener(this);
        backButton = findViewById(R.id.button_back_category);
        backButton.setOnClickListener(this);
        trophyButton = findViewById(R.id.button_trophy_category);
        trophyButton.setOnClickListener(this);
        q1Button = findViewById(R.id.button_q1_category);
        q1Button.setOnClickListener(this);
        q2Button = findViewById(R.id.button_q2_category);
        q2Button.setOnClickListener(this);
        q3Button = findViewById(R.id.button_q3_category);
        q3Button.setOnClickListener(this);
        q4Button = findViewById(R.id.button_q4_category);
        q4Button.setOnClickListener(this);
        q5Button = findViewById(R.id.button_q5_category);
        q5Button.setOnClickListener(this);
        q6Button = findViewById(R.id.button_q6_category);
        q6Button.setOnClickListener(this);

        // This list must be filled before setSelectedButton(0) runs, because that method walks it;
        // with an empty list no button would be highlighted.
        questionButtons = new ArrayList<>();
        questionButtons.add(q1Button);
        questionButtons.add(q2Button);
        questionButtons.add(q3Button);
        questionButtons.add(q4Button);
        questionButtons.add(q5Button);
        questionButtons.add(q6Button);
        setSelectedButton(0);

        titleTextView = findViewById(R.id.text_title_category);
    }

    void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Marks exactly one quiz button: the one at buttonIndex gets selected state and white text,
     * and every other button is deselected with bright red text. currentQuiz becomes
     * quizNames[buttonIndex], so the index must be 0 to 5. For example, tapping the third button
     * calls setSelectedButton(2), and currentQuiz becomes "quiz3".
     */
    void setSelectedButton(int buttonIndex) {
        currentQuiz = quizNames[buttonIndex];
        for (int i = 0; i < questionButtons.size(); i++) {
            Button button = questionButtons.get(i);
            if (i == buttonIndex) {
                button.setSelected(true);
                button.setTextColor(getResources().getColor(R.color.whiteColor));
            }
            else {
                button.setSelected(false);
                button.setTextColor(getResources().getColor(R.color.brightRedColor));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back_category:
                finish();
                break;
            case R.id.button_start_category:
                // Carousel position p gives the category name at p and a 1-based id string. For
                // example, position 2 sends "Chemistry" with categoryId "3", together with the
                // quiz selected now.
                int currentItem = viewPagerLayoutManager.getCurrentPosition();
                String categoryName = categoryNames[currentItem];
                String id = String.valueOf(currentItem + 1);
                Intent questionIntent = new Intent(this, QuizActivity.class);
                questionIntent.putExtra("categoryName", categoryName);
                questionIntent.putExtra("categoryId", id);
                questionIntent.putExtra("currentQuiz", currentQuiz);
                startActivity(questionIntent);
                break;

            case R.id.button_trophy_category:
                Intent leaderboardIntent = new Intent(this, LeaderboardActivity.class);
                startActivity(leaderboardIntent);
                break;
            case R.id.button_q1_category:
                setSelectedButton(0);
                break;

            case R.id.button_q2_category:
               setSelectedButton(1);
                break;

            case R.id.button_q3_category:
                setSelectedButton(2);
                break;

            case R.id.button_q4_category:
                setSelectedButton(3);
                break;

            case R.id.button_q5_category:
                setSelectedButton(4);
                break;

            case R.id.button_q6_category:
                setSelectedButton(5);
                break;
        }
    }
}
