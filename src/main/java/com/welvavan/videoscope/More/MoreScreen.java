package com.welvavan.videoscope.More;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvavan.videoscope.Camera.AppUtils;
import com.welvavan.videoscope.R;
import com.zcw.togglebutton.ToggleButton;

/**
 * This screen will handle the following functionalities:
 * <li> About Us </li>
 * <li> RecordAudio </li>
 * <li>Audio Recording duration increment</li>
 * <li>Audio Recording duration decrement</li>
 */

public class MoreScreen extends Fragment implements View.OnClickListener, ToggleButton.OnToggleChanged {

    private ToggleButton recordAudio;
    private TextView aboutUs, audioRecordduration;
    private ImageView durationPlus, durationMinus;
    private AppUtils utils;

    public MoreScreen() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_more_screen, container, false);
        // This must be created before initView, which reads the stored limit and switch from it.
        utils = new AppUtils(getActivity());
        //Initialize the views
        initView(rootView);

        //set listeners
        setListeners();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.about_us_button:
                startActivity(new Intent(getActivity(), AboutUs.class));
                break;
            case R.id.duration_plus:
                setRecordingDuration(true);
                break;
            case R.id.duration_minus:
                setRecordingDuration(false);
                break;
        }
    }

    /**
     * This method will do the view initializations.
     *
     * @param rootView {@link View}
     */
    private void initView(View rootView) {
        recordAudio = (ToggleButton) rootView.findViewById(R.id.record_audio);
        aboutUs = (TextView) rootView.findViewById(R.id.about_us_button);
        durationPlus = (ImageView) rootView.findViewById(R.id.duration_plus);
        durationMinus = (ImageView) rootView.findViewById(R.id.duration_minus);
        audioRecordduration = (TextView) rootView.findViewById(R.id.auto_record_duration);
        // Uses the same label format that setRecordingDuration writes, e.g. "Record: 5 min".
        audioRecordduration.setText("Record: " + utils.gettimelim() + " min");
        // Only "1" turns the toggle on; any other stored value shows it off.
        if (utils.getswitch().equals("1")) {
            recordAudio.setToggleOn();
        } else {
            recordAudio.setToggleOff();
        }

    }

    /**
     * This method will set the required listeners on the views.
     */
    private void setListeners() {
        aboutUs.setOnClickListener(this);
        durationMinus.setOnClickListener(this);
        durationPlus.setOnClickListener(this);
        // Attached only after initView has applied the stored toggle state.
        recordAudio.setOnToggleChanged(this);

    }

    /**
     * This method will increase or decrease the Recording duration
     */
    private void setRecordingDuration(boolean forPlus) {
        // The stored limit must be a numeric string, since parseInt throws otherwise. It stays
        // within 1 to 100: plus at 100 and minus at 1 leave it unchanged, and the value is saved
        // either way.
        int value = Integer.parseInt(utils.gettimelim());
        if (forPlus) {
            if (value < 100) {
                value++;
            }
        } else {
            if (value > 1) {
                value--;
            }
        }
        audioRecordduration.setText("Record: " + value + " min");
        utils.settimelim(String.valueOf(value));
    }

    @Override
    public void onToggle(boolean on) {
        // Stored as "1" or "0", the only values initView checks for.
        if (on) {
            utils.setswitch("1");
        } else {
            utils.setswitch("0");
        }
    }
}
