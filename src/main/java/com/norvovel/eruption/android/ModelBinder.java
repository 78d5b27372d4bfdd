/*
 * Wraps a native model-binder object built from a figure, from a vertex and index buffer pair, or
 * from a screen region with UV regions and an appearance, and forwards per-stage settings to
 * native calls. Methods resolve this object's pointer through getNtvPointer and pass argument
 * objects as their native pointers, with null sent as 0. Constructors and setters pass each
 * returned status through throwEx, while getType and getFigure return native results directly.
 */
package com.norvovel.eruption.android;

final class ModelBinder extends Object3D {

	    public static final int MCE_MODEL_BINDER_UNDEF  = 0x0000;
	    public static final int MCE_MODEL_BINDER_FIGURE = 0x0001;
	    public static final int MCE_MODEL_BINDER_VERTEX = 0x0002;
	    public static final int MCE_MODEL_BINDER_RECT   = 0x0003;

	    public static final int MCE_MAX_STAGE_NUM = 8;

	    /***************************************
			Main
		***************************************/

	    ModelBinder (int ptr) {
	        // Used by createInstance to wrap an existing native object; setNtvPointer adds a
	        // native reference that dispose later releases.
	        setNtvPointer (ptr);
	    }

	    public ModelBinder(Figure fig, int num) {
	        int fig_ptr = 0;

	        if (fig != null)
	            fig_ptr = fig.getNtvPointer();

	        // The native result is either a status code from 1 to 9 or the new object's pointer;
	        // throwEx throws for every code except 7, and anything else is stored without an extra
	        // reference.
	        int ptr = NtvCreate_f(fig_ptr, num);

	        throwEx(ptr);

	        setNtvPointerNoRef(ptr);
	    }

	    public ModelBinder(VertexBuffer vb, IndexBuffer ib,  int num) {
	        int vb_ptr = 0;

	        if (vb != null)
	            vb_ptr = vb.getNtvPointer();

	        int ib_ptr = 0;

	        if (ib != null)
	            ib_ptr = ib.getNtvPointer();

	        // Same code check as the figure constructor; either buffer may be null and is then
	        // sent as pointer 0.
	        int ptr = NtvCreate_v(vb_ptr, ib_ptr, num);

	        throwEx(ptr);

	        setNtvPointerNoRef(ptr);
	    }

	    public ModelBinder(RegionI area, RegionF[] uv, float rotate, int color,  Appearance app, int num) {
	        int app_ptr = 0;

	        if (app != null)
	            app_ptr = app.getNtvPointer();

	        // The region and UV objects go to native as Java objects, not pointers; only the
	        // appearance is converted to a pointer.
	        int ptr = NtvCreate_r(area, uv, rotate, color, app_ptr, num);

	        throwEx(ptr);

	        setNtvPointerNoRef(ptr);
	    }

	    public final int getType() {
	        return NtvGetType(getNtvPointer());
	    }

	    public final void setOffsetFrame(int stage_idx, float frame) {
	        throwEx(NtvSetOffsetFrame(getNtvPointer(), stage_idx, frame));
	    }

	    public final void setOffsetTransform(int stage_idx, Transform trans) {
	        throwEx(NtvSetOffsetTransform(getNtvPointer(), stage_idx, trans));
	    }

	    public final Figure getFigure () {
	        // A native result below 10 gives null instead of a wrapper; otherwise createInstance
	        // builds the wrapper from the native class type, and the cast fails if that type is
	        // not a figure.
	        return (Figure)getLocalRef(NtvGetFigure(getNtvPointer()));
	    }

	    public final void bindTexture(TextureTable table) {
	        int table_ptr = 0;

	        if (table != null)
	            table_ptr = table.getNtvPointer();

	        throwEx(NtvBindTexture(getNtvPointer(), table_ptr));
	    }

	    public final void setStageEnable(int stage_idx, boolean enable) {
	        throwEx(NtvSetStageEnable(getNtvPointer(), stage_idx, enable));
	    }

	    public final void setStageAppearance(int stage_idx, int stage_app_idx, Appearance app) {
	        int app_ptr = 0;

	        if (app != null)
	            app_ptr = app.getNtvPointer();

	        throwEx(NtvSetStageAppearance(getNtvPointer(), stage_idx, stage_app_idx, app_ptr));
	    }

	    /**
	     * Native fills one pointer per slot and returns the total match count, which may exceed
	     * targets.length, so only the first min(count, length) slots are filled. For example, 5
	     * matches into a 3-slot array fill 3 slots and return 5. A null array asks only for the
	     * count.
	     */
	    public final int findTargetTexture(int stage_idx, int format, Object3D[] targets) {
	        int[] res_ptr = null;

	        if (targets != null) {
	            res_ptr = new int[targets.length];
	        }

	        int result = NtvFindTargetTexture(getNtvPointer(), stage_idx, format, res_ptr);

	        if (targets != null) {
	            for (int i = 0; i < result; i++) {
	                if (i == targets.length) break;

	                targets[i]  = getLocalRef(res_ptr[i]);

	                res_ptr[0] = 0;
	            }
	        }

	        return result;
	    }

	    public final void setStageTargetTexture(int stage_idx, Object3D target) {
	        int target_ptr = 0;

	        if (target != null)
	            target_ptr = target.getNtvPointer();

	        throwEx(NtvSetStageTargetTexture(getNtvPointer(), stage_idx, target_ptr));
	    }

	    // Native //

	    private static native int NtvCreate_f(int fig_ptr, int num);
	    private static native int NtvCreate_v(int vb_ptr, int ib_ptr, int num);
	    private static native int NtvCreate_r(Object rect, Object[] uv, float rotate, int color, int app_ptr, int num);

	    private static native int NtvGetType(int ptr);
	    private static native int NtvSetOffsetFrame(int ptr, int stage_idx, float frame);
	    private static native int NtvSetOffsetTransform(int ptr, int stage_idx, Object trans);
	    private static native int NtvGetFigure(int ptr);
	    private static native int NtvBindTexture(int ptr, int table_ptr);
	    private static native int NtvSetStageEnable(int ptr, int stage_idx, boolean enable);
	    private static native int NtvSetStageAppearance(int ptr, int stage_idx, int stage_app_idx, int app_ptr);
	    private static native int NtvFindTargetTexture(int ptr, int stage_idx, int format, int[] res_ptr);
	    private static native int NtvSetStageTargetTexture(int ptr, int stage_idx, int target_ptr);
	}
