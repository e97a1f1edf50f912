/*
 * Reusable circle drawn on a canvas. The index is fixed at construction, initializeView sets the
 * centre and radius, and setRadius lets the size change between frames. draw paints only while
 * free is false, and resetAnimation zeroes the circle and marks it free again.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import android.graphics.Canvas;
import android.graphics.Paint;

public class FalseClickAnimationView
{

	private float xPosition;
	private float yPosition;
	private float radius;
	private int index;
	private boolean free;
	
	public boolean isFree()
	{
		return free;
	}
	
	public void setIsFree(boolean free)
	{
		this.free = free;
	}

	public int getIndex()
	{
		return index;
	}

	public float getYPosition()
	{
		return yPosition;
	}

	public float getXPosition()
	{
		return xPosition;
	}
	
	public FalseClickAnimationView(int index)
	{
		this.index = index;
		// Starts free, so draw paints nothing until setIsFree(false) is called.
		free = true;
	}

	/**
	 * Does not touch the free flag; the caller must mark the view taken for it to draw.
	 */
	public void initializeView(float radius, float x, float y)
	{
		this.radius = radius;
		xPosition = x;
		yPosition = y;
	}

	public float getRadius()
	{
		return radius;
	}
	
	public void setRadius(float radius)
	{
		this.radius = radius;
	}

	public void draw(Canvas canvas, Paint paint)
	{
		if (!free)
		{
			canvas.drawCircle(xPosition, yPosition, radius, paint);
		}
	}

	public void resetAnimation()
	{
		radius = 0;
		xPosition = 0;
		yPosition = 0;
		free = true;
	}
}
