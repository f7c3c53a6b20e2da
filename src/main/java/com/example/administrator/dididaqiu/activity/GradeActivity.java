/*
 * Lets the user pick a star rating, shows a word for each whole-star value from 1 to 5, and logs
 * each new rating; the gradeok view has a click listener attached.
 */
package com.example.administrator.dididaqiu.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.administrator.dididaqiu.R;

public class GradeActivity extends ActionBarActivity {

    private RatingBar ratingBar = null;
    private TextView gradeok, gradetext;
    /**
     * Latest rating as text, as produced by float-to-string concatenation.
     */
    private String rat;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        gradeok=(TextView)findViewById(R.id.gradeok);
        ratingBar = (RatingBar)findViewById(R.id.ratingBar);
        gradetext = (TextView)findViewById(R.id.gradetext);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The float becomes text, so 4 stars gives "4.0". A half step such as 3.5 matches
                // none of the checks below and leaves the previous word on screen.
                rat = ratingBar.getRating() + "";
                if (rat.equals("5.0")) {
                    gradetext.setText("非常好");
                }
                if (rat.equals("4.0")) {
                    gradetext.setText("很好");
                }
                if (rat.equals("3.0")) {
                    gradetext.setText("好");
                }
                if (rat.equals("2.0")) {
                    gradetext.setText("一般");
                }
                if (rat.equals("1.0")) {
                    gradetext.setText("差");
                }
                // Logs every change under the tag "rat", including values that matched no word.
                Log.i("rat", rat);
            }
        });

        gradeok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
    }


}
