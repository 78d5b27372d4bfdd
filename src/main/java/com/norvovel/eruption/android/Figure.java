package com.norvovel.eruption.android;

/**
 * The Figure class is a scene graph node that has a geometric shape component 
 * for the Eruption 3D rendering engine.
 */
public final class Figure extends Object3D implements NodeDeformerNode 
{
    /**
     * Constructor with internal pointer as its argument.
     * @param ptr internal pointer of the figure node.
     */
    Figure(int ptr)
    {
        // Wraps a pointer that came from native code. It uses setNtvPointer, not the NoRef variant
        // that the public constructors use after creating a new native object.
        setNtvPointer(ptr);
    }

    /**
     * Create a figure object.
     * @param vb vertex buffer set to the created figure node.
     * @param ib index buffer set to the figure node.
     */
    public Figure(VertexBuffer vb, IndexBuffer[] ib)
    {
        //---  Native interface ---
        int vb_ptr = 0;
        // A null vertex buffer is passed as pointer 0.
        if (vb != null) { vb_ptr = vb.getNtvPointer(); }

        // A null array stays null. Otherwise the pointer array matches ib in length, and each null
        // entry becomes 0.
        int[] ibArray_ptr = null;
        if (ib != null)
        {
            int arraylen = ib.length;
            ibArray_ptr = new int[arraylen];

            for (int i=0; i < arraylen ; i++)
            {
                if (ib[i] != null) {
                    ibArray_ptr[i] = ib[i].getNtvPointer();
                } else {
                    ibArray_ptr[i] = 0;
                }
            }
        }
        // The returned int is either the new native pointer or an error code, and throwEx checks
        // it before it is stored.
        int ptr = NtvCreateVb(vb_ptr, ibArray_ptr);
        throwEx(ptr);
        setNtvPointerNoRef(ptr); // it retains the instance.
    }
    
    /** 
     * Create a figure object without index/vertex buffers.
     */
    public Figure()
    {
        // In local method, no native figure is created.
        if (!Eruption.isLocal()) {
            // In local mode this constructor stores no native pointer.
            int ptr = NtvCreateNb();
            throwEx(ptr);
            setNtvPointerNoRef(ptr);  // it retains the instance.
        }
    }

    /**
     * Set a node deformer.
     * @param nd NodeDeformer that will be deformer of this figure.
     */
    public final void setNodeDeformer(NodeDeformer nd) 
    {
        // Passing null sends pointer 0. The setters below follow the same pattern, and each native
        // result goes to throwEx.
        int nd_ptr = 0;
        if (nd != null) { nd_ptr = nd.getNtvPointer(); }
        throwEx(NtvSetNodeDeformer(getNtvPointer(), nd_ptr));
    }

    /**
     * Get a node deformer.
     * @return NodeDeformer that will be deformer of this figure.
     */
    public final NodeDeformer getNodeDeformer()
    {
        int ndptr = NtvGetNodeDeformer(getNtvPointer());
        // Getters turn the native pointer back into a Java object with getLocalRef and cast it. An
        // object of another type would raise ClassCastException.
        return (NodeDeformer)getLocalRef(ndptr);
    }

    /**
     * Set a bone deformer.
     * @param bd BoneDeformer set to this figure.
     * @see BoneDeformer
     */
    public final void setBoneDeformer(BoneDeformer bd) 
    {
        int bd_ptr = 0;
        if (bd != null) { bd_ptr = bd.getNtvPointer(); }
        throwEx(NtvSetBoneDeformer(getNtvPointer(), bd_ptr));
    }

    /**
     * Get a bone deformer.
     * @return BoneDeformer set to this figure.
     * @see BoneDeformer
     */
    public final BoneDeformer getBoneDeformer()
    {
        int bdptr = NtvGetBoneDeformer(getNtvPointer());
        return (BoneDeformer)getLocalRef(bdptr);
    }

    /**
     * Set a morph deformer.
     * @param md MorphDeformer set to this figure.
     * @see MorphDeformer
     */
    public final void setMorphDeformer(MorphDeformer md) 
    {
        int md_ptr = 0;
        if (md != null) { md_ptr = md.getNtvPointer(); }
        throwEx(NtvSetMorphDeformer(getNtvPointer(), md_ptr));
    }

    /**
     * Get a morph deformer.
     * @return MorphDeformer set to this figure.
     * @see MorphDeformer
     */
    public final MorphDeformer getMorphDeformer()
    {
        int mdptr = NtvGetMorphDeformer(getNtvPointer());
        return (MorphDeformer)getLocalRef(mdptr);
    }

    /**
     * Set a transform tree.
     * @param tt TransformTree set to the bone of the figure.
     * @see TransformTree
     */
    public final void setTransformTree(TransformTree tt) 
    {
        int tt_ptr = 0;
        if (tt != null) { tt_ptr = tt.getNtvPointer(); }
        throwEx(NtvSetTransformTree(getNtvPointer(), tt_ptr));
    }

    /**
     * Get a transform tree.
     * @return TransformTree set to the bone of the figure.
     * @see TransformTree
     */
    public final TransformTree getTransformTree()
    {
        int ttptr = NtvGetTransformTree(getNtvPointer());
        return (TransformTree)getLocalRef(ttptr);
    }

    /**
     * Set a camera.
     * @param cam Camera set to this figure.
     */
    public final void setCamera(Camera cam)
    {
        int cam_ptr = 0;
        if (cam != null) { cam_ptr = cam.getNtvPointer(); }
        throwEx(NtvSetCamera(getNtvPointer(), cam_ptr));
    }

    /**
     * Get the camera.
     * @return Camera set to this figure.
     * @see Camera
     */
    public final Camera getCamera()
    {
        int camptr = NtvGetCamera(getNtvPointer());
        return (Camera)getLocalRef(camptr);
    }

    /**
     * Get the number of primitive groups.
     * @return the number of primitive groups.
     * @see #getIndexBuffer()
     */
    public final int getIndexNum()
    {
        // There is no error check here; the native count is returned as is.
        return NtvGetIndexNum(getNtvPointer());
    }

    /**
     * Get a primitive group.
     * @param id batch id of the primitive group.
     * @return the primitive group. (Index buffer)
     * @see #getIndexNum()
     * @see #getIndexBuffer()
     */
    public final IndexBuffer getIndexBuffer(int id)
    {
        // The same int carries either the index buffer pointer or an error code for an
        // out-of-range id.
        int ibptr = NtvGetIndexBuffer(getNtvPointer(), id);
        throwEx(ibptr);
        return (IndexBuffer)getLocalRef(ibptr);
    }

    /**
     * Get the set of primitive groups.
     * @return the set of primitive groups.
     * @see #getIndexNum()
     * @see #getIndexBuffer(int id)
     */
    public final IndexBuffer[] getIndexBuffer()
    {
        int[] ibarray_ptr = null;
        ibarray_ptr = NtvGetIndexBuffer_a(getNtvPointer());
        // Both a null array and an empty array from native code give null, not an empty Java
        // array.
        if (ibarray_ptr == null || ibarray_ptr.length == 0) { return null; }

        IndexBuffer[] ib = new IndexBuffer[ibarray_ptr.length];
        for (int i=0; i < ibarray_ptr.length; i++)
        {
            // Each slot is whatever getLocalRef returns for that pointer.
            ib[i] = (IndexBuffer)getLocalRef(ibarray_ptr[i]);
        }
        return ib;
    }


    /**
     * Get a vertex buffer set to this figure.
     * @return the vertex buffer set to this figure.
     */
    public final VertexBuffer getVertexBuffer()
    {
        int vbptr = NtvGetVertexBuffer(getNtvPointer());
        return (VertexBuffer)getLocalRef(vbptr);
    }

    /**
     * Set the motion or the morph.
     * @param frame frame of the motion or the morph set to this figure.
     * @see NodeDeformerNode
     */
    public final void setFrame(float frame)
    {
        // Like the other setters, the native result is treated as an error code.
        throwEx(NtvSetFrame(getNtvPointer(), frame));
    }

    /**
     * Get the motion or the morph set to this figure.
     * @return frame of the motion or the morph set to this figure.
     */
    public final float getFrame()
    {
        // There is no error check here, unlike getFrame(int).
        return NtvGetFrame(getNtvPointer());
    }

    /**
     * Set the motion or the morph.
     * @param frame frame of the motion or the morph set to this figure.
     * @param id ID of the motion or the morph.
     * @see NodeDeformerNode
     */
    final void setFrame(float frame, int id)
    {
        throwEx(NtvSetFrame_i(getNtvPointer(), frame, id));
    }

    /**
     * Get the motion or the morph set to this figure.
     * @param id ID of the motion or the morph.
     * @return frame of the motion or morph set to this figure.
     * @see #setFrame(float frame, int id)
     */
    final float getFrame(int id)
    {
        // Eruption.ex is one shared static slot. It is reset to 0 so that an error code from an
        // earlier call is not thrown again.
        Eruption.ex[0] = 0;
        float val = NtvGetFrame_i(getNtvPointer(), id, Eruption.ex);
        throwEx(Eruption.ex[0]);
        return val;
    }
    
    /**
     * Apply the transform of the current frame of the motion to this figure.
     * @param matrix Transform set to this figure.
     */
    public final void updatePosture(Transform matrix)
    {
        // The Transform is passed to native code as a plain Object.
        throwEx(NtvUpdatePosture(getNtvPointer(), matrix));
    }

    /**
     * Bind the action set to the node deformer.
     * @param actionTbl ActionTable to bind.
     * @see #getNodeDeformer()
     */
    public final void bindAction(ActionTable actionTbl)
    {
        int actptr = 0;
        // A null table is sent as pointer 0. All four bindAction overloads do the same.
        if (actionTbl != null) { actptr = actionTbl.getNtvPointer(); }
        throwEx(NtvBindAction(getNtvPointer(), actptr));
    }

    /**
     * Bind the action and set it to NodeDeformer.
     * @param actionTbl ActionTable to bind.
     * @param reset Whether the binding is reset or not.
     * @see #getNodeDeformer()
     */
    public final void bindAction(ActionTable actionTbl, boolean reset)
    {
        int actptr = 0;
        if (actionTbl != null) { actptr = actionTbl.getNtvPointer(); }
        throwEx(NtvBindAction_r(getNtvPointer(), actptr, reset));
    }

    /**
     * Bind the action and set it to NodeDeformer by specifying a set of bones to be bound.
     * @param actionTbl ActionTable to bind.
     * @param id ID of the bones for which the method will bind its action.
     * @see #getNodeDeformer()
     */
    final void bindAction(ActionTable actionTbl, int id)
    {
        int actptr = 0;
        if (actionTbl != null) { actptr = actionTbl.getNtvPointer(); }
        throwEx(NtvBindAction_i(getNtvPointer(), actptr, id));
    }

    /**
     * Bind the action and set it to NodeDeformer by specifying a set of bones to be bound.
     * @param actionTbl ActionTable to bind.
     * @param reset Whether the binding is reset or not.
     * @param id ID of the bones for which the method will bind its action.
     * @see #getNodeDeformer()
     * @see #bindAction(ActionTable actionTbl, boolean reset)
     */
    final void bindAction(ActionTable actionTbl, boolean reset, int id)
    {
        int actptr = 0;
        if (actionTbl != null) { actptr = actionTbl.getNtvPointer(); }
        throwEx(NtvBindAction_ri(getNtvPointer(), actptr, reset, id));
    }

    /**
     * Bind the textures of a texture table.
     * @param tt TextureTable to bind.
     */
    public final void bindTexture(TextureTable tt)
    {
        int texptr = 0;
        if (tt != null) { texptr = tt.getNtvPointer(); }
        throwEx(NtvBindTexture(getNtvPointer(), texptr));
    }

    /**
     * Multiply the vertex color of the primitives included in this figure.
     */
    public final void multiVertexColors(float a, float r, float g, float b)
    {
        // The factors go to native code unchecked.
        throwEx(NtvMultiVertexColors(getNtvPointer(), a, r, g, b));
    }

    /**
     * Set the pattern of the figure.
     * @param pid pattern id set to this figure.
     */
    public final void setPattern(int pid)
    {
        throwEx(NtvSetPattern(getNtvPointer(), pid));
    }

    /**
     * Get the pattern set to this figure.
     * @return pattern set to this figure.
     * @see #setPattern(int)
     */
    public final int getPattern()
    {
        int pt = 0;
        Eruption.ex[0] = 0;
        // The pattern id comes back as the return value, and any error comes back through
        // Eruption.ex.
        pt = NtvGetPattern(getNtvPointer(), Eruption.ex);
        throwEx(Eruption.ex[0]);
        return pt;
    }

    /**
     * Set GeometricShape.
     * @param gs GeometricShape set to this figure.
     * @see com.norvovel.eruption.android.GeometricShape
     */
    public final void setGeometricShape(GeometricShape gs)
    {
        int gs_ptr = 0;
        if (gs != null) { gs_ptr = gs.getNtvPointer(); }
        throwEx(NtvSetGeometricShape(getNtvPointer(), gs_ptr));
    }

    /**
     * Get GeometricShape.
     * @return GeometricShape set to this figure.
     * @see com.norvovel.eruption.android.GeometricShape
     */
    public final GeometricShape getGeometricShape()
    {
        int gsptr = NtvGetGeometricShape(getNtvPointer());
        return (GeometricShape)getLocalRef(gsptr);
    }

    /**
     * set appearance.
     * @param appearance Appearance set to this figure.
     */
    public final void setAppearance(Appearance appearance)
    {
        //--- set appearance ---
        int app_ptr = 0;
        if (appearance != null) { app_ptr = appearance.getNtvPointer(); }
        // The native setter returns void, so this method reports no error.
        NtvSetAppearance(getNtvPointer(), app_ptr);
    }

    /**
     * get appearance.
     * @return appearance Appearance set to this figure.
     */
    public final Appearance getAppearance()
    {
        //--- get appearance ---
        int app_ptr = NtvGetAppearance(getNtvPointer());
        // Returns whatever getLocalRef gives for the native appearance pointer.
        return (Appearance)getLocalRef(app_ptr);
    }

    /**
     * Ray pick from pos along vec. Hits are written into attr, and errors come back through
     * Eruption.ex, not the boolean.
     */
    public final boolean pick(Vector3D pos, Vector3D vec,
               IntersectionAttributes attr,
               int flag,
               boolean pickAll,
               Transform transformToWorld)
    {
        //--- CALL native method ---
        int attr_ptr = 0;
        if (attr != null) { attr_ptr = attr.getNtvPointer(); }
        Eruption.ex[0] = 0;
        boolean result = NtvPick(getNtvPointer(), pos, vec, attr_ptr, flag, pickAll, transformToWorld, Eruption.ex);
        throwEx(Eruption.ex[0]);
        return result;
    }

    /**
     * Screen-space pick at (ssx, ssy). A null Graphics3D is sent as pointer 0.
     */
    public final boolean pick(Graphics3D v3,
               int ssx,
               int ssy,
               IntersectionAttributes attr,
               int flag,
               boolean pickAll,
               Transform transformToWorld)
    {
        //--- CALL native method ---
        int v3_ptr = 0;
        if (v3 != null) { v3_ptr = v3.getNtvPointer(); }

        int attr_ptr = 0;
        if (attr != null) { attr_ptr = attr.getNtvPointer(); }
        
        Eruption.ex[0] = 0;
        boolean result = NtvPick_2d(getNtvPointer(), v3_ptr, ssx, ssy, attr_ptr, flag, pickAll, transformToWorld, Eruption.ex);
        throwEx(Eruption.ex[0]);
        return result;
    }

    /**
     * Only a null array (code 2) or one whose length is not 1 (code 1) is rejected here. The -1
     * is returned only if throwEx returns.
     */
    public final int findAppearance(int batchID, Appearance[] appearance)
    {
        int[] appArray_ptr; // Java  apparray ptr -> native apparray
        int[] idxArray_ptr; // Java idxarray ptr -> native idxarray
        int result = -1;

        //--- Check argument ---
        if (appearance == null) { throwEx(Object3D.ERP_NullPointerException); return result; }
        if (appearance.length != 1) { throwEx(Object3D.ERP_IllegalArgumentException); return result; }

        appArray_ptr = new int[appearance.length];
        idxArray_ptr = new int[appearance.length];

        //--- Native interface ---
        int count = NtvFindAppearance(getNtvPointer(), batchID, appArray_ptr, idxArray_ptr);
        // count is used only as an error check. The result is the index of the first match, and
        // its appearance goes into appearance[0].
        throwEx(count);

        // Bind appearance
        appearance[0] = (Appearance)getLocalRef(appArray_ptr[0]);
        result = idxArray_ptr[0];

        return result;
    }

    /**
     * da is filled in parallel with appearance, so the two arrays must have the same length.
     */
    public final int findAppearance(int batchID, Appearance[] appearance, int[] da)
    {
        int[] appArray_ptr; // Java  apparray ptr -> native apparray
        int[] idxArray_ptr; // Java idxarray ptr -> native idxarray
        int result = -1;

        //--- Check argument ---
        if (appearance == null || da == null) { throwEx(Object3D.ERP_NullPointerException); return result; }
        if (appearance.length != da.length)   { throwEx(Object3D.ERP_IllegalArgumentException); return result; }

        //--- Native interface ---
        appArray_ptr = new int[appearance.length];
        idxArray_ptr = new int[appearance.length];
        // This is a one-element out slot for the total number of matches found natively.
        int count_array[] = new int[1];        

        int ex = NtvFindAppearanceA(getNtvPointer(), batchID, appArray_ptr, idxArray_ptr, appearance.length, count_array);
        throwEx(ex);

        // The loop stops at the match count, at the array end, or at the first zero pointer,
        // whichever comes first. For example, 5 matches with arrays of length 3 fill 3 slots and
        // return 5. Slots not filled keep their old contents.
        for(int i=0 ; (i<count_array[0] && i<appearance.length && appArray_ptr[i] != 0) ; i++)
        {
            appearance[i] = (Appearance)getLocalRef(appArray_ptr[i]);
            da[i] = idxArray_ptr[i];
            appArray_ptr[i] = 0;

        }

        return count_array[0];  // The number can exceed the arraysize.
    }

    //--------------------------------------------
    //super class's methods.

    @Override
    public final void getToWorldTransform(Transform dest)
    {
        // These overrides forward to the matching underscore helpers in Object3D and make the
        // interface methods final here.
        super._getToWorldTransform(dest);
    }

    @Override
    public final void setTransform(Transform transform)
    {
        super._setTransform(transform);
    }

    @Override
    public final void getTransform(Transform dest)
    {
        super._getTransform(dest);
    }

    @Override
    public final void setIdentity()
    {
        super._setIdentity();
    }

    @Override
    public final void setTranslate(Vector3D v)
    {
        super._setTranslate(v);
    }

    @Override
    public final void setRotateEuler(int axismask, Vector3D rot)
    {
        super._setRotateEuler(axismask, rot);
    }

    @Override
    public final void mulScale(Vector3D scale)
    {
        super._mulScale(scale);
    }

    @Override
    public final void resetTransform()
    {
        super._resetTransform();
    }

    @Override
    public final void addSiblingNode(NodeDeformerNode node, Transform offset)
    {
        super._addSiblingNode(node, offset);
    }

    @Override
    public final void removeFromParent()
    {
        super._removeFromParent();
    }

    @Override
    public final void setVisible(boolean visible)
    {
        super._setVisible(visible);
    }

    @Override
    public final boolean isVisible()
    {
        return super._isVisible();
    }

    @Override
    public final NodeDeformer getParent()
    {
        return super._getParent();
    }

    @Override
    public final int getParentIndex()
    {
        return super._getParentIndex();
    }

    //--------------------------------------------
    //native functions
    private static native int     NtvCreateVb(int vbptr, int[] ibptr);
    /**
     * Native pointers cross JNI as ints. An int returned by a setter is an error code for throwEx,
     * and Get methods return a pointer for getLocalRef.
     */
    private static native int     NtvCreateNb();
    private static native int     NtvSetNodeDeformer(int nfptr, int ndptr);
    private static native int     NtvGetNodeDeformer(int figptr);
    private static native int     NtvSetBoneDeformer(int nfptr, int bdptr);
    private static native int     NtvGetBoneDeformer(int figptr);
    private static native int     NtvSetMorphDeformer(int nfptr, int mdptr);
    private static native int     NtvGetMorphDeformer(int figptr);
    private static native int     NtvSetTransformTree(int nptr, int tpptr);
    private static native int     NtvGetTransformTree(int nptr);
    private static native int     NtvSetCamera(int figptr, int camera);
    private static native int     NtvGetCamera(int figptr);
    private static native int     NtvGetIndexNum(int gptr);
    private static native int     NtvGetIndexBuffer(int gptr, int gidx);
    private static native int[]   NtvGetIndexBuffer_a(int nfptr);
    private static native int     NtvGetVertexBuffer(int nfptr);
    private static native int     NtvSetFrame(int nfptr, float time);
    private static native float   NtvGetFrame(int nfptr);
    private static native int     NtvSetFrame_i(int nfptr, float time, int id);
    private static native float   NtvGetFrame_i(int nfptr, int id, int[] ex);
    private static native int     NtvUpdatePosture(int gptr, Object matrix);
    private static native int     NtvBindAction(int figptr, int actptr);
    private static native int     NtvBindAction_i(int figptr, int actptr, int k);
    private static native int     NtvBindAction_r(int figptr, int actptr, boolean b);
    private static native int     NtvBindAction_ri(int figptr, int actptr, boolean b, int k);
    private static native int     NtvBindTexture(int figptr, int texptr);
    private static native int     NtvMultiVertexColors(int gptr, float a, float r, float g, float b);
    private static native int     NtvSetPattern(int figptr, int pid);
    private static native int     NtvGetPattern(int figptr, int[] ex);
    private static native int     NtvSetGeometricShape(int figptr, int shape_ptr);
    private static native int     NtvGetGeometricShape(int figptr);
    private static native void    NtvSetAppearance(int figptr, int app_ptr);
    private static native int     NtvGetAppearance(int figptr);
    private static native boolean NtvPick( int figptr,
                                    Object int_pos,
                                    Object int_vec,
                                    int attr_ptr,
                                    int pick_flag,
                                    boolean pick_all,
                                    Object matrix,
                                    int[] ex);
    private static native boolean NtvPick_2d(int figptr,
                                             int v3_ptr,
                                             int sx, 
                                             int sy,
                                             int attr_ptr,
                                             int pick_flag,
                                             boolean pick_all,
                                             Object matrix,
                                             int[] ex);
    private static native int NtvFindAppearance(int figptr, int batchID, int[]appArray_ptr, int[] idxArray_ptr);
    private static native int NtvFindAppearanceA(int figptr, int batchID, int[]appArray_ptr, int[] idxArray_ptr, int array_num, int[] count_array);
}
