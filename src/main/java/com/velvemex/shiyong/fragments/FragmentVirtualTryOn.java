/*
 * Inflates the virtual try-on layout and gives its unity_shiyi container a click listener whose
 * only step is constructing an empty Intent.
 */
package com.velvemex.shiyong.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvemex.shiyong.R;

public class FragmentVirtualTryOn extends Fragment {
    private View view;
    private LinearLayout ll;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_virtual_try_on, container, false);
        ll=(LinearLayout)view.findViewById(R.id.unity_shiyi);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
            }
        });
        return view;
    }
}
