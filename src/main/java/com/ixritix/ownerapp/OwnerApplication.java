/*
 * Initialises xUtils once when the process starts, before any activity uses x.image().
 */
package com.ixritix.ownerapp;

import android.app.Application;

import org.xutils.x;

/**
 * 应用入口，初始化xUtils
 */
public class OwnerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
