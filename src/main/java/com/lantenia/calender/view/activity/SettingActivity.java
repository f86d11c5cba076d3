/*
 * Shows one of several fragments in a holder under a bar of three ripple buttons, choosing the
 * first from the "frag" extra of the launching intent. onCreate sets up theme, language, fonts and
 * the status bar, and finds the three underline images that lineSelector recolors. selectItem
 * swaps the fragment by index into the fragments array, and lineSelector marks one button's
 * underline orange and the others blue. The hava and tagh buttons start an activity through
 * DirectionUtils, while setting swaps the fragment in place.
 */
package com.lantenia.calender.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lantenia.calender.ActivityMain;
import com.lantenia.calender.R;
import com.lantenia.calender.util.DirectionUtils;
import com.lantenia.calender.util.TypeFaceUtil;
import com.lantenia.calender.util.UpdateUtils;
import com.lantenia.calender.util.Utils;
import com.lantenia.calender.view.fragment.ApplicationPreferenceFragment;
import com.lantenia.calender.view.fragment.CalendarFragment;
import com.lantenia.calender.view.fragment.ConverterFragment;
import com.lantenia.calender.view.fragment.MySettingFragment;

public class SettingActivity extends AppCompatActivity {

    Typeface font;
    /**
     * Underlines of the hava, tagh and setting buttons, in that order; lineSelector states 0, 1
     * and 2 map to them.
     */
    ImageView hava_line;
    ImageView tagh_line;
    ImageView setting_line;
    MaterialRippleLayout hava;
    MaterialRippleLayout tagh;
    MaterialRippleLayout setting;

    //Load all fragments
    private Class<?>[] fragments = {
            null,
            CalendarFragment.class,
            ConverterFragment.class,
            ApplicationPreferenceFragment.class,
            MySettingFragment.class
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and language are applied before super.onCreate so the window is built with them.
        Utils.setTheme(this);
        Utils.changeAppLanguage(this);
        overridePendingTransition(R.layout.left_to_right,R.layout.right_to_left);
        // requestWindowFeature has to run before setContentView, or the framework rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Utils.initUtils(this);
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/NotoNaskhArabic-Regular.ttf");
        Utils.startEitherServiceOrWorker(this);
        UpdateUtils.update(getApplicationContext(), false);
        setContentView(R.layout.activity_my_setting);
        font = Typeface.createFromAsset(getApplicationContext().getAssets(), "font.ttf");
        final TextView txt1 = (TextView) findViewById(R.id.t1);
        final TextView txt2 = (TextView) findViewById(R.id.t2);
        final TextView txt3 = (TextView) findViewById(R.id.t3);
        txt1.setTypeface(font);
        txt2.setTypeface(font);
        txt3.setTypeface(font);
        hava = (MaterialRippleLayout) findViewById(R.id.have);
        tagh = (MaterialRippleLayout) findViewById(R.id.tagh);
        setting = (MaterialRippleLayout) findViewById(R.id.setting);
        hava_line = (ImageView) findViewById(R.id.hava_line);
        tagh_line = (ImageView) findViewById(R.id.tagh_line);
        setting_line = (ImageView) findViewById(R.id.setting_line);
        // setStatusBarColor and the system bar background flag exist only from Lollipop, so older
        // devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_FULLSCREEN and FLAG_TRANSLUCENT_STATUS flags:
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
//and to set the status bar color:
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.statusBarColor));
        }
        Intent intent = getIntent();
        // "tagh" shows index 1 (CalendarFragment) with underline 1, and "set" shows index 4
        // (MySettingFragment) with underline 2. Any other value shows no fragment. With no extra,
        // index 1 is shown but no underline is recolored.
        if (intent.getStringExtra("frag") != null) {
            if (intent.getStringExtra("frag").equals("tagh")) {
                selectItem(1);
                lineSelector(1);
            } else if (intent.getStringExtra("frag").equals("set")) {
                selectItem(4);
                lineSelector(2);
            }
        }else {
            selectItem(1);
        }

        hava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),ActivityMain.class);
                DirectionUtils.changeActivity(SettingActivity.this, R.anim.slide_in_from_right, R.anim.slide_out_to_left, true, intent);
            }
        });

        tagh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rather than swapping the fragment here, this launches a new SettingActivity
                // whose onCreate reads the "tagh" extra and picks index 1.
                Intent intent=new Intent(getApplicationContext(),SettingActivity.class);
                intent.putExtra("frag", "tagh");
                DirectionUtils.changeActivity(SettingActivity.this, R.anim.slide_in_from_right, R.anim.slide_out_to_left, true, intent);
                lineSelector(1);
                Utils.updateStoredPreference(getApplicationContext());
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike tagh, this replaces the fragment inside the current activity.
                selectItem(4);
                lineSelector(2);
                Utils.updateStoredPreference(getApplicationContext());
            }
        });

    }

    /**
     * Creates fragments[position] through its no-argument constructor and puts it in
     * fragment_holder, tagged with its class name. Any exception is caught and ignored, so
     * position 0 (a null entry) or a position past 4 leaves the current fragment in place.
     */
    public void selectItem(int position) {
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder,
                    (Fragment) fragments[position].newInstance(),
                    fragments[position].getName()).commit();
        } catch (Exception ex) {

        }
    }

    /**
     * Colors the chosen underline orange and the other two blue; a state other than 0, 1 or 2
     * changes nothing.
     */
    public void lineSelector(int state) {
        if (state == 0) {
            hava_line.setBackgroundResource(R.color.orang_line);
            tagh_line.setBackgroundResource(R.color.blue_line);
            setting_line.setBackgroundResource(R.color.blue_line);
        } else if (state == 1) {
            hava_line.setBackgroundResource(R.color.blue_line);
            tagh_line.setBackgroundResource(R.color.orang_line);
            setting_line.setBackgroundResource(R.color.blue_line);
        } else if (state == 2) {
            hava_line.setBackgroundResource(R.color.blue_line);
            tagh_line.setBackgroundResource(R.color.blue_line);
            setting_line.setBackgroundResource(R.color.orang_line);
        }

    }

    @Override
    public void onBackPressed() {
        // finish is requested before the default back handling runs.
        this.finish();
        super.onBackPressed();

    }
}
