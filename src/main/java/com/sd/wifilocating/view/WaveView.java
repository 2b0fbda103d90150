/*
 * Animates two translucent filled cosine waves, a back wave and a front wave, which share one
 * baseline and amplitude but move at different phase speeds. The constructor fixes the wave
 * geometry, reads colors and a progress value from styled attributes, and sets up both paints.
 * While the view is attached, a WaveRefreshTask is posted to the view's handler, and it is removed
 * again on detach. Each call to buildWavePaths, reached through the static updateWaves, advances
 * both phases and rebuilds both paths, and onDraw paints whatever paths were last built. Progress
 * is capped at 100 and is kept across instance-state save and restore.
 */
package com.sd.wifilocating.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.sd.wifilocating.R;

import unnamed.WaveRefreshTask;
import unnamed.WaveSavedState;

public class WaveView extends View
{
	private final int backWavePaintAlpha; // 背景波浪的透明度
	private final int waveAmplitude; // 波浪振幅
	private int backColor;
	private Paint backWavePaint; // 背景画笔
	private Paint wavePaint; // 绘制波浪画笔
	private Path wavePath; // 波浪线1路径
	
	private Path backWavePath; // 背景波浪路径
	private final int wavePaintAlpha; // 波浪的透明度
	private final float edgeMargin; // 波浪边距
	private int unusedCounter;
	private final float stepIncrement; // 波浪x轴增长步长
	private final int unusedColorA;
	private final int unusedColorB;
	private int frontColor;
	private float backWavePhaseSpeed; // 背景波浪前进速度
	private float wavePhaseSpeed; //波浪相位前进速度
	private float backWavePhase; // 背景波浪相位
	private float wavePhase; //波浪相位
	private int baseY; // 波浪基线的纵坐标
	private final int waveStep; // 横向缩放比例
	private WaveRefreshTask refreshTask; // 刷新波浪Runnable
	private final int defaultProgress; // 默认进度,水位高低
	private int progress; // 当前进度

	/**
	 * Sets the baseline shared by both waves; it takes effect at the next path build and does not
	 * trigger a redraw itself.
	 */
	public static void setBaseY(
			WaveView view,
			int value)
	{
		view.baseY = value;
	}

	public static int getProgress(WaveView view)
	{
		return view.progress;
	}

	/**
	 * Advances the phases and rebuilds both paths without calling invalidate, so whoever calls
	 * this must request the redraw.
	 */
	public static void updateWaves(WaveView view)
	{
		view.buildWavePaths();
	}

	public WaveView(
			Context context,
			AttributeSet attrs)
	{
		// Passes R.attr.waveViewStyle as the default style attribute, so a theme can supply colors
		// and progress for every WaveView.
		this(
				context,
				attrs,
				R.attr.waveViewStyle);
	}

	public WaveView(
			Context context,
			AttributeSet attrs,
			int defStyle)
	{
		super(
				context,
				attrs,
				defStyle);
		wavePath = new Path();
		backWavePath = new Path();
		wavePaint = new Paint();
		backWavePaint = new Paint();

		// initPaints applies these alphas after the colors, so they replace any alpha in the color
		// attributes: 220 of 255 for the front wave and 160 for the back.
		wavePaintAlpha = 220;
		backWavePaintAlpha = 160;
		unusedColorA = -1;
		unusedColorB = -1;
		defaultProgress = 80;
		unusedCounter = 0;
		// With waveStep 250 and stepIncrement 0.1, consecutive samples are 25 px apart and each
		// 250 px covers one radian of the cosine; amplitude 30 keeps the curve within baseY ± 30.
		waveStep = 250;
		waveAmplitude = 30;
		stepIncrement = 0.1f;
		edgeMargin = 25f;
		// The phases start 2 rad apart and advance at 0.05 and 0.02 per build, so the two waves
		// slowly slide past each other.
		wavePhase = 2.0f;
		backWavePhase = 4f;
		wavePhaseSpeed = 0.05f;
		backWavePhaseSpeed = 0.02f;

		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.WaveView,
				defStyle,
				0);
		// Opaque white is used when the attribute is unset. Progress falls back to 80.
		frontColor = typedArray.getColor(
				R.styleable.WaveView_waveFrontColor,
				Color.WHITE);
		backColor = typedArray.getColor(
				R.styleable.WaveView_waveBackColor,
				Color.WHITE);

		progress = typedArray.getInt(
				R.styleable.WaveView_waveProgress,
				defaultProgress);
		// Only values above 100 are clamped; negative values are kept as they are.
		setProgress(progress);
		// Must run after both colors are read, because it copies them into the paints.
		initPaints();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The back wave is drawn first so the more opaque front wave sits on top of it.
		canvas.drawPath(
				backWavePath,
				backWavePaint);
		canvas.drawPath(
				wavePath,
				wavePaint);
	}

	@Override
	protected void onMeasure(
			int widthMeasureSpec,
			int heightMeasureSpec)
	{
		setMeasuredDimension(
				measureSize(
						widthMeasureSpec,
						true),
				measureSize(
						heightMeasureSpec,
						false));
	}

	private int measureSize(
			int measureSpec,
			boolean isWidth)
	{
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
		int expectSize;
		// EXACTLY keeps the spec size as is. UNSPECIFIED takes padding plus the suggested minimum.
		if (mode != MeasureSpec.EXACTLY)
		{
			expectSize = padding + (isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight());
			// Under AT_MOST, width takes the larger of the expected size and the spec size, while
			// height takes the smaller; for example, with padding 20, a minimum of 0 and a 300 px
			// limit, width becomes 300 and height becomes 20.
			if (mode == MeasureSpec.AT_MOST)
			{
				size = isWidth ? Math.max(
						expectSize,
						size) : Math.min(
						expectSize,
						size);
			}
			else
			{
				size = expectSize;
			}
		}
		return size;
	}

	private void initPaints()
	{
		wavePaint.setColor(frontColor);
		wavePaint.setAlpha(wavePaintAlpha);
		wavePaint.setStyle(Paint.Style.FILL);
		wavePaint.setAntiAlias(false);

		backWavePaint.setColor(backColor);
		backWavePaint.setAlpha(backWavePaintAlpha);
		backWavePaint.setStyle(Paint.Style.FILL);
		backWavePaint.setAntiAlias(false);
	}

	/**
	 * Each path starts at the bottom-left corner, follows the sampled cosine and ends at the
	 * bottom-right corner, and the FILL style closes it along the bottom edge.
	 */
	private void buildWavePaths()
	{
		wavePath.reset();
		backWavePath.reset();
		// Phases move before sampling, so every rebuild shifts the waves; the first front sample
		// at f = 0 uses phase 2.05, and 30·cos(2.05) ≈ -13.8 gives y ≈ baseY - 13.8.
		advancePhases();
		wavePath.moveTo(
				0,
				getHeight());
		// The loop runs until x passes getWidth() plus 25 px, so the curve reaches past the right
		// edge.
		for (float f = 0.0F; f * waveStep <= getWidth() + edgeMargin; f += stepIncrement)
			wavePath.lineTo(
					f * waveStep,
					baseY + (float) (waveAmplitude * Math.cos(wavePhase + f)));

		// For a width of 1080 the last sample is at about x = 1100 (f = 4.4), and this point drops
		// the outline back to the bottom-right corner.
		wavePath.lineTo(
				getWidth(),
				getHeight());
		backWavePath.moveTo(
				0,
				getHeight());
		for (float f = 0.0F; f * waveStep <= getWidth() + edgeMargin; f += stepIncrement)
			backWavePath.lineTo(
					f * waveStep,
					baseY + (float) (waveAmplitude * Math.cos(backWavePhase + f)));

		backWavePath.lineTo(
				getWidth(),
				getHeight());
	}

	public void setProgress(int progress)
	{
		this.progress = progress > 100 ? 100 : progress;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// A new task is created on each attach, and onDetachedFromWindow removes that same
		// instance from the handler's queue.
		refreshTask = new WaveRefreshTask(
				this,
				null);
		getHandler().post(refreshTask);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		getHandler().removeCallbacks(refreshTask);
	}

	private void advancePhases()
	{
		if (backWavePhase > Float.MAX_VALUE)
			backWavePhase = 0.0f;
		else
			backWavePhase += backWavePhaseSpeed;
		if (wavePhase > Float.MAX_VALUE)
			wavePhase = 0.0f;
		else
			wavePhase += wavePhaseSpeed;
	}

	// 以下保存或者恢复进度
	@Override
	public Parcelable onSaveInstanceState()
	{
		// Only progress is stored beyond the superclass state.
		WaveSavedState savedState = new WaveSavedState(
				super.onSaveInstanceState());
		savedState.progress = progress;
		return savedState;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		// Expects the WaveSavedState that onSaveInstanceState produced; restoring goes through
		// setProgress, so the cap of 100 applies again.
		WaveSavedState savedState = (WaveSavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		setProgress(savedState.progress);
	}

}
