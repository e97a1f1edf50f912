/*
 * Keeps an image view square by forcing its width to equal its measured height.
 */
package com.callavex.piano.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView
{

	  public SquareImageView(Context context) {
	    super(context);
	  }

	  public SquareImageView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	  }

	  public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		    super(context, attrs, defStyle);
		  }

	  @Override
	  protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	  {
	    // The superclass measures first so the height reflects the spec and content; its width is
	    // then discarded, e.g. 300 by 200 becomes 200 by 200.
	    super.onMeasure( widthMeasureSpec, heightMeasureSpec );

	    // The measured height is used for both width and height
	    int dimension = getMeasuredHeight();

	    // Set the ImageView dimension
	    this.setMeasuredDimension( dimension, dimension );
	  }
	}
