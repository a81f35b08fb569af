/*
 * Inflates the app-info layout and fills its version label with the installed package's
 * versionName, passed through the app_version_format string resource.
 */
package com.zendedex.zenvenex;

import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AppInfoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_app_info, container, false);

        TextView appVersion = view.findViewById(R.id.app_version);
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 asks for no extra package details, since only versionName is read. If the
            // lookup fails, the label keeps its layout text and the stack trace is printed.
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            appVersion.setText(String.format(getResources().
                    getString(R.string.app_version_format), info.versionName));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }
}
