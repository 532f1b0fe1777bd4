/*
 * Shows the app's label from its application info and the installed versionName, which the package
 * manager reads for this app's own package.
 */
package com.ixritix.ownerapp;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 关于: the app's name and the installed version.
 */
public class GuanYuActivty extends BaseActivty {
    TextView appname;
    TextView banben;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanyu);
        onTopNavigation();
        title.setText("关于");
        appname = (TextView) findViewById(R.id.appname);
        banben = (TextView) findViewById(R.id.banben);
        appname.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            banben.setText("版本号 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
