package com.alvivio.nowshow.widget.font;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FontSource {

	public static Typeface process(int resId, Context ctx) {
		String mOutPath = ctx.getCacheDir() + "/tmp" + System.currentTimeMillis() + ".raw";
		// First, reads the font as an InputStream and writes it to a file
		InputStream mInputStream = null;
		try {
			mInputStream = ctx.getResources().openRawResource(resId);
		} catch (Resources.NotFoundException e) {
		}
		Typeface mTypeface = null;
		try {
			byte[] mBuffer = new byte[mInputStream.available()];
			BufferedOutputStream mStream = new BufferedOutputStream(new FileOutputStream(mOutPath));
			int num = 0;
			while ((num = mInputStream.read(mBuffer)) > 0) {
				mStream.write(mBuffer, 0, num);
			}
			mStream.close();
			// second we create the Typeface with the file and returns it.
			mTypeface = Typeface.createFromFile(mOutPath);
			// delete the temporary file.
			new File(mOutPath).delete();
		} catch (IOException e) {
		}	
		return mTypeface;

	}
	
}
