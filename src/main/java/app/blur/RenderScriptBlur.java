/*
 * Blurs a bitmap by copying it into a RenderScript allocation and running the intrinsic blur into
 * a second allocation of the same type. The result is then copied back over the same bitmap, which
 * is returned. Each RenderScript object created is destroyed in finally, even when a step throws.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blur with RenderScript's intrinsic blur, in place. Throws RSRuntimeException where RenderScript
 * cannot run or the radius is outside 1..25.
 */
public class RenderScriptBlur {

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript rs = RenderScript.create(context);
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur script = null;
        try {
            input = Allocation.createFromBitmap(rs, bitmap);
            output = Allocation.createTyped(rs, input.getType());
            // U8_4 means four bytes per pixel, which matches ARGB_8888 bitmaps.
            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            script.setRadius(radius);
            script.forEach(output);
            output.copyTo(bitmap);
            return bitmap;
        } finally {
            // Objects are destroyed in the reverse order of creation. Each one is null-checked
            // because an earlier step may have thrown before it was made.
            if (script != null) {
                script.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            rs.destroy();
        }
    }
}
