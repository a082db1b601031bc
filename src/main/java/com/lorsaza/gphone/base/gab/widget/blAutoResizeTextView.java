package com.lorsaza.gphone.base.gab.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * Text view that shrinks its text size until the text fits its bounds.
 */
public class blAutoResizeTextView extends AppCompatTextView {
	public blAutoResizeTextView(Context context) {
		this(context, null);
	}

	public blAutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
	}
}
