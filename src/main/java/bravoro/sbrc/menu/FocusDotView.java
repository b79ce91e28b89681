/*
 * Draws a focus dot clipped by a mask image and moves it to follow a touch point. The constructor
 * loads both drawables by resource name, sizes an offscreen ARGB bitmap to the mask and scales the
 * view from the display metrics. onDraw renders the dot into that bitmap, masks it and copies it
 * to the view. moveToTouch clamps the point and rewrites the FrameLayout margins, and
 * setAnchorLeft picks the edge those margins measure from.
 */
package bravoro.sbrc.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

@SuppressLint("ViewConstructor")
final class FocusDotView extends View {
	private final Drawable dotDrawable;
	private final Drawable maskDrawable;
	public final int width;
	public final int height;
	private final Bitmap dotBitmap;
	private final Canvas dotCanvas;
	private final float density;
	private boolean anchorLeft = true;
	
	public FocusDotView(Context context, int[] displayMetrics) {
		super(context);

		// Retrieve the resources.
		Resources res = context.getResources();
		String appPackage = context.getPackageName();
		int dotID = res.getIdentifier("bravoro_sbrc_menu_focus_dot", "drawable", appPackage);
		int maskID = res.getIdentifier("bravoro_sbrc_menu_focus_mask", "drawable", appPackage);
		Drawable dot = res.getDrawable(dotID);
		BitmapDrawable mask = (BitmapDrawable) res.getDrawable(maskID);
		mask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		// This is integer division, so 1280 gives scale 2, and any width under 640 gives 0, which
		// makes scaleFactor 0.
		int scale = displayMetrics[0] / 640;
		int width = mask.getIntrinsicWidth();
		int height = mask.getIntrinsicHeight();
		mask.setBounds(0, 0, width, height);
		
		dotDrawable = dot;
		maskDrawable = mask;
		this.width = width;
		this.height = height;
		dotBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		dotCanvas = new Canvas(dotBitmap);
		
		density = displayMetrics[2] / 160.f;
		// With displayMetrics[2] at 320, density is 2.0, and at scale 2 the factor is 0.5 × 2 / 3
		// ≈ 0.33.
		float scaleFactor = (1.0f / density) * scale / 3.0f;
		setScaleX(scaleFactor);
		setScaleY(scaleFactor);
		
		anchorLeft = true;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// Scale the view position by the density.
		int left = (int) (getLeft() * density);
		int top = (int) (getTop() * density);

		// Draw the masked dot onto the canvas.
		// Clears the offscreen bitmap so the previous frame's dot does not remain.
		dotCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
		// The dot's bounds start at (left, top), so shifting by the negative offset puts it at the
		// bitmap origin where the mask sits. Translating back restores the matrix, or the shifts
		// would build up frame after frame.
		dotCanvas.translate(-left, -top);
		dotDrawable.setBounds(left, top, left + width, top + height);
		dotDrawable.draw(dotCanvas);
		dotCanvas.translate(left, top);
		// The mask paint uses DST_IN, which keeps dot pixels only where the mask is opaque.
		maskDrawable.draw(dotCanvas);
		canvas.drawBitmap(dotBitmap, 0, 0, null);
	}
	
	public final void setAnchorLeft(boolean left) {
		anchorLeft = left;
	}
	
	@SuppressLint("RtlHardcoded")
	public final void moveToTouch(float x, float y) {
		FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) getLayoutParams();

	    // Clamp the point to a circle of radius 920 centred at (740, 0).
	    double dist = Math.hypot(x - 740, y);
	    // Example: (740, 1840) is 1840 away, so it is pulled onto the circle at (740, 920).
	    if (dist > 920) {
	        x = (float) ((x - 740.0) * 920.0 / dist + 740.0);
	        y = (float) (y * (920.0 / dist));
	    }
	    
	    // Horizontally, reposition the dot dragging along the x axis.
	    int margin = (int) Math.abs(x) - width / 2;
	    if (anchorLeft) {
	        layout.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
	        layout.leftMargin = margin;
	    } else {
	        layout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
	        layout.rightMargin = margin;
	    }
	    
	    layout.topMargin = (int) y;
	    setLayoutParams(layout);
	}
}
