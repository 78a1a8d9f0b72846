/*
 * Builds a numeric keypad from the digitinput_view layout and keeps the typed number as the text
 * of a display button. One shared listener handles every key. Digit and dot keys append a
 * character only when the result still matches a pattern built from len and accuracy. Delete,
 * clean, cancel and done edit or clear the display, or call the two empty hooks that subclasses
 * can override.
 */
package com.selsatec.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hs.imlibrary.util.CommonUtils;

public class DigitInputView extends LinearLayout {


	protected LayoutInflater mInflater;
	View linerar;
	/**
	 * Digits allowed before the decimal point; without a dot the pattern admits one digit more.
	 */
	private int len = 100;
	/**
	 * Digits allowed after the decimal point.
	 */
	private int accuracy = 100;

	private String reg;

	private Button number0, number1, number2, number3, number4, number5, number6, number7, number8, number9, dot, delete, cancel, clean, done;

	/**
	 * Holds the current number; getText and setText read and write it directly, with no pattern
	 * check.
	 */
	private Button numberInput;

	public String getText() {
		return numberInput.getText().toString();
	}

	public void setText(String text) {
		numberInput.setText(text);
	}

	public DigitInputView(Context context) {
		this(context, null);
	}

	public DigitInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		linerar = mInflater.inflate(R.layout.digitinput_view, null);
		this.addView(linerar, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		number0 = (Button) findViewById(R.id.key_number0);
		number1 = (Button) findViewById(R.id.key_number1);
		number2 = (Button) findViewById(R.id.key_number2);
		number3 = (Button) findViewById(R.id.key_number3);
		number4 = (Button) findViewById(R.id.key_number4);
		number5 = (Button) findViewById(R.id.key_number5);
		number6 = (Button) findViewById(R.id.key_number6);
		number7 = (Button) findViewById(R.id.key_number7);
		number8 = (Button) findViewById(R.id.key_number8);
		number9 = (Button) findViewById(R.id.key_number9);
		dot = (Button) findViewById(R.id.key_dot);
		delete = (Button) findViewById(R.id.key_delete);
		cancel = (Button) findViewById(R.id.key_cancel);
		clean = (Button) findViewById(R.id.key_clean);
		done = (Button) findViewById(R.id.key_done);

		numberInput = (Button) findViewById(R.id.digitinput);

		// One listener instance serves every key, so onClick tells the keys apart only by view id.
		DigitClikListen digitClickListen = new DigitClikListen();
		number0.setOnClickListener(digitClickListen);
		number1.setOnClickListener(digitClickListen);
		number2.setOnClickListener(digitClickListen);
		number3.setOnClickListener(digitClickListen);
		number4.setOnClickListener(digitClickListen);
		number5.setOnClickListener(digitClickListen);
		number6.setOnClickListener(digitClickListen);
		number7.setOnClickListener(digitClickListen);
		number8.setOnClickListener(digitClickListen);
		number9.setOnClickListener(digitClickListen);
		dot.setOnClickListener(digitClickListen);
		delete.setOnClickListener(digitClickListen);
		cancel.setOnClickListener(digitClickListen);
		clean.setOnClickListener(digitClickListen);
		done.setOnClickListener(digitClickListen);
		numberInput.setOnClickListener(digitClickListen);
	}

	private class DigitClikListen implements OnClickListener {

		/**
		 * Kept between clicks; each digit and dot case overwrites it before the pattern check.
		 */
		String newText = "";

		public void onClick(View v) {
			String text = numberInput.getText().toString();
			// Rebuilt on each click so setLen and setAccuracy take effect at the next key press.
			// With len 2 and accuracy 1, "12.5" and "123" match, "1234" and "12.55" do not, and a
			// lone "." matches.
			reg = "^[0-9]{0," + len + "}(\\.[0-9]{0," + accuracy + "}|[0-9])$";
			switch (v.getId()) {
			case R.id.key_number0:
				newText = text + "0";
				break;
			case R.id.key_number1:
				newText = text + "1";
				break;
			case R.id.key_number2:
				newText = text + "2";
				break;
			case R.id.key_number3:
				newText = text + "3";
				break;
			case R.id.key_number4:
				newText = text + "4";
				if (newText.matches(reg)) {
					text = newText;
				}
				break;
			case R.id.key_number5:
				newText = text + "5";
				break;
			case R.id.key_number6:
				newText = text + "6";
				break;
			case R.id.key_number7:
				newText = text + "7";
				break;
			case R.id.key_number8:
				newText = text + "8";
				break;
			case R.id.key_number9:
				newText = text + "9";
				break;
			case R.id.key_dot:
				newText = text + ".";
				break;
			case R.id.key_delete:
				// An empty display stays empty instead of reaching substring with a negative end.
				if (!CommonUtils.isStringEmpty(text)) {
					text = text.substring(0, text.length() - 1);
				}
				numberInput.setText(text);
				return;
			case R.id.key_cancel:
				fireCancel();
				return;
			case R.id.key_clean:
				numberInput.setText("");
				return;
			case R.id.key_done:
				// The hook runs before the display is cleared, so an override can still read the
				// number through getText.
				fireSubmit();
				numberInput.setText("");
				return;
			}
			// A rejected key writes the old text back unchanged.
			if (newText.matches(reg)) {
				text = newText;
			}
			numberInput.setText(text);
		}
	}

	/**
	 * Empty hooks; subclasses override them to react to the cancel and done keys.
	 */
	protected void fireCancel() {
	}

	protected void fireSubmit() {
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public int getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}
}
