package ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import util.ClickHandler;

/**
 * A line of text. The text is taken from the string resource referred to by
 * kind
 *
 */
public class TextLabel extends Widget {

	/**
	 * paint with default layout options.
	 */
	protected Paint paint;
	/**
	 * text to write
	 */
	protected String text;

	/**
	 * Creates a label whose text is the string resource given by kind.
	 */
	public TextLabel(int kind, View view, ClickHandler listener) {
		super(kind, view, listener);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextAlign(Paint.Align.LEFT);
		// Here kind is used as a string resource id; an id that does not exist throws when the
		// text is read.
		text = view.getContext().getString(getKind()); 
	}

	public void onShow() {
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Shows the log given on the label.
	 */
	public void setLog(String log) {
		setText(log);
	}
	/**
	 * Zero width and height make fitBounds divide 0 by 0, so a label must be sized with setBounds.
	 */
	public int getHeight() {
		return 0;
	}

	public int getWidth() {
		return 0;
	}

	@Override
	public void drawContent(Canvas c) {
		// Text is drawn with its baseline on the area's bottom edge, so characters that hang below
		// the baseline fall outside the area.
		c.drawText(text, getArea().left, getArea().bottom, paint);
	}

	@Override
	public void updateLayout() {
		// no details on perpective, so we just adjust the font
		// so it is the same height as the bounds
		paint.setTextSize(getArea().bottom - getArea().top);
	}

	public TextLabel(String text, View view, ClickHandler listener) {
		// Kind 0 is used without a resource lookup, so the text comes straight from the argument.
		super(0, view, listener);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextAlign(Paint.Align.LEFT);
		this.text = text; 

	}
}
