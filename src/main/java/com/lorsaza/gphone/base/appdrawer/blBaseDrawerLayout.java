/*
 * A DrawerLayout whose touch handling can be switched off through setEnabled, which keeps
 * touchEnabled in step with the view's enabled state. It also contains exceptions thrown by the
 * superclass while drawing and handling touches. Drawing errors are passed to
 * BaseApplication.notifyCrash, and touch errors are dropped.
 */
package com.lorsaza.gphone.base.appdrawer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import unnamed.BaseApplication;

public class blBaseDrawerLayout extends DrawerLayout {
    public boolean touchEnabled;

    public blBaseDrawerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Goes through the override below, so touchEnabled starts as true and touches work from
        // the start.
        setEnabled(true);
    }

    @Override // androidx.drawerlayout.widget.DrawerLayout, android.view.ViewGroup
    public final boolean drawChild(Canvas canvas, View view, long j) {
        try {
            return super.drawChild(canvas, view, j);
        }
        catch (Throwable th) {
            BaseApplication.getInstance().notifyCrash(java.lang.Thread.currentThread(), th);
            // Returning false tells the framework that drawing this child issued no further
            // invalidation.
            return false;
        }
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.touchEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(motionEvent);
        }
        catch (Throwable unused) {
            return false;
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.touchEnabled) {
            return false;
        }
        try {
            super.onTouchEvent(motionEvent);
            // Reports the event as handled whatever the superclass returned, so this layout keeps
            // receiving the rest of the gesture.
            return true;
        }
        catch (Throwable unused) {
            return false;
        }
    }

    @Override // android.view.View
    public void setEnabled(boolean z) {
        this.touchEnabled = z;
        super.setEnabled(z);
    }
}
