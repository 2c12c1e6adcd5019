/*
 * Shows one text page chosen by the "titleOfContent" intent extra, which also becomes the header.
 * "Terms and Conditions" shows a built-in disclaimer with a bold heading. "Mnemonics" fetches the
 * mnemonic text from the content server, and any other title fetches the about text. The back
 * button only finishes the activity.
 */
package com.lanlaren.chieoboardreview.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.lanlaren.chieoboardreview.R;
import com.lanlaren.chieoboardreview.utils.UiUtil;

public class MnemonicsActivity extends AppCompatActivity {

    TextView titleTextView;
    TextView contentTextView;
    ImageButton backButton;
    /**
     * Used only for the "Terms and Conditions" page; the title is appended in bold above the plain
     * content.
     */
    String Terms_Title = "Warranty Disclaimer and Limitation of Liability";
    String Terms_Content = "The publisher and author have utilized great diligence and care in creating this application. However, the publisher and author make no representations or warranties with regards to the completeness or accuracy of the contents of this application and specially disclaim all warranties, express or implied, including implied warranties of merchantability or fitness for a particular purpose. No warranty may be made or extended by written sales materials or by salespersons or representatives of this company. The opinions of the author and correctness and completeness of the information presented in this book are not warranted or guaranteed to produce any particular, general and/or specific results. The majority of the content of this application is created from students, doctors, mentors and tutors who have taken the National Board examination. Any information, suggestions, recommendations, advice, information and strategies contained in Chiropractic Board Review and this application may not be appropriate for every person. National Board of Chiropractic Examiners is a registered trademark of National Board of Chiropractic Examiners, which was not involved in the production of, and does not endorse this product. Neither the author nor publisher shall be liable for any loss of profit or any other non-commercial or commercial damages, including but not limited to consequential, incidental, special, or other damages.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_mnemonics);
        setupTextView();
        setupButton();
    }

    void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    void setupButton() {
        backButton = findViewById(R.id.button_back_mnemonics);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MnemonicsActivity.this.finish();
            }
        });
    }

    void setupTextView() {
        // The caller must supply this extra, because the equals checks below call methods on it.
        String titleOfContent = getIntent().getStringExtra("titleOfContent");
        titleTextView = findViewById(R.id.text_title_mnemonics);
        titleTextView.setText(titleOfContent);
        contentTextView = findViewById(R.id.text_content);
        // Lets the TextView scroll text that is taller than the view.
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
        if (titleOfContent.equals("Terms and Conditions")) {
            SpannableString boldTitle = new SpannableString(Terms_Title);
            // The bold span covers the whole title. append keeps the span, so only the heading is
            // bold and the body text that follows is plain.
            boldTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, boldTitle.length(), 0);
            contentTextView.append(boldTitle);
            contentTextView.append("\n\n");
            contentTextView.append(Terms_Content);
        } else {
            // The check is an exact match on "Mnemonics", so every other title, "About" included,
            // gets the about content.
            String serverURL = titleOfContent.equals("Mnemonics") ? "http://content-server.example/mnemonic.php?type=mnemonic" : "http://content-server.example/mnemonic.php?type=about";
            // The request is asynchronous, so the content view stays empty until the response
            // arrives; setText then replaces it entirely.
            AndroidNetworking.get(serverURL).addHeaders("Content-Type", "text/html").build().getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    contentTextView.setText(response);
                }

                @Override
                public void onError(ANError anError) {
                    // Any request failure shows this same message, whatever its cause, and the
                    // content stays empty.
                    UiUtil.showToast("Unable to connect to the internet");
                }
            });
        }
    }
}
