/*
 * Wraps a native vertex buffer that holds two handles: the main one, managed through Object3D, and
 * an info handle kept in ptr_info. Vertex data is read and written per semantic, with float, byte
 * and short overloads. The buffer can also be picked either from org and vec vectors or from x, y
 * coordinates with a Graphics3D. Natives that return data report failure through the shared
 * Eruption.ex slot, which each caller clears, fills through the call and then passes to throwEx.
 * dispose releases the main handle through Object3D, then the info handle.
 */
package com.norvovel.eruption.android;

public final class VertexBuffer extends Object3D
{
	/**
	 * Each flag is a distinct single bit, so flags can be combined with OR; for example
	 * MCE_POSITION|MCE_NORMAL|MCE_TEXTURE2D_0 is 0x23. Note that MCE_BINORMAL is 0x4 and
	 * MCE_TANGENT is 0x8, not in listing order.
	 */
	public static final int
		MCE_POSITION	= 0x00000001,
		MCE_NORMAL		= 0x00000002,
		MCE_TANGENT		= 0x00000008,
		MCE_BINORMAL	= 0x00000004,
		MCE_COLOR		= 0x00000010,
		MCE_TEXTURE2D_0	= 0x00000020,
		MCE_TEXTURE2D_1	= 0x00000040,
		MCE_TEXTURE2D_2	= 0x00000080,
		MCE_TEXTURE2D_3	= 0x00000100,
		MCE_SPRITE		= 0x00000200,
		MCE_TEXTURECOORDF_0 = 0x00100000,
		MCE_TEXTURECOORDF_1 = 0x00200000,
		MCE_TEXTURECOORDF_2 = 0x00400000,
		MCE_TEXTURECOORDF_3 = 0x00800000,
		MCE_SPRITE_PER_OBJ	= 0x01000000;

	public static final int
		MCE_COORDTYPE_COORD		=0x000,
		MCE_COORDTYPE_INT		=0x002,
		MCE_COORDTYPE_SHORT	=0x003;	
	
public VertexBuffer(BufferPool bp,int params,int n){
	this(params,n);
}

	VertexBuffer(int ptr)
	{
		// The info handle is created and checked before the given handle is attached, so a failed
		// NtvInitInfo leaves this object without a handle.
		int[] info=new int[1];
		throwEx(NtvInitInfo(info));
		ptr_info=info[0];
		setNtvPointer(ptr);
	}
	public VertexBuffer(int params,int n)
	{
		int[] info=new int[1];
		// NtvCreate returns the main handle and writes the info handle into info[0]; both are
		// stored only after the main handle passes throwEx.
		int ptr = NtvCreate(params,n,info);
		throwEx(ptr);
		ptr_info=info[0];
		setNtvPointerNoRef(ptr);
	}
	public final void dispose(){
		int ptr=0;
		try{
			// A handle that was already released is reported as IllegalStateException, which is
			// caught here, so a repeated dispose leaves ptr at 0 and does nothing. ptr_info is
			// released only together with a live main handle.
			ptr=getNtvPointer();
		}catch(IllegalStateException e){}
		if(ptr!=0){
			super.dispose();
		NtvFinalize(ptr_info);
		ptr_info=0;
		}
	}
	public final int getVerticesComponentNum(int semantic){
		// Cleared first so that a code left in the shared slot by an earlier call is not raised
		// for this one.
		Eruption.ex[0]=0;
		int size = NtvGetVerticesComponentNum(getNtvPointer(),semantic,Eruption.ex);
		throwEx(Eruption.ex[0]);
		return size;
	}
	
	public final int getVerticesComponentType(int semantic){
		Eruption.ex[0]=0;
		int size = NtvGetVerticesComponentType(getNtvPointer(),semantic,Eruption.ex);
		throwEx(Eruption.ex[0]);
		return size;
	}
	public final void setVertices(int semantic,int pos,float[] vertex,int offset,int num)
	{
		throwEx(NtvSetVertices_c(getNtvPointer(),semantic,pos,vertex,offset,num));
	}
	public final void getVertices(int semantic,int pos,float[] vertex,int offset,int num)
	{
		throwEx(NtvGetVertices_c(getNtvPointer(),semantic,pos,vertex,offset,num));
	}
	public final void setVertices(int semantic,int pos,byte[] vertex,int offset,int num)
	{
		throwEx(NtvSetVertices_b(getNtvPointer(),semantic,pos,vertex,offset,num));
	}
	public final void getVertices(int semantic,int pos,byte[] vertex,int offset,int num)
	{
		throwEx(NtvGetVertices_b(getNtvPointer(),semantic,pos,vertex,offset,num));
	}
	public final void setVertices(int semantic,int pos,short[] vertex,int offset,int num)
	{
		throwEx(NtvSetVertices_s(getNtvPointer(),semantic,pos,vertex,offset,num));
	}
	public final void getVertices(int semantic,int pos,short[] vertex,int offset,int num)
	{
		throwEx(NtvGetVertices_s(getNtvPointer(),semantic,pos,vertex,offset,num));
	}
	public final Object getVerticesArray(int semantic)
	{
		Eruption.ex[0]=0;
		// ptr_info is passed only here, in updateVertices and in NtvFinalize; the element type of
		// the returned array is decided on the native side.
		Object a = NtvGetVerticesArray(getNtvPointer(),semantic,ptr_info,Eruption.ex);
		throwEx(Eruption.ex[0]);
		return a;
	}
	public final void updateVertices(int semantic)
	{
		throwEx(NtvUpdateVertices(getNtvPointer(),semantic,ptr_info));
	}
	public final void setTexCoordScale(int semantic,float scale,float[] biasVec)
	{
		throwEx(NtvSetTexCoordScale(getNtvPointer(),semantic,scale,biasVec));
	}
	public final void getTexCoordScale(int semantic,float[] r)
	{
		throwEx(NtvGetTexCoordScale(getNtvPointer(),semantic,r));
	}
	/**
	 * getParams and getMaxVerticesNum return the native value with no status check beyond the
	 * handle check.
	 */
	public final int getParams()
	{
		return NtvGetParams(getNtvPointer());
	}
	public final int getMaxVerticesNum()
	{
		return NtvGetMaxVerticesNum(getNtvPointer());
	}
	public final int getVerticesNum(int semantic)
	{
		Eruption.ex[0]=0;
		int size = NtvGetVerticesNum(getNtvPointer(),semantic,Eruption.ex);
		throwEx(Eruption.ex[0]);
		return size;
	}
	public final void multiVertexColors(float a,float b,float g,float r)
	{
		throwEx(NtvMultiVertexColors(getNtvPointer(),a,b,g,r));
	}
	
	public final boolean pick(IndexBuffer ib,Vector3D org,Vector3D vec,IntersectionAttributes attr,int primFlags,boolean invisibleTest,Transform t)
	{
		// A null index buffer or attributes object is passed as handle 0, while org, vec and t go
		// to the native as objects; a disposed ib or attr fails its own handle check first.
		int ib_ptr=0;
		if(ib!=null)ib_ptr=ib.getNtvPointer();
		int attr_ptr=0;
		if(attr!=null)attr_ptr=attr.getNtvPointer();
		Eruption.ex[0]=0;
		boolean r=NtvPick(getNtvPointer(),ib_ptr,org,vec,attr_ptr,primFlags,invisibleTest,t,Eruption.ex);
		throwEx(Eruption.ex[0]);
		return r;
	}
	public final boolean pick(IndexBuffer ib,Graphics3D g3d,int x,int y,IntersectionAttributes attr,int primFlags,boolean invisibleTest,Transform t)
	{
		// Same as the vector pick, with g3d also optional and mapped to handle 0 when null.
		int ib_ptr=0,g3d_ptr=0;
		if(ib!=null)ib_ptr=ib.getNtvPointer();
		if(g3d!=null)g3d_ptr=g3d.getNtvPointer();
		int attr_ptr=0;
		if(attr!=null)attr_ptr=attr.getNtvPointer();
		Eruption.ex[0]=0;
		boolean r=NtvPick_2d(getNtvPointer(),ib_ptr,g3d_ptr,x,y,attr_ptr,primFlags,invisibleTest,t,Eruption.ex);
		throwEx(Eruption.ex[0]);
		return r;
	}
	

	
	private static native int NtvInitInfo(int[] info);
	private static native int NtvCreate(int params,int n,int[] info);
	private static native void NtvFinalize(int ptr_info);
	private static native int NtvGetVerticesComponentNum(int ptr,int semantic,int[] ex);
	private static native int NtvGetVerticesComponentType(int ptr,int semantic,int[] ex);
	private static native int NtvSetVertices_c(int ptr,int semantic,int pos,float[] vertex,int offset,int num);
	private static native int NtvGetVertices_c(int ptr,int semantic,int pos,float[] vertex,int offset,int num);
	private static native int NtvSetVertices_b(int ptr,int semantic,int pos,byte[] vertex,int offset,int num);
	private static native int NtvGetVertices_b(int ptr,int semantic,int pos,byte[] vertex,int offset,int num);
	private static native int NtvSetVertices_s(int ptr,int semantic,int pos,short[] vertex,int offset,int num);
	private static native int NtvGetVertices_s(int ptr,int semantic,int pos,short[] vertex,int offset,int num);
	private static native Object NtvGetVerticesArray(int ptr,int semantic,int ptr_info,int[] ex);
	private static native int NtvUpdateVertices(int ptr,int semantic,int ptr_info);
	private static native int NtvSetTexCoordScale(int ptr,int semantic,float scale,float[] biasV);
	private static native int NtvGetTexCoordScale(int ptr,int semantic,float[] r);
	private static native int NtvGetParams(int ptr);
	private static native int NtvGetMaxVerticesNum(int ptr);
	private static native int NtvGetVerticesNum(int ptr,int params,int[] ex);
	private static native int NtvMultiVertexColors(int ptr,float a,float b,float g,float r);
	private static native boolean NtvPick(int ptr,int ib,Object a,Object v,int attr,int primFlags,boolean invisibleTest,Object world,int[] ex);
	private static native boolean NtvPick_2d(int ptr,int ib,int g3d,int x,int y,int attr,int primFlags,boolean invisibleTest,Object world,int[] ex);
	/**
	 * Info handle from NtvCreate or NtvInitInfo; it is 0 before construction finishes and after
	 * dispose.
	 */
	private int ptr_info=0;
}
