/*
 * Hint screen: after the base setup and RebootCheck, it enables the slide menu and back key, reads
 * the raw hint resource line by line into a buffer, and shows the text in textView1.
 */
package com.valvirio.dqxtools_core;

import android.os.Bundle;
import android.widget.TextView;

import com.valvirio.dqxtools.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HintActivity extends ActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stops here when RebootCheck relaunched the app or finished this activity.
		if (RebootCheck()) {
			return;
		}

		// スライドメニューを有効に
		setSlideMenuEnabled(true);
		// バックボタン有効に
		setBackEnabled(true);

		setContentView(R.layout.activity_hint);

		// ドキュメントファイルを読み込む。
		try {
			final InputStream is = getResources().openRawResource(R.raw.hint);
			final DataInputStream dStream = new DataInputStream(
					new BufferedInputStream(is));
			final BufferedReader in = new BufferedReader(new InputStreamReader(
					dStream));

			StringBuffer text = new StringBuffer();
			while (true) {
				String line = in.readLine();
				if (line == null) {
					break;
				}
				// readLine strips line terminators, so each line gets "\n" back; the text
				// therefore ends with a trailing newline.
				text.append(line + "\n");
			}

			in.close();
			dStream.close();

			// 表示
			final TextView text1 = (TextView) findViewById(R.id.textView1);
			text1.setText(text);
		} catch (IOException e) {
			// On a read error, the text view keeps whatever the layout defines.
			e.printStackTrace();
		}
	}
}
