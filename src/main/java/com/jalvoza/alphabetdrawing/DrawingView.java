/*
 * Finger-painting view: touches build a Path that onDraw shows live over an off-screen bitmap, and
 * each lifted finger stamps that path into the bitmap through mDrawCanvas and then clears it. The
 * public setters change the paint's color, tiled-image shader, stroke width and alpha, and
 * startNew wipes the bitmap. The bitmap and canvas exist only after the first onSizeChanged, so
 * startNew and touch-up need the view to have been laid out first.
 */
package com.jalvoza.alphabetdrawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class DrawingView extends View {

	private static final String DEBUG_TAG = "DEBUG_TAB:";

	private Path mDrawPath;
	private Paint mDrawPaint;
	public Canvas mDrawCanvas;
	
	private Paint mCanvasPaint;
	private int mPaintColor = 0xFF660000;
	public Bitmap mCanvasBitmap; 
	private float mBrushSize;
	
	private static final String IDE_PACKAGE = "com.jalvoza.alphabetdrawing";
	private static final String IDE_TYPE = "drawable";
	
	public DrawingView(Context mContext, AttributeSet attributeSet){
	    super(mContext, attributeSet);
	    setupDrawing();
	}
	private void setupDrawing(){

		mBrushSize = getResources().getInteger(R.integer.medium_size);
		
		mDrawPath = new Path();
		mDrawPaint = new Paint();
		mDrawPaint.setColor(mPaintColor);
		mDrawPaint.setAntiAlias(true);
		mDrawPaint.setStrokeWidth(mBrushSize);
		
		mDrawPaint.setStyle(Paint.Style.STROKE);
		mDrawPaint.setStrokeJoin(Paint.Join.ROUND);
		mDrawPaint.setStrokeCap(Paint.Cap.ROUND);
		mCanvasPaint = new Paint(Paint.DITHER_FLAG);
		
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		
		super.onSizeChanged(w, h, oldW, oldH);		
	
		// The bitmap is created only on the first size change, so later resizes keep the first
		// size and the drawing; only the canvas is rebound.
		if(mCanvasBitmap == null){
		    mCanvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			
		}

		mDrawCanvas = new Canvas(mCanvasBitmap);
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mCanvasBitmap, 0, 0, mCanvasPaint);
		canvas.drawPath(mDrawPath, mDrawPaint);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();
		switch (event.getAction()) {
		    case MotionEvent.ACTION_DOWN:
		        mDrawPath.moveTo(touchX, touchY);
		        invalidate();
		        Log.d(DEBUG_TAG, "Action was DOWN");
		        break;
		    case MotionEvent.ACTION_MOVE:
				mDrawPath.lineTo(touchX, touchY);
				invalidate();
		        Log.d(DEBUG_TAG, "Action was MOVE");
		        break;
		    case MotionEvent.ACTION_UP:
				mDrawPath.lineTo(touchX, touchY);
				mDrawCanvas.drawPath(mDrawPath, mDrawPaint);
				// The path is reset after being drawn into the bitmap, so onDraw does not paint
				// the committed stroke a second time.
				mDrawPath.reset();
				invalidate();
		        Log.d(DEBUG_TAG, "Action was UP");
		        break;
		    default :
		    	return false;
		}
		invalidate();
		return true;
	}
	
	public void setColor(String newColor){
		invalidate();
		// A value starting with '#' is parsed as a hex color and drops any pattern shader.
		// Anything else is looked up as a drawable resource name in this package and painted as a
		// repeating bitmap pattern over a white base color.
		if (newColor.startsWith("#")) {
			mPaintColor = Color.parseColor(newColor); 
			mDrawPaint.setColor(mPaintColor);
			mDrawPaint.setShader(null);
		} else {
			final int id = getResources().getIdentifier(newColor, IDE_TYPE, IDE_PACKAGE);
			Bitmap mBitmap = BitmapFactory.decodeResource(this.getResources(), id);
	    	Shader shader = new BitmapShader(mBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			mDrawPaint.setColor(Color.WHITE);
	    	mDrawPaint.setShader(shader);
		}
	}
	
	public void setBrushSize(float newSize){
		
		// Converts density-independent units to pixels; for example, 20 at a density of 2.0 gives
		// a 40 px stroke.
		float pixelAmount = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newSize, getResources().getDisplayMetrics());
		mBrushSize = pixelAmount;
		mDrawPaint.setStrokeWidth(mBrushSize);

	}
	
	public void startNew(){
		mDrawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		invalidate();
	}
	
	public void setPaintAlpha(int newAlpha){
	    // Maps a 0–100 percentage to 0–255, so 50 gives round(127.5) = 128. setColor overwrites
	    // the alpha with the one in mPaintColor, so the alpha is applied after it.
	    newAlpha = Math.round((float) newAlpha / 100 * 255);
	    mDrawPaint.setColor(mPaintColor);
	    mDrawPaint.setAlpha(newAlpha);
	}
	
}
