package com.norvovel.eruption.android;

/** 
 * 3D object appearance.
 * The Appearance class represents appearance such as texture, color, and transparency of 3D object.<BR>
 * Like the Geometry class, the Appearance class can be commonly referenced by any Object3D's.<BR>
 * <BR>
 * In the Appearance class, it is texture that requires the most memory.<BR>
 * The usage of the same texture throughout an application is recommended to reduce usage of memory.<BR>
 */
public final class Appearance extends Animatable {

    /**
     * These are package-private, like setBlendEquation and its getters. RGB and alpha each take
     * one of these three values independently.
     */
    static final int MCE_BLEND_EQUATION_ADD            = 0;
    static final int MCE_BLEND_EQUATION_SUB            = 1;
    static final int MCE_BLEND_EQUATION_REV_SUB        = 2;

    // ----------------------------------( Fields )
    public static final int MCE_MAX_TEXTURE_NUM = 4;

    /**
     * These are single-bit flags, each a distinct power of two from 1 to 4096, so any set can be
     * combined with | and tested with &. The documented default set
     * LIGHTING|ALPHA_WRITE|COLOR_WRITE|DEPTH_TEST|DEPTH_WRITE|VISIBLE is 1+2+4+8+16+1024 = 1055. A
     * new flag needs an unused bit; 8192 is the next one.
     */
    public static final int MCE_LIGHTING              =    1;
    public static final int MCE_ALPHA_WRITE           =    2;
    public static final int MCE_COLOR_WRITE           =    4;
    public static final int MCE_DEPTH_TEST            =    8;
    public static final int MCE_DEPTH_WRITE           =   16;
    public static final int MCE_PERSPECTIVE_CORRECT   =   32;
    public static final int MCE_VERTEX_COLOR          =   64;
    public static final int MCE_DEPTH_OFFSET          =  128;
    public static final int MCE_LIGHT_TWO_SIDE        =  256;
    public static final int MCE_DRAW_SILHOUETTE       =  512;
    public static final int MCE_VISIBLE               = 1024;
    public static final int MCE_USE_FIGURE_APPEARANCE = 2048;
    public static final int MCE_POLYGON_SORT          = 4096;

    /**
     * These select which material colour setColor and getColor address; they are not colour
     * values.
     */
    public static final int MCE_MATERIAL_TYPE_AMBIENT              =       0;
    public static final int MCE_MATERIAL_TYPE_DIFFUSE              =       1;
    public static final int MCE_MATERIAL_TYPE_EMISSIVE             =       2;
    public static final int MCE_MATERIAL_TYPE_SPECULAR             =       3;

    /**
     * These are the values for setCullingMode and getCullingMode.
     */
    public static final int MCE_CULLING_MODE_CULL_BACK             =       0;
    public static final int MCE_CULLING_MODE_CULL_FRONT            =       1;
    public static final int MCE_CULLING_MODE_CULL_NONE             =       2;

    public static final int MCE_SHADING_MODE_FLAT                  =       0;
    public static final int MCE_SHADING_MODE_GOURAUD               =       1;

    /**
     * These are the values for setTextureType and getTextureType, set per slot.
     */
    public static final int MCE_TEXTURE_TYPE_COLORMAP               =      0;
    public static final int MCE_TEXTURE_TYPE_REFLECTMAP             =      1;
    public static final int MCE_TEXTURE_TYPE_LIGHTMAP               =      2;
    public static final int MCE_TEXTURE_TYPE_NORMALMAP              =      3;
    public static final int MCE_TEXTURE_TYPE_PROJECTIVE             =      4;
    public static final int MCE_TEXTURE_TYPE_COLOR_CUBEMAP          =      5;
    public static final int MCE_TEXTURE_TYPE_REFLECT_CUBEMAP        =      6;
    public static final int MCE_TEXTURE_TYPE_REFRACT_CUBEMAP        =      7;
    public static final int MCE_TEXTURE_TYPE_FRESNEL_CUBEMAP        =      8;

    /**
     * These are the values for setTextureBlendMode, set per slot.
     */
    public static final int MCE_TEXTURE_FUNC_REPLACE               =       0;
    public static final int MCE_TEXTURE_FUNC_ADD                   =       1;
    public static final int MCE_TEXTURE_FUNC_BLEND                 =       2;
    public static final int MCE_TEXTURE_FUNC_DECAL                 =       3;
    public static final int MCE_TEXTURE_FUNC_MODULATE              =       4;
    public static final int MCE_TEXTURE_FUNC_LERP                  =       5;

    public static final int MCE_TEXTURE_WRAP_REPEAT                =       0;
    public static final int MCE_TEXTURE_WRAP_CLAMP                 =       1;
    public static final int MCE_TEXTURE_WRAP_MIRRORED              =       2;

    /**
     * These choose which of the two filters setTextureFilter and getTextureFilter address; the
     * filter modes below are a separate range.
     */
    public static final int MCE_TEXTURE_FILTER_TYPE_MIN            =       0;
    public static final int MCE_TEXTURE_FILTER_TYPE_MAG            =       1;

    /**
     * In the mipmap modes, the first word names the filter within a level and the second the
     * filter between levels. For example, NEAREST_MIPMAP_LINEAR picks the nearest texel in each of
     * two levels and blends the two levels linearly.
     */
    public static final int MCE_TEXTURE_FILTER_NEAREST             =       0;
    public static final int MCE_TEXTURE_FILTER_LINEAR              =       1;
    public static final int MCE_TEXTURE_FILTER_NEAREST_MIPMAP_NEAREST=     2;
    public static final int MCE_TEXTURE_FILTER_LINEAR_MIPMAP_NEAREST=      3;
    public static final int MCE_TEXTURE_FILTER_NEAREST_MIPMAP_LINEAR=      4;
    public static final int MCE_TEXTURE_FILTER_LINEAR_MIPMAP_LINEAR =      5;

    /**
     * These are source factors. Their numbers overlap the destination factors and the one-argument
     * presets, so mixing the groups compiles without complaint. For example,
     * MCE_BLEND_MODE_SRC_DST_COLOR and MCE_BLEND_MODE_DST_SRC_COLOR are both 2, and
     * MCE_BLEND_MODE_SRC_ZERO, MCE_BLEND_MODE_DST_ZERO and MCE_BLEND_MODE_ALPHA are all 0.
     */
    public static final int MCE_BLEND_MODE_SRC_ZERO                =       0;
    public static final int MCE_BLEND_MODE_SRC_ONE                 =       1;
    public static final int MCE_BLEND_MODE_SRC_DST_COLOR           =       2;
    public static final int MCE_BLEND_MODE_SRC_ONE_MINUS_DST_COLOR =       3;
    public static final int MCE_BLEND_MODE_SRC_SRC_ALPHA           =       4;
    public static final int MCE_BLEND_MODE_SRC_ONE_MINUS_SRC_ALPHA =       5;
    public static final int MCE_BLEND_MODE_SRC_DST_ALPHA           =       6;
    public static final int MCE_BLEND_MODE_SRC_ONE_MINUS_DST_ALPHA =       7;
    /**
     * 8 exists only as a source factor; the destination list stops at 7.
     */
    public static final int MCE_BLEND_MODE_SRC_SRC_ALPHA_SATURATE  =      8;

    /**
     * These are destination factors for the two- and four-argument setBlendMode. The same numbers
     * mean something else in the source list above.
     */
    public static final int MCE_BLEND_MODE_DST_ZERO                =       0;
    public static final int MCE_BLEND_MODE_DST_ONE                 =       1;
    public static final int MCE_BLEND_MODE_DST_SRC_COLOR           =       2;
    public static final int MCE_BLEND_MODE_DST_ONE_MINUS_SRC_COLOR =       3;
    public static final int MCE_BLEND_MODE_DST_SRC_ALPHA           =       4;
    public static final int MCE_BLEND_MODE_DST_ONE_MINUS_SRC_ALPHA =       5;
    public static final int MCE_BLEND_MODE_DST_DST_ALPHA           =       6;
    public static final int MCE_BLEND_MODE_DST_ONE_MINUS_DST_ALPHA =       7;

    /**
     * These presets are for the one-argument setBlendMode only. Each stands for a src/dst pair
     * described there, and 0..4 here do not mean what 0..4 mean in the factor lists.
     */
    public static final int MCE_BLEND_MODE_ALPHA                   =       0;
    public static final int MCE_BLEND_MODE_ALPHA_ADD               =       1;
    public static final int MCE_BLEND_MODE_MODULATE                =       2;
    public static final int MCE_BLEND_MODE_MODULATE_X2             =       3;
    public static final int MCE_BLEND_MODE_REPLACE                 =       4;


    // ----------------------------------( Constructors )
    Appearance(final int ntvptr) {
        // This wraps a native appearance that already exists rather than creating one, and
        // registers its pointer with setNtvPointer.
        setNtvPointer(ntvptr);
    }
    /** 
    * Creates a new instance of Appearance.<BR>
    * The values of the attributes are as follows:<BR>
    * <BR>
    * MCE_LIGHTING = enable
    * MCE_ALPHA_WRITE = enable
    * MCE_COLOR_WRITE = enable
    * MCE_DEPTH_TEST = enable
    * MCE_DEPTH_WRITE = enable
    * MCE_PERSPECTIVE_CORRECT = disable
    * MCE_VERTEX_COLOR = disable
    * MCE_DEPTH_OFFSET = disable
    * MCE_LIGHT_TWO_SIDE = disable
    * MCE_DRAW_SILHOUETTE = disable
    * MCE_VISIBLE = enable
    * MCE_USE_FIGURE_APPEARANCE = disable
    * MCE_POLYGON_SORT = disable
    * the color of MCE_MATERIAL_TYPE_AMBIENT = 0x003f3f3f
    * the color of MCE_MATERIAL_TYPE_DIFFUSE = 0x003f3f3f
    * the color of MCE_MATERIAL_TYPE_EMISSIVE = 0x00000000
    * the color of MCE_MATERIAL_TYPE_SPECULAR = 0x003f3f3f
    * MCE_CULLING_MODE = MCE_CULL_BACK
    * MCE_SHADING_MODE = MCE_SHADING_GOURAUD
    * MCE_BLEND_MODE_SRC = MCE_BLEND_SRC_SRC_ALPHA
    * MCE_BLEND_MODE_DST = MCE_BLEND_DST_ONE_MINUS_SRC_ALPHA
    * MCE_ALPHA_THRESHOLD = 0x00ff
    * MCE_MAX_TEXTURE_NUM = 4
    * <BR>
    * The following attribute's default value is the same as that of Shader.<BR>
    * <BR>
    * Shader program
    */
    public Appearance() {
        super(); // Animatable()

        final int     ap = NtvCreate();
        // The raw result of NtvCreate goes to throwEx before it is stored, so whatever throwEx
        // raises for that value happens before this object takes it as its handle.
        Appearance.throwEx(ap);
        // This path registers a handle it has just created, using setNtvPointerNoRef. The package
        // constructor is handed an existing pointer and uses setNtvPointer instead. Keep each call
        // with its own path.
        setNtvPointerNoRef(ap);
    }

    /** Duplicates the Appearance. */
    public final Appearance duplicate() {
        final int     ap = NtvDuplicate(getNtvPointer());
        // The copy's handle goes through throwEx before getLocalRef maps it. The cast below holds
        // only while that handle refers to an appearance.
        Appearance.throwEx(ap);
        return (Appearance)getLocalRef(ap);
    }

    //----------------------------------------------
    // for customized rendering
    //----------------------------------------------
    final void setShaderProgram(final ShaderProgram prog) {
        // A null program is sent as handle 0.
        int prog_ptr = 0;
        if (prog != null) {
            prog_ptr = prog.getNtvPointer();
        }
        // The status from the native call goes to throwEx.
        Appearance.throwEx(NtvSetShaderProgram(getNtvPointer(), prog_ptr));
    }

    final ShaderProgram getShaderProgram() {
        final int     prog_ptr = NtvGetShaderProgram(getNtvPointer());
        return (ShaderProgram)getLocalRef(prog_ptr);
    }

    // ----------------------------------( attribute setter/getter methods )
    /**
    * Sets a color to be used during rendering.<BR>
    * <B>(ex intensity)</B><BR>
    * MCE_MATERIAL_TYPE_AMBIENT, MCE_MATERIAL_TYPE_DIFFUSE, MCE_MATERIAL_TYPE_SPECULAR<BR>
    * Color must be between 0.0 and 1.0<BR>
    * In case of negative number or those exceeding 1.0, they will be clamped to 0.0 or 1.0<BR>
    * <B>(ex color)</B><BR>
    * MCE_MATERIAL_TYPE_AMBIENT, MCE_MATERIAL_TYPE_DIFFUSE, MCE_MATERIAL_TYPE_EMISSIVE, MCE_MATERIAL_TYPE_SPECULAR<BR>
    * The color components must be between 0x00 and 0xff in each color component<BR>
    * Specularity is represented by brightness<BR>
    * Therefore, the color components are automatically determined by the MCRGB conversion method<BR>
    * @param colorType MCE_MATERIAL_TYPE_AMBIENT, MCE_MATERIAL_TYPE_DIFFUSE, MCE_MATERIAL_TYPE_EMISSIVE, or MCE_MATERIAL_TYPE_SPECULAR
    * @param abgr Intensity:<BR>
    *             0x00000000 - 0x3f3f3f3f<BR>
    *                          Volume range of HSV=0~1<BR>
    *             Color: 0x00bbggrr<BR>
    *                           <BR>
    */
    public final void setColor(final int colorType, final int abgr) {
        // Setters return only the native status, which goes straight to throwEx; nothing is
        // returned to the caller.
        Appearance.throwEx(NtvSetColor(getNtvPointer(), colorType, abgr));
    }

    /**
    * Gets  a color to be used during rendering.<BR>
    * <B>(ex intensity)</B><BR>
    * 0x00:0.0f, 0x3f:1.0f<BR>
    * <B>(ex color)</B><BR>
    * 0x00 - 0xff in each color component<BR>
    * @param colorType MCE_MATERIAL_TYPE_AMBIENT, MCE_MATERIAL_TYPE_DIFFUSE,MCE_MATERIAL_TYPE_EMISSIVE , or MCE_MATERIAL_TYPE_SPECULAR
    * @return Intensity:<BR>
    *             0x00000000 - 0x3f3f3f3f<BR>
    *         Color:<BR>
    *             0x00bbggrr
    */
    public final int getColor(final int colorType) {
        // Eruption.ex is one static slot shared by every getter that reports status this way. It
        // is cleared first so that a code left by an earlier call is not raised again. The reset,
        // the native call and throwEx must stay together, with no other use of Eruption.ex in
        // between. Getters that take a selector (colorType, ix or type) report status through this
        // slot; getters with no argument return the native value unchecked.
        Eruption.ex[0] = 0;
        final int     abgr = NtvGetColor(getNtvPointer(), colorType, Eruption.ex);
        Appearance.throwEx(Eruption.ex[0]);
        return abgr;
    }

    /**
    * Sets the shininess of the appearance.<BR>
    * In the case of negative value, it will be clamped to 0.0<BR>
    * @param shininess shininess (DefaultValue=0)
    */
    public final void setShininess(final int shininess) {
        Appearance.throwEx(NtvSetShininess(getNtvPointer(), shininess));
    }

    /**
    * Acquires shininess of the appearance.<BR>
    * @return shininess
    */
    public final int getShininess() {
        // Getters without arguments pass the native value through with no status check.
        return NtvGetShininess(getNtvPointer());
    }

    /**
    * Sets attribute of Appearance.
    * @param properties one or more of the following properties that could be combined with '|'
    * <OL>
    * <LI>MCE_LIGHTING</LI>
    * <LI>MCE_ALPHA_WRITE</LI>
    * <LI>MCE_COLOR_WRITE</LI>
    * <LI>MCE_DEPTH_TEST</LI>
    * <LI>MCE_DEPTH_WRITE</LI>
    * <LI>MCE_PERSPECTIVE_CORRECT</LI>
    * <LI>MCE_VERTEX_COLOR</LI>
    * <LI>MCE_DEPTH_OFFSET</LI>
    * <LI>MCE_LIGHT_TWO_SIDE</LI>
    * <LI>MCE_DRAW_SILHOUETTE</LI>
    * <LI>MCE_VISIBLE</LI>
    * <LI>MCE_USE_FIGURE_APPEARANCE</LI>
    * <LI>MCE_POLYGON_SORT</LI>
    * </OL>
    * See the description of Appearance for more information.<BR>
    */
    public final void setProperties(final int properties) {
        Appearance.throwEx(NtvSetProperties(getNtvPointer(), properties));
    }

    /**
    * Gets attribute of Appearance.
    * @return attribute of the appearance : combination of following properties
    * <OL>
    * <LI>MCE_LIGHTING</LI>
    * <LI>MCE_ALPHA_WRITE</LI>
    * <LI>MCE_COLOR_WRITE</LI>
    * <LI>MCE_DEPTH_TEST</LI>
    * <LI>MCE_DEPTH_WRITE</LI>
    * <LI>MCE_PERSPECTIVE_CORRECT</LI>
    * <LI>MCE_VERTEX_COLOR</LI>
    * <LI>MCE_DEPTH_OFFSET</LI>
    * <LI>MCE_LIGHT_TWO_SIDE</LI>
    * <LI>MCE_DRAW_SILHOUETTE</LI>
    * <LI>MCE_VISIBLE</LI>
    * <LI>MCE_USE_FIGURE_APPEARANCE</LI>
    * <LI>MCE_POLYGON_SORT</LI>
    * </OL>
    * See the description of Appearance for more information.<BR>
    */
    public final int getProperties() {
        return NtvGetProperties(getNtvPointer());
    }

    /**
    * Sets alpha value which is used as a mask.
    * alpha value: 0(min) to 255(max)
    * If (alpha value &le; up-setting alpha value) then rendering mask will be turned on.
    * @param alphaThreshold alpha value 0-255
    */
    public final void setAlphaThreshold(final int alphaThreshold) {
        Appearance.throwEx(NtvSetAlphaThreshold(getNtvPointer(), alphaThreshold));
    }

    /**
    * Gets alpha value which is used as a mask.
    * @return alpha value
    */
    public final int getAlphaThreshold() {
        return NtvGetAlphaThreshold(getNtvPointer());
    }

    /**
    * Sets offset value which is used in z-buffer calculation.<BR>
    * The setting values greater than 0 will bring it backward, such as wall, while the setting values smaller than 0 will bring it forward, such as shadows, when DEPTH OFFSET attribute of Appearance was up set. With the use of DEPTH OFFSET, the depth values acquired by interpolation of vertexes can be configured arbitrarily.<BR>
    * <BR>
    * <B>Depth offset is obtained by the following method.</B><BR>
    * <BR>
    * factor * DZ + r * units<BR>
    * <BR>
    * DZ=Variable quantity of depth value obtained by interpolation of vertexes<BR>
    * r=Minimum value which causes change in z value of frame buffer<BR>
    * <BR>
    * MCE_PERSPECTIVE_CORRECT attribute can result in completely different depth offset when it was set at DEPTH_OFFSET.<BR>
    * <BR>
    * @param factor Weight coefficient of DZ which is shown above
    * @param unit Weight coefficient of r which is shown above
    */
    public final void setPolygonOffset(final float factor, final float unit) {
        // Both coefficients are set in one call and read back separately by the two getters below.
        // With factor -1 and units -1 the offset becomes -(DZ + r), which per the doc pulls a
        // surface such as a shadow slightly forward.
        Appearance.throwEx(NtvSetPolygonOffset(getNtvPointer(),
                                        factor, unit));
    }

    /**
    * Acquires weight coefficient of DZ.
    * (DZ described in setPolygonOffset)
    * @return factor: Weight coefficient of DZ.
    */
    public final float getPolygonOffsetFactor() {
        return NtvGetPolygonOffsetFactor(getNtvPointer());
    }

    /**
    * Acquires weight coefficient of r.
    * (r described in setPolygonOffset)
    * @return Weight coefficient of r.
    */
    public final float getPolygonOffsetUnits() {
        return NtvGetPolygonOffsetUnits(getNtvPointer());
    }

    /**
    * Sets parameters that would be used in blending.<BR>
    * BLENDING process could be done by blending formula as follow:<BR>
    * dst = src * SRC_RATE + dst * DST_RATE<BR>
    * @param mode Source and destination blend mode.
    * <DL>
    * <DT>MCE_BLEND_MODE_ALPHA</DT>
    * <DD>Alpha Blend</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; src=MCE_BLEND_SRC_SRC_ALPHA, dst=MCE_BLEND_DST_ONE_MINUS_SRC_ALPHA</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; color:src_col * alpha + dst_col * (1-alpha)</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; alpha:src_alpha * alpha + dst_alpha * (1-alpha)</DD>
    * <DT>MCE_BLEND_MODE_ALPHA_ADD</DT>
    * <DD>Additional alpha blending</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; src=MCE_BLEND_SRC_SRC_ALPHA, dst=MCE_BLEND_DST_ONE</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; color:src_col * alpha + dst_col</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; alpha:src_alpha * alpha + dst_alpha</DD>
    * <DT>MCE_BLEND_MODE_MODULATE</DT>
    * <DD>Multiplicative blending</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; src=MCE_BLEND_SRC_DST_COLOR, dst=MCE_BLEND_DST_ZERO</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; color:src_col * dst_col</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; alpha:src_alpha</DD>
    * <DT>MCE_BLEND_MODE_MODULATE_X2</DT>
    * <DD>Multiplicative blending (+ 2 times light)</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; src=MCE_BLEND_SRC_DST_COLOR, dst=MCE_BLEND_DST_SRC_COLOR</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; color:src_col * dst_col + dst_col * src_col</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; alpha:src_alpha</DD>
    * <DT>MCE_BLEND_MODE_REPLACE</DT>
    * <DD>Replace with source RGB</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; src=MCE_BLEND_SRC_ONE, dst=MCE_BLEND_DST_ZERO</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; color:src_col</DD>
    * <DD> &nbsp; &nbsp; &nbsp; &nbsp; alpha:src_alpha</DD>
    * </DL>
    * Generally speaking, BLENDING process does not depend on texture alpha and polygon alpha. Therefore, it is necessary to set the alpha value of source via vertex processor or to rely on alpha value of previous rendering in a case where BLENDING rate setting was used by rendering process.<BR>
    */
    public final void setBlendMode(final int mode) {
        // Only the preset group MCE_BLEND_MODE_ALPHA..MCE_BLEND_MODE_REPLACE (0..4) belongs here,
        // not the SRC/DST factor values.
        Appearance.throwEx(NtvSetBlendMode(getNtvPointer(), mode));
    }
    
    /**
    * Sets parameters that would be used in blending.<BR>
    * BLENDING process could be done by blending formula as follow:<BR>
    * dst RGB = src RGB * SRC_RATE + dst RGB * DST_RATE<BR>
    * Alpha value will be: Source alpha value<BR>
    * Please do not use the blending rates from source or dst in their alpha values; otherwise, they will be set by zero.<BR>
    * @param src source blend mode<BR>
    * <BR>
    * &nbsp; &nbsp; &nbsp; &nbsp; MCE_BLEND_SRC_ZERO<BR>
    * @param dst destination blend mode<BR>
    */
    public final void setBlendMode(final int src, final int dst) {
        // src takes a MCE_BLEND_MODE_SRC_* value and dst a MCE_BLEND_MODE_DST_* value. Swapping
        // them still compiles, but the same numbers then carry a different meaning.
        Appearance.throwEx(NtvSetBlendMode_sd(getNtvPointer(), src, dst));
    }

    /**
    * Acquires source blending mode.
    * @return mode: Blend mode of source<BR>
    * &nbsp; &nbsp; &nbsp; &nbsp; MCE_BLEND_SRC_ZERO<BR>
    */
    public final int getBlendModeSrc() {
        return NtvGetBlendModeSrc(getNtvPointer());
    }

    /**
    * Acquires destination blending mode.
    * @return mode: Destination blending rate (refer to the above for constants used)<BR>
    * &nbsp; &nbsp; &nbsp; &nbsp; MCE_BLEND_DST_ZERO<BR>
    */
    public final int getBlendModeDst() {
        return NtvGetBlendModeDst(getNtvPointer());
    }

    /**
    * Sets blending parameters as follows:<BR>
    * <BR>
    * dst RGB = src RGB * SRC_RATE + dst RGB * DST_RATE<BR>
    * dst alpha value = srcA alpha * SRC_RATE_A + dst alpha value * DST_RATE_A<BR>
    * <BR>
    * The setting of 9 modes or aforementioned blending rates is possible. If you do not want to use the srcAlpha setting, then set it to the same mode as the srcRgb.<BR>
    * To reset the alpha value of display only without changing the RGB value, the rate of RGB should be set to 0 while both SRC_RATE_A and DST_RATE_A should be set to 1.<BR>
    * When using setBlendMode, remember to use the MCE_BLEND_MODE_SRC_XXXXXX and MCE_BLEND_MODE_DST_XXXXXX flags.<BR>
    * <BR>
    * @param srcRgb MCE_BLEND_SRC_XXXXXX mode setting for setting the blending rate of color related to source RGB<BR>
    * @param dstRgb MCE_BLEND_DST_XXXXXX mode setting for setting the blending rate of color related to dst RGB<BR>
    * @param srcAlpha MCE_BLEND_SRC_XXXXXX mode setting for setting the blending rate of color related to source alpha value<BR>
    * @param dstAlpha MCE_BLEND_DST_XXXXXX mode setting for setting the blending rate of color related to dst alpha value<BR>
    */
    public final void setBlendMode(final int srcRgb, final int dstRgb, final int srcAlpha, final int dstAlpha) {
        // The argument order srcRgb, dstRgb, srcAlpha, dstAlpha matches NtvSetBlendMode_sda.
        // Passing srcAlpha equal to srcRgb and dstAlpha equal to dstRgb gives alpha the same
        // factors as colour.
        Appearance.throwEx(NtvSetBlendMode_sda(getNtvPointer(), srcRgb, dstRgb, srcAlpha, dstAlpha));
    }

    /**
    * Acquires alpha value blending source mode.
    * @return srcA: Source of alpha value blending rate (refer to the above for constant used)<BR>
    * <BR>
    * &nbsp; &nbsp; &nbsp; &nbsp; MCE_BLEND_SRC_ZERO<BR>
    */
    public final int getBlendModeSrcAlpha() {
        return NtvGetBlendModeSrcAlpha(getNtvPointer());
    }

    /**
    * Acquires alpha value blending destination mode.
    * @return dstA: Destination blending rate of alpha value (refer to the above for constant used)<BR>
    * <BR>
    * &nbsp; &nbsp; &nbsp; &nbsp; MCE_BLEND_DST_ZERO<BR>
    */
    public final int getBlendModeDstAlpha() {
        return NtvGetBlendModeDstAlpha(getNtvPointer());
    }

    /**
    * Sets blending equation.
    * @param rgb MCE_BLEND_EQUATION_XXXXXX
    * @param alpha MCE_BLEND_EQUATION_XXXXXX
    */
    final void setBlendEquation(final int rgb, final int alpha) {
        // RGB and alpha take MCE_BLEND_EQUATION_* values independently. They are read back by
        // getBlendEquation and getBlendEquationAlpha respectively.
        Appearance.throwEx(NtvSetBlendEquation(getNtvPointer(), rgb, alpha));
    }

    /**
    * Acquires Calculation of blending equation of RGB value.
    * @return MCE_BLEND_EQUATION_XXXXXX mode
    */
    final int getBlendEquation() {
        return NtvGetBlendEquation(getNtvPointer());
    }

    /**
    * Acquires Calculation of blending equation of Alpha value.
    * @return MCE_BLEND_EQUATION_XXXXXX mode
    */
    final int getBlendEquationAlpha() {
        return NtvGetBlendEquationAlpha(getNtvPointer());
    }

    /**
    * Sets polygon OBJs to be culled.<BR>
    * @param mode Following modes are available. Polygon side not set will be rendered<BR>
    * <DL>
    * <DT>MCE_CULL_BACK</DT>
    * <DD>Cull polygons placed behind</DD>
    * <DT>MCE_CULL_FRONT</DT>
    * <DD>Cull polygons placed in front</DD>
    * <DT>MCE_CULL_NONE</DT>
    * <DD>Not to cull either</DD>
    * <DT> </DT>
    * <DT>In MCE_CULL_BACK mode, the polygons placed behind are culled; however, please be noted that <BR>
    * it would be an opposite situation if MCS matrix has been configured in right hand system.</DT>
    * <DT> </DT>
    * </DL>
    */
    public final void setCullingMode(final int mode) {
        Appearance.throwEx(NtvSetCullingMode(getNtvPointer(), mode));
    }

    /**
    * Acquires polygon OBJs to be culled.
    * @return mode: Culling mode(MCE_CULL_BACK(Default), MCE_CULL_FRONT, MCE_CULL_NONE)
    */
    public final int getCullingMode() {
        return NtvGetCullingMode(getNtvPointer());
    }

    /**
    * Sets shading mode in a case where MCE_LIGHTING was employed as vertex color attributes of Appearance.<BR>
    * <BR>
    * @param mode MCE_SHADING_FLAT:  Flat shading<BR>
    *             MCE_SHADING_GOURAUD: Gourand shading (default value)<BR>
    */
    public final void setShadingMode(final int mode) {
        Appearance.throwEx(NtvSetShadingMode(getNtvPointer(), mode));
    }

    /**
    * Acquires shading mode in a case where MCE_LIGHTING was employed as vertex color attributes of Appearance.
    * @return mode: MCE_SHADING_FLAT:  Flat shading<BR>
    *             MCE_SHADING_GOURAUD: Gourand shading (default value)<BR>
    */
    public final int getShadingMode() {
        return NtvGetShadingMode(getNtvPointer());
    }

    /**
    * Set up rendering order.
    * Rendering of Objects can be done in accordance with the order set here when the appearance this method is used is assigned to the Object.<BR>
    * @param order Set any value between 0 to 255, with larger values given to objects to be rendered first.<BR>
    */
    public final void setDrawOrder(final int order) {
        // The value is passed to the native call without clamping here; the documented range is
        // 0..255.
        Appearance.throwEx(NtvSetDrawOrder(getNtvPointer(), order));
    }

    /**
    * Acquires rendering order that has been set using setDrawOrder.
    * @return order: Rendering order
    */
    public final int getDrawOrder() {
        return NtvGetDrawOrder(getNtvPointer());
    }

    /**
    * Sets the UV stream index of a texture attribute inside the appearance.<BR>
    * The query of which stream must be used for texture mapping on geometry is made by referencing index of configured index. Index starts from 0.<BR>
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)<BR>
    * @param uvStream Configure UV stream to be used for mapping<BR>
    */
    public final void setTextureUvStream(final int ix, final int uvStream) {
        // Texture slots run from 0 to MCE_MAX_TEXTURE_NUM - 1, that is 0..3. ix goes to the native
        // call unchecked, here and in every per-slot method below.
        Appearance.throwEx(NtvSetTextureUvStream(getNtvPointer(), ix, uvStream));
    }

    /**
    * Acquires the UV stream index of a texture attribute inside the appearance.
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)
    * @return uvStream : UV stream index
    */
    public final int getTextureUvStream(final int ix) {
        Eruption.ex[0] = 0;
        // This getter takes a slot index, so its status comes back through Eruption.ex rather than
        // in the returned stream index.
        final int     uvStream = NtvGetTextureUvStream(getNtvPointer(), ix, Eruption.ex);
        Appearance.throwEx(Eruption.ex[0]);
        return uvStream;
    }

    /**
    * Sets a texture blend mode. Scaling and offsets of UV corresponding to texture images can be configured using TextureTransform. Value configured in TEXTURE_BLEND_COLOR could be arithmetic values other than 0 to 1 in case of some blend modes.<BR>
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)<BR>
    * @param mode Texture pixel No.ix will be blended in following formula based on mode<BR>
    * <BR>
    * MCE_TEXTURE_FUNC_REPLACE<BR>
    * <BR>
    * Cpf = Ct, Apf = At<BR>
    * <BR>
    * Display value is obtained by replacing the texture value. by itself<BR>
    * <BR>
    * MCE_TEXTURE_FUNC_ADD<BR>
    * <BR>
    * Cpf = Cpf + Ct, Apf = Apf * At<BR>
    * <BR>
    * Display value is obtained by adding the texture value to the Pf value that it has rendered.<BR>
    * <BR>
    * MCE_TEXTURE_FUNC_BLEND<BR>
    * <BR>
    * Cpf = Cpf(1 - Ct) + Cpf.Ct, Apf = Apf * At<BR>
    * <BR>
    * Display value is obtained by alpha-blending the texture value to the Pf value that it has rendered.<BR>
    * <BR>
    * MCE_TEXTURE_FUNC_DECAL<BR>
    * <BR>
    * Cpf = Cpf (1 - At) + Cpf.Ct, Apf = Apf<BR>
    * <BR>
    * Display value is obtained by replacing the texture value by the alpha value of texture value to the Pf value that it has rendered.<BR>
    * <BR>
    * MCE_TEXTURE_FUNC_MODULATE<BR>
    * <BR>
    * Cpf = Cb.Ct, Apf = Apf.At<BR>
    * <BR>
    * Display value is obtained by multiplying the texture to pixel color.<BR>
    * <BR>
    * MCE_TEXTURE_FUNC_LERP<BR>
    * <BR>
    * Cpf = Ct.Cb * tex_blend.xyz + Ct * (1 - tex_blend.xyz), Cpf = Apf * At(Only alpha blending is accepted for RGB)<BR>
    * <BR>
    * Brending will be done using Ct and tex_blend.xyz<BR>
    */
    public final void setTextureBlendMode(final int ix, final int mode) {
        Appearance.throwEx(NtvSetTextureBlendMode(getNtvPointer(), ix, mode));
    }

    /**
    * Acquires texture blend mode.
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)
    * @return mode Texture blend mode(MCE_TEXTURE_FUNC_XXXXXX)
    */
    public final int getTextureBlendMode(final int ix) {
        Eruption.ex[0] = 0;
        final int     mode = NtvGetTextureBlendMode(getNtvPointer(), ix, Eruption.ex);
        Appearance.throwEx(Eruption.ex[0]);
        return mode;
    }

    /**
    * Sets color code in use when texture blend mode has been configured.
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)
    * @param abgr blend color
    */
    public final void setTextureBlendColor(final int ix, final int abgr) {
        Appearance.throwEx(NtvSetTextureBlendColor(getNtvPointer(), ix, abgr));
    }

    /**
    * Acquires color of texture blend color.<BR>
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)
    * @return blendColor RGBA(red : 8bit green : 8bit blue : 8bit alpha : 8bit)
    */
    public final int getTextureBlendColor(final int ix) {
        Eruption.ex[0] = 0;
        final int abgr = NtvGetTextureBlendColor(getNtvPointer(), ix, Eruption.ex);
        Appearance.throwEx(Eruption.ex[0]);
        return abgr;
    }

    //---------------------------------------------------------
    // refraction
    //---------------------------------------------------------
    final void setRefractEtaRatio(final int ix, final float etaRatio) {
        // This sets a per-slot eta ratio and is package-private, like the CubeTexture overload of
        // setTexture.
        Appearance.throwEx(NtvSetRefractEtaRatio(getNtvPointer(), ix, etaRatio));
    }

    final float getRefractEtaRatio(final int ix) {
        Eruption.ex[0] = 0;
        // A float result carries no status, so errors come back through Eruption.ex.
        final float etaRatio = NtvGetRefractEtaRatio(getNtvPointer(), ix, Eruption.ex);
        Appearance.throwEx(Eruption.ex[0]);
        return etaRatio;
    }

    //---------------------------------------------------------
    // texture-filter
    //---------------------------------------------------------

    /**
    * Sets repeating method of texture.
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)
    * @param wrapS wrap mode of S axis (x axis)
    * @param wrapT wrap mode of T axis (y axis)<BR>
    *                 MCE_TEXTURE_WRAP_CLAMP: Setting will become clamp(Initial value)<BR>
    *                 MCE_TEXTURE_WRAP_REPEAT: Texture will be tiled<BR>
    */
    public final void setTextureWrapMode(final int ix, final int wrapS, final int wrapT) {
        // Three wrap values are defined: 0 repeat, 1 clamp and 2 mirrored. S and T are set
        // together but read back by separate getters.
        Appearance.throwEx(NtvSetTextureWrapMode(getNtvPointer(), ix, wrapS, wrapT));
    }

    /**
    * Gets repeating method of texture along the S axis (x axis).
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)
    * @return wrapMode MCE_TEXTURE_WRAP_CLAMP: Setting will become clamp(Initial value)<BR>
    *                    MCE_TEXTURE_WRAP_REPEAT: Texture will be tiled<BR>
    */
    public final int getTextureWrapModeS(final int ix) {
        Eruption.ex[0] = 0;
        final int     wrapS = NtvGetTextureWrapModeS(getNtvPointer(), ix, Eruption.ex);
        Appearance.throwEx(Eruption.ex[0]);
        return wrapS;
    }
    /**
     * This is the T-axis counterpart of getTextureWrapModeS, with the same slot rules.
     */
    public final int getTextureWrapModeT(final int ix) {
        Eruption.ex[0] = 0;
        final int     wrapT = NtvGetTextureWrapModeT(getNtvPointer(), ix, Eruption.ex);
        Appearance.throwEx(Eruption.ex[0]);
        return wrapT;
    }

    /**
    * Sets texture filtering.<BR>
    * The following 6 modes are available:<BR>
    * <OL>
    * <LI>Setting of MCE_TEXTURE_FILTER_NEAREST<BR>
    * Select one with the closest distance on UV adjacent one using interpolations and then carry out its corresponding one.</LI>
    * <LI>Setting of MCE_TEXTURE_FILTER_LINEAR<BR>
    * Select 4 with the closest distance on UV adjacent ones using interpolations and then perform linear interpolations based on the coordinate of UV.</LI>
    * <LI>Setting of MCE_TEXTURE_FILTER_NEAREST_MIPMAP_NEAREST<BR>
    * Find the mipmap surface closest to the distance difference between two UV vertex and than choose one with the closest distance on UV.</LI>
    * <LI>Setting of MCE_TEXTURE_FILTER_LINEAR_MIPMAP_NEAREST<BR>
    * Find the mipmap surface closest to the distance difference between two UV vertex and than choose 4 with the closest distance on UV, then perform linear interpolations based on the coordinate of UV.</LI>
    * <LI>Setting of MCE_TEXTURE_FILTER_NEAREST_MIPMAP_LINEAR<BR>
    * Find the two mipmap surfaces closest to the distance difference between two UV vertex and than choose one with the closest distance on UV for each surface and perform linear interpolations for the distance difference.</LI>
    * <LI>Setting of MCE_TEXTURE_FILTER_LINEAR_MIPMAP_LINEAR<BR>
    * Find the two mipmap surfaces closest to the distance difference between two UV vertex and than choose one with the closest distance on UV for each surface and perform linear interpolations for the distance difference.</LI>
    * </OL>
    * The type selects magnification or minification.<BR>
    */
    public final void setTextureFilter(final int ix, final int type, final int fmode) {
        // type picks the filter to change (MCE_TEXTURE_FILTER_TYPE_MIN 0 or MAG 1) and fmode the
        // mode (0..5). Both are small ints, so swapping them still compiles.
        Appearance.throwEx(NtvSetTextureFilter(getNtvPointer(), ix, type, fmode));
    }

    /**
    * Gets texture filter of magnification or minification.
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)
    * @param type MCE_TEXTURE_FILTER_TYPE_MIN or MCE_TEXTURE_FILTER_TYPE_MAG
    * @return filterMode MCE_LINEAR(initial value) or MCE_NEAREST
    */
    public final int getTextureFilter(final int ix, final int type) {
        Eruption.ex[0] = 0;
        final int     fmode = NtvGetTextureFilter(getNtvPointer(), ix, type, Eruption.ex);
        Appearance.throwEx(Eruption.ex[0]);
        return fmode;
    }

    /**
    * Sets LOD of MipMap.
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)
    * @param bias LOD of MipMap.
    */
    public final void setTextureLodBias(final int ix, final float bias) {
        Appearance.throwEx(NtvSetTextureLodBias(getNtvPointer(), ix, bias));
    }

    /**
    * Acquires LOD of MipMap.
    */
    public final float getTextureLodBias(final int ix) {
        Eruption.ex[0] = 0;
        final float   bias = NtvGetTextureLodBias(getNtvPointer(), ix, Eruption.ex);
        Appearance.throwEx(Eruption.ex[0]);
        return bias;
    }

    /**
    * Sets texture matrix<BR>
    * <BR>
    */
    public final void setTransform(final int ix, final Transform src) {
        // The Transform object itself goes to the native call, not a handle, and the native
        // parameter is typed Object.
        Appearance.throwEx(NtvSetTransform(getNtvPointer(), ix, src));
    }

    /**
    * Acquires texture matrix.
    */
    public final void getTransform(final int ix, final Transform dst) {
        // dst is filled in place and nothing is returned; the caller supplies the Transform and
        // keeps it.
        Appearance.throwEx(NtvGetTransform(getNtvPointer(), ix, dst));
    }

    /** 
    * Resets texture matrix.
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)<BR>
    */
    public final void setIdentity(final int ix) {
        // This resets only the matrix of slot ix. setRotateEuler and setScale multiply into the
        // current matrix, so the order of calls after this changes the result.
        Appearance.throwEx(NtvSetIdentity(getNtvPointer(), ix));
    }

    /**
    * Fill texture matrix values as for setting origins.
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)<BR>
    * @param v Translation vector
    */
    public final void setTranslate(final int ix, final Vector3D v) {
        // The Vector3D is passed to the native side as an object, not a handle.
        Appearance.throwEx(NtvSetTranslate(getNtvPointer(), ix, v));
    }
    
    /** 
    * Multiply texture matrix with rotation matrixes.
    * The rotation sequence will be ZYX(Z axis first).
    * The right-screw direction is positive and in the unit of angle:radian in
    * coordinate system which is as per constant.
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)<BR>
    * @param type coordinate system
    *             MCS:0<BR>
    *             XCS:1<BR>
    *             CCS:2<BR>
    *             ACS:3<BR>
    * @param v rotation vector(right-screw positiv)
    */
    public final void setRotateEuler(final int ix, final int type, final Vector3D v) {
        // This multiplies into slot ix's current matrix. type selects one of the four coordinate
        // systems 0..3 listed above.
        Appearance.throwEx(NtvSetRotateEuler(getNtvPointer(), ix, type, v));
    }
    
    /** 
    * Multiply texture matrix with scaling matrix.
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)<BR>
    * @param v Scale along 3 axis
    */
    public final void setScale(final int ix, final Vector3D v) {
        // This multiplies into slot ix's current matrix, like setRotateEuler, so a scale applied
        // before or after a rotation gives different matrices.
        Appearance.throwEx(NtvSetScale(getNtvPointer(), ix, v));
    }
    
    //----------------------------------------------
    // texture-filter end
    //----------------------------------------------
    /**
    * Sets texture of MCE_MAX_TEXTURE_NUM-1.<BR>
    * When texture to be set is set as null, it will be canceled.<BR>
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)<BR>
    * @param texture texture
    */
    public final void setTexture(final int ix, final Texture texture) {
        // A null texture is sent as handle 0, which the doc above describes as cancelling the
        // slot.
        int tex_ptr = 0;
        if (texture != null) {
            tex_ptr = texture.getNtvPointer();
        }
        Appearance.throwEx(NtvSetTexture(getNtvPointer(), ix, tex_ptr));
    }
    
    /**
     * This package-only overload sends cube textures to NtvSetTexture_c, using the same slot index
     * ix as the public overload. Inside this package a bare null matches both overloads, so cast
     * it to Texture or CubeTexture to choose which native setter receives the empty handle.
     */
    final void setTexture(final int ix, final CubeTexture texture) {
        int tex_ptr = 0;
        if (texture != null) {
            tex_ptr = texture.getNtvPointer();
        }
        Appearance.throwEx(NtvSetTexture_c(getNtvPointer(), ix, tex_ptr));
    }
    
    /** 
    * Acquires texture.<br>
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)<br>
    * @return Texture
    */
    public final Object3D getTexture(final int ix) {
        final int     tex_ptr = NtvGetTexture(getNtvPointer(), ix);
        // The same int is both the texture handle and the status, so throwEx must see it before
        // getLocalRef maps it to a Java object.
        Appearance.throwEx(tex_ptr);
        // This returns Object3D because slot ix can be filled through either setTexture overload;
        // callers cast to Texture or CubeTexture to match what was set there.
        return getLocalRef(tex_ptr);
    }
    
    /** 
    * Setup texture reference.
    * <BR>
    * It will accept °0° setting only in order to set new texture<BR>
    * <BR>
    * It will accept either global group ID or local group ID when it is not °0°<BR>
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)<BR>
    * @param rgid texture reference ID
    */
    public final void setTextureRefGid(final int ix, final int rgid) {
        Appearance.throwEx(NtvSetTextureRefGid(getNtvPointer(), ix, rgid));
    }
    
    /** 
    * Obtain texture reference ID.
    * <BR>
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)<BR>
    * @return texture reference ID
    */
    public final int getTextureRefGid(final int ix) {
        Eruption.ex[0] = 0;
        final int rgid = NtvGetTextureRefGid(getNtvPointer(), ix, Eruption.ex);
        Appearance.throwEx(Eruption.ex[0]);
        return rgid;
    }
    
    /** 
    * Setup a special extended data.<BR>
    * It may be used for MCE_TEXTURE_TYPE_R_C_CUBEMAP, MCE_TEXTURE_TYPE_F_C_CUBEMAP<BR>
    * <BR>
    * <BR>
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)<BR>
    * @param val data to be set up<BR>
    */
    public final void setUserData(final int ix, final int val) {
        Appearance.throwEx(NtvSetUserData(getNtvPointer(), ix, val));
    }
    
    /** 
    * Obtain a special extended data.
    * It may be used for MCE_TEXTURE_TYPE_R_C_CUBEMAP, MCE_TEXTURE_TYPE_F_C_CUBEMAP
    *
    * Values determined can be obtained regardless of the Polygon composition form of geometry.
    * 0 will be returned if special extended data has not been set.
    *
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)<BR>
    * @return Value acquired<BR>
    */
    public final int getUserData(final int ix) {
        Eruption.ex[0] = 0;
        final int data = NtvGetUserData(getNtvPointer(), ix, Eruption.ex);
        Appearance.throwEx(Eruption.ex[0]);
        return data;
    }
    
    /** 
    * Setup texture type.
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)<BR>
    * @param type MCE_TEXTURE_TYPE_COLORMAP, etc<BR>
    */
    public final void setTextureType(final int ix, final int type) {
        // type takes one of MCE_TEXTURE_TYPE_* 0..8 for slot ix.
        Appearance.throwEx(NtvSetTextureType(getNtvPointer(), ix, type));
    }
    
    /** 
    * Gets texture type.
    * @param ix index (MCE_MAX_TEXTURE_NUM&gt;ix)<BR>
    * @return mode: MCE_TEXTURE_TYPE_COLORMAP, etc<BR>
    */
    public final int getTextureType(final int ix) {
        Eruption.ex[0] = 0;
        final int type = NtvGetTextureType(getNtvPointer(), ix, Eruption.ex);
        Appearance.throwEx(Eruption.ex[0]);
        return type;
    }
    
    /** 
    * Setup silhouette. Rendering width could be configured in world coordinate system.<BR>
    * All Axes of MCS, XCS, CCS, ACS must be uniform scaling matrices. It is necessary to<BR>
    * configure after creating appearance without using this API when rendering using the<BR>
    * variant matrix according to the XCS within the node with view dependent usage.<BR>
    *
    * RGBA(red: 8bit green: 8bit blue: 8bit alpha: 8bit) will be setup when silhouette<BR>
    * rendering is active. Not use alpha when 0.0f is set for width. 0 will be set to<BR>
    * silhouette color when color to be used is other than RGBA(0xf8eff7ff) and active.<BR>
    * <BR>
    * In case of RGB4444, G, B and A bit will be RGB:4*3<BR>
    * In case of RGB565, A bit will be RGB:5*3. Additionally, with this setting, MCE_SILHOUETTE_ON is<BR>
    * active.<BR>
    * Vertex color must be disabled.<BR>
    */
    public final void setSilhouette(final float width, final int bgr) {
        // Width and colour are set in one call and read back separately by getSilhouetteWidth and
        // getSilhouetteColor.
        Appearance.throwEx(NtvSetSilhouette(getNtvPointer(), width, bgr));
    }
    
    /** 
    * Gets silhouette line width.
    *<BR>
    *
    */
    public final float getSilhouetteWidth() {
        return NtvGetSilhouetteWidth(getNtvPointer());
    }
    
    /** 
    * Gets silhouette color.
    * <BR>
    *
    */
    public final int getSilhouetteColor() {
        return NtvGetSilhouetteColor(getNtvPointer());
    }
    
    /** 
    * Set up a software light manually.
    * All rendered objects will be lit by the setup light if set within the current XCS.<BR>
    * <BR>
    * @param ix					0 to (MAX_LIGHT - 1)<BR>
    * @param light			Reference to a light source used<BR>
    * Note Down that the same instance for HW lighting could not setup.<BR>
    */
    public final void setSoftwareLight(final int ix, final Light light) {
        // A null light is sent as handle 0, the same encoding setTexture and setProjector use for
        // null.
        int light_ptr = 0;
        if (light != null) {
         light_ptr = light.getNtvPointer();
        }
        Appearance.throwEx(NtvSetSoftwareLight(getNtvPointer(), ix, light_ptr));
    }
    
    /** 
    * Obtain a software light which was set by user.<BR>
    *
    * Method to get the information of light dispatched automatically is presently unsupported.<BR>
    * Please get information from each lighting node by tracking transform listener.<BR>
    * <BR>
    */
    public final Light getSoftwareLight(final int ix) {
        final int   light_ptr = NtvGetSoftwareLight(getNtvPointer(), ix);
        // The handle and the status share this return value. throwEx runs before the handle is
        // mapped, and the cast expects the slot to hold a Light.
        Appearance.throwEx(light_ptr);
        return (Light)getLocalRef(light_ptr);
    }
    
    /** 
    * Sets the camera used as projector of the texture.<BR>
    * When the projector is set as null, it will be canceled.<BR>
    */
    public final void setProjector(final int ix, final Camera projector) {
        // A null projector is sent as handle 0, which cancels it per the doc above.
        int   cam_ptr = 0;
        if (projector != null) {
            cam_ptr = projector.getNtvPointer();
        }
        Appearance.throwEx(NtvSetProjector(getNtvPointer(), ix, cam_ptr));
    }

    /**
     * This reads back the camera set by setProjector for slot ix.
     */
    public final Camera getProjector(final int ix) {
        final int   cam_ptr = NtvGetProjector(getNtvPointer(), ix);
        // The handle and the status share this return value, as in getSoftwareLight. The cast
        // expects the slot to hold a Camera.
        Appearance.throwEx(cam_ptr);
        return (Camera)getLocalRef(cam_ptr);
    }

    //----------------------------------------------
    // texture hint
    //----------------------------------------------
    public final void setTextureHint(final int ix, final boolean hint) {
        // This sets a per-slot flag, passed to the native call as a Java boolean.
        Appearance.throwEx(NtvSetTextureHint(getNtvPointer(), ix, hint));
    }

    public final boolean getTextureHint(final int ix) {
        Eruption.ex[0] = 0;
        // A boolean result carries no status, so errors come back through Eruption.ex.
        final boolean hint =  NtvGetTextureHint(getNtvPointer(), ix, Eruption.ex);
        Appearance.throwEx(Eruption.ex[0]);
        return hint;
    }

    /**
     * Every native is static and takes the appearance handle first, so each wrapper passes
     * getNtvPointer() explicitly. Setters return a status. Natives with an int[] parameter write
     * their status into ex[0]. Those returning a pointer carry handle or status in the same int.
     */
    private static native int NtvCreate();
    private static native int NtvDuplicate(int appearance_ptr);

    // customized rendering
    private static native int NtvSetShaderProgram(int appearance_ptr, int prog_ptr);
    private static native int NtvGetShaderProgram(int appearance_ptr);

    // material
    private static native int NtvSetColor(int appearance_ptr, int colorType, int abgr);
    private static native int NtvGetColor(int appearance_ptr, int colorType, int[] ex);
    private static native int NtvSetShininess(int appearance_ptr, int shininess);
    private static native int NtvGetShininess(int appearance_ptr);
    private static native int NtvSetProperties(int appearance_ptr, int properties);
    private static native int NtvGetProperties(int appearance_ptr);
    private static native int NtvSetAlphaThreshold(int appearance_ptr, int alphaThreshold);
    private static native int NtvGetAlphaThreshold(int appearance_ptr);
    private static native int NtvSetPolygonOffset(int appearance_ptr, float value, float units);
    private static native float NtvGetPolygonOffsetFactor(int appearance_ptr);
    private static native float NtvGetPolygonOffsetUnits(int appearance_ptr);
    private static native int NtvSetBlendMode(int appearance_ptr, int mode);
    private static native int NtvSetBlendMode_sd(int appearance_ptr, int src, int dst);
    private static native int NtvSetBlendMode_sda(int appearance_ptr, int srcRgb, int dstRgb, int srcAlpha, int dstAlpha);
    private static native int NtvGetBlendModeSrc(int appearance_ptr);
    private static native int NtvGetBlendModeDst(int appearance_ptr);
    private static native int NtvGetBlendModeSrcAlpha(int appearance_ptr);
    private static native int NtvGetBlendModeDstAlpha(int appearance_ptr);
    private static native int NtvSetBlendEquation(int appearance_ptr, int rgb, int alpha);
    private static native int NtvGetBlendEquation(int appearance_ptr);
    private static native int NtvGetBlendEquationAlpha(int appearance_ptr);
    private static native int NtvSetCullingMode(int appearance_ptr, int mode);
    private static native int NtvGetCullingMode(int appearance_ptr);
    private static native int NtvSetShadingMode(int appearance_ptr, int mode);
    private static native int NtvGetShadingMode(int appearance_ptr);
    private static native int NtvSetDrawOrder(int appearance_ptr, int order);
    private static native int NtvGetDrawOrder(int appearance_ptr);

    // texture
    private static native int NtvSetTextureUvStream(int appearance_ptr, int ix, int uvStream);
    private static native int NtvGetTextureUvStream(int appearance_ptr, int ix, int[] ex);
    private static native int NtvSetTextureBlendMode(int appearance_ptr, int ix, int mode);
    private static native int NtvGetTextureBlendMode(int appearance_ptr, int ix, int[] ex);
    private static native int NtvSetTextureBlendColor(int appearance_ptr, int ix, int abgr);
    private static native int NtvGetTextureBlendColor(int appearance_ptr, int ix, int[] ex);

    // refraction
    private static native int NtvSetRefractEtaRatio(int appearance_ptr, int ix, float etaRatio);
    private static native float NtvGetRefractEtaRatio(int appearance_ptr, int ix, int[] ex);

    // texture-filter
    private static native int NtvSetTextureWrapMode(int appearance_ptr, int ix, int wrapS, int wrapT);
    private static native int NtvGetTextureWrapModeS(int appearance_ptr, int ix, int[] ex);
    private static native int NtvGetTextureWrapModeT(int appearance_ptr, int ix, int[] ex);
    private static native int NtvSetTextureFilter(int appearance_ptr, int ix, int type, int fmode);
    private static native int NtvGetTextureFilter(int appearance_ptr, int ix, int type, int[] ex);
    private static native int NtvSetTextureLodBias(int appearance_ptr, int ix, float bias);
    private static native float NtvGetTextureLodBias(int appearance_ptr, int ix, int[] ex);
    /**
     * Transform and Vector3D arguments are declared Object here, so only the Java wrappers above
     * fix their type.
     */
    private static native int NtvSetTransform(int appearance_ptr, int ix, Object transform);
    private static native int NtvGetTransform(int appearance_ptr, int ix, Object transform);
    private static native int NtvSetIdentity(int appearance_ptr, int ix);
    private static native int NtvSetTranslate(int appearance_ptr, int ix, Object v);
    private static native int NtvSetRotateEuler(int appearance_ptr, int ix, int type, Object v);
    private static native int NtvSetScale(int appearance_ptr, int ix, Object v);
    private static native int NtvSetTexture(int appearance_ptr, int ix, int tex_ptr);
    private static native int NtvSetTexture_c(int appearance_ptr, int ix, int tex_ptr);
    private static native int NtvGetTexture(int appearance_ptr, int ix);
    private static native int NtvSetTextureRefGid(int appearance_ptr, int ix, int rgid);
    private static native int NtvGetTextureRefGid(int appearance_ptr, int ix, int[] ex);
    private static native int NtvSetUserData(int appearance_ptr, int ix, int val);
    private static native int NtvGetUserData(int appearance_ptr, int ix, int[] ex);
    private static native int NtvSetTextureType(int appearance_ptr, int ix, int type);
    private static native int NtvGetTextureType(int appearance_ptr, int ix, int[] ex);
    private static native int NtvSetSilhouette(int appearance_ptr, float width, int bgr);
    private static native float NtvGetSilhouetteWidth(int appearance_ptr);
    private static native int NtvGetSilhouetteColor(int appearance_ptr);
    private static native int NtvSetSoftwareLight(int appearance_ptr, int ix, int light_ptr);
    private static native int NtvGetSoftwareLight(int appearance_ptr, int ix);
    private static native int NtvSetProjector(int appearance_ptr, int ix, int cam_ptr);
    private static native int NtvGetProjector(int appearance_ptr, int ix);
    private static native int NtvSetTextureHint(int appearance_ptr, int ix, boolean hint);
    private static native boolean NtvGetTextureHint(int appearance_ptr, int ix, int[] ex);
}
