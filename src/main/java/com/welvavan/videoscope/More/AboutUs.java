package com.welvavan.videoscope.More;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.welvavan.videoscope.R;

/**
 * This activity will show the About Us details of the application.
 */

public class AboutUs extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, otherwise findViewById in the helpers below returns null
        // and they fail.
        setContentView(R.layout.activity_about_us);
        setToolBar();
        setLayout();
        setValues();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home arrow, ends the activity, since the toolbar offers
        // no other action.
        finish();
        return true;
    }

    private void setLayout() {

    }

    private void setValues() {
        String tempColoredText;
        String tempColoredText1;
        String tempColoredText2;
        String tempColoredText3;
        tempColoredText = getColoredSpanned("Customer Service", "#000000");
        tempColoredText1 = getColoredSpanned("1-800-555-0100", "#1964b0");
        tempColoredText2 = getColoredSpanned("Copyright @ 2016 - 2017", "#000000");
        tempColoredText3 = getColoredSpanned("Sample Company Ltd.", "#1964b0");

        TextView tempTxtV = (TextView) findViewById(R.id.Cstxt);
        tempTxtV.setText(Html.fromHtml(tempColoredText));

        tempTxtV = (TextView) findViewById(R.id.Cstxt2);
        tempTxtV.setText(Html.fromHtml(tempColoredText1));

        tempTxtV = (TextView) findViewById(R.id.cpyTxt);
        tempTxtV.setText(Html.fromHtml(tempColoredText2 + " " + tempColoredText3));

    }

    private void setToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.more);
        setSupportActionBar(mToolbar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.arrow);
        // SRC_ATOP keeps the arrow's shape and paints only its visible pixels white.
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private String getColoredSpanned(String text, String color) {

        // The colour is inserted without quotes, so text "A" with "#000000" gives <font
        // color=#000000>A</font>.
        return ("<font color=" + color + ">" + text + "</font>");
    }
}
