/*
 * Shows a guide screen whose button opens MainActivity, stores isFirstIn as false in the
 * is_first_in_data preferences, and closes the hosting activity.
 */
package com.velvemex.shiyong.classss;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;

public class GuideThree extends Fragment {
    /**
     * view is set in onCreateView and read in onActivityCreated, which the fragment lifecycle runs
     * afterwards, so the button lookup searches the inflated layout.
     */
    private View view;
    private Button gotoapp_btn;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.guide_three_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gotoapp_btn = (Button) view.findViewById(R.id.gotoapp_btn);
        gotoapp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // startActivity runs first, so MainActivity is launched before the host activity
                // is finished below.
                startActivity(intent);
                // The preference is written before finish, and commit saves synchronously, so the
                // false flag is stored before the host activity goes away.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("is_first_in_data", Context
                        .MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isFirstIn", false);
                editor.commit();
                getActivity().finish();
            }
        });
    }
}
