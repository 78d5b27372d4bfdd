package com.norvovel.eruption.android;

/**
 * This class manages a picking result.
 */
public final class IntersectionAttributes extends Object3D
{
    /**
     * Construct an Intersection Attributes object.
     * @param ptr id of the picked Intersection Attributes (internal pointer).
     */
    IntersectionAttributes(int ptr)
    {
        // Wraps a pointer handed back by native code. The public constructor instead creates a new
        // native object.
        setNtvPointer(ptr);
    }

    /** Construct an intersection attributes object. */
    public IntersectionAttributes()
    {
		// Create an object.
        int ptr = NtvCreate();
        throwEx(ptr);
        setNtvPointerNoRef(ptr); // it retains the instance.
    }

    /** Get the number of intersection.
     * @return total intersection number. */
    public final int getNum()
    {
        // The native count is returned without an error check.
        return NtvGetNum(getNtvPointer());
    }

    /** Get the distance from the starting point for the intersection.
     * @param idx The indexth intersection.
     * @return Distance from the starting point. */
    public final float getDistance(int idx)
    {
        // The shared slot is reset so that an earlier error code is not rethrown.
        Eruption.ex[0] = 0;
        float val = NtvGetDistance(getNtvPointer(), idx, Eruption.ex);
        throwEx(Eruption.ex[0]);
        return val;
    }

    /** Get the normal vector for the intersection.
     * @param idx The indexth intersection.
     * @return Normal vector for the intersection. */
    public final float[] getNormal(int idx)
    {
        // A new three-element array is created for each call and filled natively. The int result
        // is only an error code.
        float[] params = {0, 0, 0};
        throwEx(NtvGetNormal(getNtvPointer(), idx, params));
        return params;
    }

    /** Get a vertex color specified for the primitives under the intersection.
     * @param idx The indexth intersection.
     * @return Vertex color specified for the primitives under the intersection. */
    public final float[] getColor(int idx)
    {
        // Same scheme with four slots, in the order a, r, g, b as multiVertexColors takes them.
        float[] params = {0, 0, 0, 0};
        throwEx(NtvGetColor(getNtvPointer(), idx, params));
        return params;
    }

    /** Get the texture coordinates of the texture layer set in the intersection.
     * @param idx The indexth intersection.
     * @param layer_idx index of the texture layer.
     * @return Texture coordinate of the texture layer set in the intersection. */
    public final float[] getTextureCoord(int idx, int layer_idx)
    {
        // Two slots per texture layer. An invalid layer_idx is reported through the error code.
        float[] params = {0, 0};
        throwEx(NtvGetTextureCoord(getNtvPointer(), idx, layer_idx, params));
        return params;
    }

    /** Get the user data specified for the primitives under the intersection.
     * @param idx The indexth intersection.
     * @return User data specified for the primitives under the intersection. */
    public final int getUserData(int idx)
    {
        Eruption.ex[0] = 0;
        int val = NtvGetUserData(getNtvPointer(), idx, Eruption.ex);
        throwEx(Eruption.ex[0]);
        return val;
    }

    /** Get the figure with the intersection.
     * @param idx The indexth intersection.
     * @return Figure with the intersection */
    public final Figure getFigure(int idx)
    {
        int fig_ptr = NtvGetFigure(getNtvPointer(), idx);
        // The same int carries either the figure pointer or an error code.
        throwEx(fig_ptr);
        return (Figure)getLocalRef(fig_ptr);
    }

    /** Get the appearance with the intersection.
     * @param idx The indexth intersection.
     * @return Appearance information with the intersection. */
    public final Appearance getAppearance(int idx)
    {
        int app_ptr = NtvGetAppearance(getNtvPointer(), idx);
        throwEx(app_ptr);
        return (Appearance)getLocalRef(app_ptr);
    }

    /** Get an index buffer with the intersection.
     * @param idx The indexth intersection.
     * @return An index buffer connecting a vertex buffer for the intersection. */
    public final IndexBuffer getIndexBuffer(int idx)
    {
        int ixbuf_ptr = NtvGetIndexBuffer(getNtvPointer(), idx);
        throwEx(ixbuf_ptr);
        return (IndexBuffer)getLocalRef(ixbuf_ptr);
    }


    //================================================================================
    // native methods.
    //================================================================================
    private native int     NtvCreate();
    /**
     * Unlike Figure's natives, these are instance methods, but they still take the native pointer
     * explicitly.
     */
    private native int     NtvGetNum(int int_ptr);
    private native float   NtvGetDistance(int int_ptr, int idx, int[] ex);
    private native int     NtvGetNormal(int int_ptr, int idx, float[] params);
    private native int     NtvGetColor(int int_ptr, int idx, float[] color);
    private native int     NtvGetTextureCoord(int int_ptr, int idx, int layer_idx, float[] params);
    private native int     NtvGetUserData(int int_ptr, int idx, int[] ex);
    private native int     NtvGetFigure(int int_ptr, int idx);
    private native int     NtvGetAppearance(int int_ptr, int idx);
    private native int     NtvGetIndexBuffer(int int_ptr, int idx);
}
