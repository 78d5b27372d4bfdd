/*
 * Renders a fixed-layout card image and also loads bitmaps by URL through a shared cache. The card
 * is a background bitmap stretched to a size chosen from a requested width, an optional picture
 * inset over it, wrapped outlined body text and a centered outlined caption. getBinsenn multiplies
 * every coordinate by one scale factor, then calls textDraw once per text block. textDraw lays
 * characters out into a position array and hands each finished line to textDrawSub, which strokes
 * and then fills it. One Paint is shared across these calls, so each call leaves text size, color
 * and style set for the next.
 */
package main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;

import lib.ResManager;
import lib.net.HttpsConnect;

public class BitmapMake {
    /**
     * Generic base that fixes the progress type to Integer and the result to Bitmap; as a
     * non-static inner class, each instance holds a reference to the enclosing BitmapMake.
     */
    abstract class MyAsyncTask<T> extends AsyncTask<T, Integer, Bitmap> {}

    /** 非同期処理完了を報告するためにユーザが定義するクラスが実装ないと駄目 */
    public interface OnGetBitmapResult {
        void onResult(final Bitmap bmp);
    }

    /**
     * Returns at once: the lookup runs in doInBackground and the callback runs in onPostExecute,
     * which AsyncTask delivers on the UI thread. A cache hit skips the network; on a miss the
     * fetched bitmap is stored under the same URL key before it is returned.
     */
    public void getBitmap(final String imgUrl, final OnGetBitmapResult onResult) {
        new MyAsyncTask<String>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                Bitmap bmp = ResManager.inst().getBitmap(params[0]);
                if(bmp == null) {
                    HttpsConnect http = new HttpsConnect(params[0]);
                    bmp = http.getBitmap("POST");
                    ResManager.inst().setBitmap(params[0], bmp);
                }
                return bmp;
            }
            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                // A null listener is allowed, and the result is then dropped.
                if(onResult != null)
                    onResult.onResult(result);
            }
        }.execute(imgUrl);
    }

    static public Bitmap getBinsenn(Bitmap binsen, Bitmap picture, String moji_normal, String meigara, int sizeW ) throws Exception {
        float scale;

         // The requested width over a base width of 400, clamped to [1, 2]: sizeW 600 gives 1.5
         // and a 600x360 output, sizeW 300 gives 1 and 400x240, and sizeW 1000 gives 2 and
         // 800x480.
         scale = (float) sizeW  / 400 ;
        if (scale < 1) scale=1 ;
        if (scale > 2) scale=2 ;
         final  int BINSEN_WIDTH = (int)(400 * scale);
         final  int BINSEN_HEIGHT =(int) (240 * scale ) ;
        Bitmap bitmap = Bitmap.createBitmap(BINSEN_WIDTH, BINSEN_HEIGHT , Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Identity transform, so every coordinate below is a raw pixel value already multiplied by
        // scale.
        canvas.setMatrix(null);
        canvas.drawColor(0x00000000);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        // 便箋
        Rect rect = new Rect(0, 0, BINSEN_WIDTH, BINSEN_HEIGHT);
        // The background is stretched over the whole output whatever its own aspect ratio.
        canvas.drawBitmap(binsen, null, rect, paint);

        // 画像
        if( picture != null ) {
            // The picture is stretched into a 317x178 box at scale 1 (x 40 to 357, y 17 to 195);
            // each edge is multiplied by scale and then truncated.
            rect = new Rect( (int)(40 * scale) , (int)(17 * scale), (int)(357 * scale ), (int)(195 * scale ) );
            canvas.drawBitmap(picture, null, rect, paint);
        }
        // 本文
        // 1文字ごとに配置する
        final float FONT_WIDTH = 14 * scale;
        // Body layout at scale 1 uses text size 14, line step 23.5, outline 3 and the first
        // character at (53, 38); textDraw treats LETTER_POS_Y as the vertical center of the first
        // line.
        final float FONT_HEIGHT = 23.5f * scale;
        final  float FONT_BORDER_SIZE = 3 * scale ;
        final float LETTER_POS_X = 53 * scale;
        final float LETTER_POS_Y = 38 * scale;

        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(FONT_WIDTH);

        paint.setColor(Color.argb(0xff, 0xf4, 0xf4, 0xf4));

        // The body is reflowed to the letter limits before drawing, because textDraw breaks lines
        // only at newline characters.
        String moji = Util.convertBoxString(moji_normal, Def.LETTER_CHARACTER_MAX, Def.LETTER_LINE_MAX);
        // The color pair flips with the picture: dark text with a light outline over a picture,
        // light text with a black outline over the plain background.
        if( picture != null ) {
            textDraw(canvas, paint, LETTER_POS_X, LETTER_POS_Y, FONT_WIDTH, FONT_HEIGHT, moji, 0xff64302a, 0xfff4f4f4, FONT_BORDER_SIZE, true);
        } else {
            textDraw(canvas, paint, LETTER_POS_X, LETTER_POS_Y, FONT_WIDTH, FONT_HEIGHT, moji, 0xfff4f4f4, 0xff000000, FONT_BORDER_SIZE, true);
        }

        final float SUB_FONT_WIDTH = 13 * scale;
        paint.setTextSize(SUB_FONT_WIDTH);
        // This first pass has drawing off and only measures. Starting at x 0, it returns the end x
        // of the last line, which centers the caption: an output width of 400 and a caption width
        // of 100 give start 150.
        int sizeX = textDraw(canvas, paint, 0, 0, SUB_FONT_WIDTH, FONT_HEIGHT, meigara, 0xffffff00, 0xff000000, FONT_BORDER_SIZE, false);
        int start = (BINSEN_WIDTH-sizeX)/2 ;
        // The caption's center line sits at y 210 at scale 1, below the picture box bottom at 195.
        textDraw(canvas, paint, start, 210 * scale, SUB_FONT_WIDTH, FONT_HEIGHT, meigara, 0xffffff00, 0xff000000, FONT_BORDER_SIZE,true);
        return bitmap;


    }

    /** 文字を描画します
     * @return 最後の文字の次のX座標
     */
    static protected int textDraw(Canvas canvas, Paint paint, float offsetX, float offsetY, float fontW, float fontH, String moji, int color, int shadowColor, float borderSize, boolean bDarw) {
        // Ascent is negative and descent positive, so half their sum is the offset from the
        // baseline to the glyph center. Subtracting it makes offsetY the vertical center of each
        // line rather than its baseline.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        final float baselineToCenter = (fontMetrics.ascent + fontMetrics.descent) / 2;

        int num = moji.length();
        // Sized for the whole string at two floats per character, so any single line fits. After
        // each newline it is refilled from index 0, and drawPosText reads only as many pairs as
        // the current line has characters.
        float[] pos = new float[num*2];
        float posX = offsetX, posY = offsetY - baselineToCenter;
        int cnt = 0;
        String strLine = "";
        for( int n=0 ; n<num ; n++) {
            char ch = moji.charAt(n);
            int chSize;
            // A half-width character advances one unit and any other character two, where a unit
            // is (1 + fontW) / 2: at fontW 14 that is 7.5 px for a half-width character and 15 px
            // for any other.
            if( Util.isHalfCharacter(ch) ) {
                chSize = 1;
            } else {
                chSize = 2;
            }
            // A newline flushes the current line, resets x and the slot counter, and moves down by
            // fontH; the newline itself takes no position.
            if( ch == '\n' ) {
                if( bDarw ) {
                    textDrawSub(canvas, paint, pos, strLine, color, shadowColor, borderSize);
                }
                strLine = "";
                cnt = 0;
                posX = offsetX;
                posY += fontH;
            } else {
                strLine += ch;
                pos[cnt*2+0] = posX;
                pos[cnt*2+1] = posY;
                posX += ((1.f + fontW) / 2.f) * chSize;
                ++cnt;
            }
        }
        // Flushes the text after the last newline; an empty tail draws nothing.
        if( bDarw ) {
            textDrawSub(canvas, paint, pos, strLine, color, shadowColor, borderSize);
        }
        // The truncated x after the last character of the final line; only that line's width
        // counts, since each newline resets posX.
        return (int)posX;
    }

    static protected void textDrawSub(Canvas canvas, Paint paint, float[] pos, String strLine, int color, int shadowColor, float border) {
        // The stroke pass comes first and the fill pass second, so the fill covers the inner half
        // of the outline and only the outer rim shows in shadowColor. Paint is left in FILL style
        // with stroke width 0 and the fill color.
        if( strLine.length() > 0 ) {
            // 枠線
            paint.setStrokeWidth(border);
            paint.setColor(shadowColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPosText(strLine, pos, paint);
            // 本体
            paint.setColor(color);
            paint.setStrokeWidth(0.f);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPosText(strLine, pos, paint);
        }
    }

}
