/*
 * Shows one page of the lead pages, chosen by the "position" argument set in newInstance. The last
 * page, position 2, gets an entry button that opens home or login depending on the login state and
 * then finishes the host activity. The drawable is kept in a field so onDestroy can detach it from
 * the ImageView.
 */
package com.zalravo.zczy_hz_minsys.splash;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.home.HomeActivity;
import com.zalravo.zczy_hz_minsys.user.UserManager;
import com.zalravo.zczy_hz_minsys.user.login.activity.LoginAccountActivity;

public class ImageFragment extends Fragment {
    ImageView iv;
    View tvOnlicke;
    Drawable drawable;

    /**
     * The position goes into the arguments Bundle instead of a field, so onViewCreated reads it
     * back from getArguments.
     */
    public static ImageFragment newInstance(int position) {

        Bundle args = new Bundle();
        args.putInt("position", position);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_lead_fragment, container, false);
        iv = (ImageView) view.findViewById(R.id.iv);
        tvOnlicke = view.findViewById(R.id.tv_onlicke);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int position = getArguments().getInt("position");
        // Position 0 picks lead_1 and 1 picks lead_2. Any other value, including 2, picks lead_3.
        drawable = ContextCompat.getDrawable(getContext(), position == 0 ? R.drawable.lead_1 : position == 1 ? R.drawable.lead_2 : R.drawable.lead_3);
        iv.setImageDrawable(drawable);
        if (position == 2) {
            tvOnlicke.setVisibility(View.VISIBLE);
            tvOnlicke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.isLogin()) {
                        HomeActivity.start(getContext());
                    } else {
                        LoginAccountActivity.start(getContext());
                    }
                    // The host activity is finished after either start, so back does not return to
                    // the lead pages.
                    getActivity().finish();
                }
            });
        } else {
            tvOnlicke.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the image and the drawable's callback before releasing the field.
        iv.setImageDrawable(null);
        drawable.setCallback(null);
        drawable = null;
        super.onDestroy();
    }
}
