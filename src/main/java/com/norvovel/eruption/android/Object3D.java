/*
 * Base wrapper for native engine objects: each instance holds one integer native pointer, with 0
 * meaning disposed, and instance methods that reach native code go through getNtvPointer, so a
 * disposed object throws IllegalStateException. Native calls return small integer status codes
 * that throwEx maps to preallocated exceptions. Results of 10 and above are object pointers, which
 * getLocalRef and createInstance turn into wrappers of the matching subclass by reading the native
 * class type. Reference counts pair NtvRef in setNtvPointer with NtvUnref in dispose, which
 * finalize also calls, and queries whose result cannot carry a code report errors through the
 * shared Eruption.ex slot.
 */
package com.norvovel.eruption.android;

import java.io.IOException;

public abstract class Object3D {

 	/**
 	 * Number of status codes, and also the bound below which an int from native is read as a code
 	 * rather than a pointer.
 	 */
 	static final int ERP_EXS_LENGTH = 10;

 	static final int ERP_NoException = 0;

 	static final int ERP_IllegalArgumentException = 1;
 	static final int ERP_NullPointerException = 2;
 	static final int ERP_IndexOutOfBoundsException = 3;
 	static final int ERP_IllegalStateException = 4;

 	static final int ERP_NotEnoughMemory = 5;
 	static final int ERP_ArithmeticException = 6;
 	static final int ERP_IOException = 7;
    static final int ERP_IllegalDataException = 8;
    static final int ERP_UnsupportedOperationException = 9;

    /**
     * Indexed by status code; each exception is created once and rethrown on every matching error.
     * Slot 5 is null because throwEx throws oom for that code, and slot 7 is null because the
     * IOException code is raised only by throwIOE.
     */
    private final static RuntimeException[] exs = {
        null,
        new java.lang.IllegalArgumentException(),
        new java.lang.NullPointerException(),
        new java.lang.IndexOutOfBoundsException(),
        new java.lang.IllegalStateException(),
        null,
        new java.lang.ArithmeticException(),
        null,
        new IllegalDataException(),
        new java.lang.UnsupportedOperationException()
	};

	private final static Error oom = new OutOfMemoryError();

	static final int MCE_MAX_OBJECT_NAME_LENGTH = 8;

	/**
	 * Native class type ids as returned by NtvGetClassType; createInstance maps most of them to a
	 * wrapper subclass, but OBJECT3D and GRAPHICS3D have no case there and yield null.
	 */
	public static final int MCE_CLASS_TYPE_OBJECT3D              = 1;
    public static final int MCE_CLASS_TYPE_GRAPHICS3D            = 2;
    public static final int MCE_CLASS_TYPE_VERTEXBUFFER          = 3;
    public static final int MCE_CLASS_TYPE_INDEXBUFFER           = 4;
    public static final int MCE_CLASS_TYPE_TRANSFORMTREE         = 5;
    public static final int MCE_CLASS_TYPE_BONEDEFORMER          = 7;
    public static final int MCE_CLASS_TYPE_NODEDEFORMER          = 8;
    public static final int MCE_CLASS_TYPE_MORPHDEFORMER         = 9;
    public static final int MCE_CLASS_TYPE_FIGURE                = 10;
    public static final int MCE_CLASS_TYPE_TEXTURE               = 11;
    public static final int MCE_CLASS_TYPE_TEXTURETABLE          = 12;
    public static final int MCE_CLASS_TYPE_ACTION                = 13;
    public static final int MCE_CLASS_TYPE_ACTIONTABLE           = 14;
    public static final int MCE_CLASS_TYPE_APPEARANCE            = 15;
    public static final int MCE_CLASS_TYPE_CAMERA                = 16;
    public static final int MCE_CLASS_TYPE_LIGHT                 = 17;
    public static final int MCE_CLASS_TYPE_ACTIONCONTROLLER      = 18;
    public static final int MCE_CLASS_TYPE_BONE                  = 19;
    public static final int MCE_CLASS_TYPE_PARTICLE              = 20;
    public static final int MCE_CLASS_TYPE_EFFECTSOURCE          = 21;
    public static final int MCE_CLASS_TYPE_GEOMETRICSHAPE        = 22;
    public static final int MCE_CLASS_TYPE_TRACKBALL             = 27;

    public static final int MCE_CLASS_TYPE_INTERSECTIONATTRIBUTES = 25;

    static final int MCE_CLASS_TYPE_CUBETEXTURE = 31;

    static final int MCE_CLASS_TYPE_MODELBINDER                         = 32;
    static final int MCE_CLASS_TYPE_RENDERPATH                          = 33;
    static final int MCE_CLASS_TYPE_SHADERPROGRAM                       = 29;
    static final int MCE_CLASS_TYPE_SHADERPROGRAMINFO                   = 30;

	/**
	 * Native pointer owned by this wrapper; 0 means never set or already disposed.
	 */
	private int ptr = 0;

	@Override
	public boolean equals (Object o) {
		// Equality and hash follow the native pointer, so two wrappers created for the same native
		// object compare equal.
		return (o instanceof Object3D) && (this.ptr == ((Object3D)o).ptr);
	}

	@Override
	public int hashCode () {
		return ptr;
	}

	public void dispose () {
    	// The guard, together with zeroing after NtvUnref, makes repeated calls, including the one
    	// from finalize, release the reference only once.
    	if (this.ptr != 0) {
	        NtvUnref(this.ptr);

	        this.ptr = 0;
        }
    }

    public boolean isDisposed () {
    	return this.ptr == 0;
    }

    protected void finalize () throws Throwable {
 		try {
        	dispose();
        }
        finally {
          	super.finalize();
        }
 	}

	final void setNtvPointer (int ptr) {
		// Takes a reference before storing, for pointers obtained from lookups, where the wrapper
		// does not come from a native create call.
		NtvRef(ptr);

		this.ptr = ptr;
	}

	final void setNtvPointerNoRef (int ptr) {
		// Stores without a reference; the public subclass constructors use this for the pointer
		// their native create call returned.
		this.ptr = ptr;
	}

	final int getNtvPointer () {
		if (this.ptr == 0) {
			throw exs[ERP_IllegalStateException];
		}

		return this.ptr;
	}

	// Static //

	static final Object3D getLocalRef (int ptr) {
		// Results below 10, including 0 and negative values, are no-object or error codes and give
		// null instead of a wrapper.
		return (ptr < ERP_EXS_LENGTH) ? null : createInstance(ptr);
	}

	static final Object3D createInstance (int ptr) {
		Object3D dst = null;

		// Wrapper constructors run between setLocal and resetLocal; a class type with no case
		// skips construction, so null is returned.
		Eruption.setLocal();

		switch (NtvGetClassType(ptr)) {
		case MCE_CLASS_TYPE_VERTEXBUFFER      : dst = new VertexBuffer(ptr);      break;
	    case MCE_CLASS_TYPE_INDEXBUFFER       : dst = new IndexBuffer(ptr);       break;
	    case MCE_CLASS_TYPE_TRANSFORMTREE     : dst = new TransformTree(ptr);     break;
	    case MCE_CLASS_TYPE_BONEDEFORMER      : dst = new BoneDeformer(ptr);      break;
	    case MCE_CLASS_TYPE_NODEDEFORMER      : dst = new NodeDeformer(ptr);      break;
	    case MCE_CLASS_TYPE_MORPHDEFORMER     : dst = new MorphDeformer(ptr);	  break;
	    case MCE_CLASS_TYPE_FIGURE            : dst = new Figure(ptr);            break;
	    case MCE_CLASS_TYPE_TEXTURE           : dst = new Texture(ptr);           break;
	    case MCE_CLASS_TYPE_TEXTURETABLE      : dst = new TextureTable(ptr);      break;
	    case MCE_CLASS_TYPE_ACTION            : dst = new Action(ptr);            break;
	    case MCE_CLASS_TYPE_ACTIONTABLE       : dst = new ActionTable(ptr);       break;
	    case MCE_CLASS_TYPE_APPEARANCE        : dst = new Appearance(ptr);        break;
	    case MCE_CLASS_TYPE_CAMERA            : dst = new Camera(ptr);            break;
	    case MCE_CLASS_TYPE_LIGHT             : dst = new Light(ptr);             break;
	    case MCE_CLASS_TYPE_ACTIONCONTROLLER  : dst = new ActionController(ptr);  break;
	    case MCE_CLASS_TYPE_BONE              : dst = new Bone(ptr);              break;
	    case MCE_CLASS_TYPE_PARTICLE          : dst = new Particle(ptr);          break;
	    case MCE_CLASS_TYPE_EFFECTSOURCE      : dst = new EffectSource(ptr);      break;
	    case MCE_CLASS_TYPE_GEOMETRICSHAPE    : dst = new GeometricShape(ptr);    break;
	    case MCE_CLASS_TYPE_TRACKBALL         : dst = new TrackBall(ptr);         break;

	    case MCE_CLASS_TYPE_INTERSECTIONATTRIBUTES : dst = new IntersectionAttributes(ptr); break;

	    case MCE_CLASS_TYPE_CUBETEXTURE : dst = new CubeTexture(ptr); break;

	    case MCE_CLASS_TYPE_MODELBINDER     : dst = new ModelBinder(ptr);     break;
	    case MCE_CLASS_TYPE_RENDERPATH      : dst = new RenderPath(ptr);      break;
	    case MCE_CLASS_TYPE_SHADERPROGRAM   : dst = new ShaderProgram(ptr);	  break;
	    case MCE_CLASS_TYPE_SHADERPROGRAMINFO : dst = new ShaderProgramInfo(ptr);	break;
		}

		Eruption.resetLocal();

		return dst;
	}

	/**
	 * Kept apart from throwEx because IOException is checked; callers that declare it run this on
	 * the same result to raise code 7.
	 */
	static final void throwIOE (int result) throws IOException {
	   	if (result == ERP_IOException) {
	        	throw new IOException();
	   	}
    }

    static final void throwEx (int result) {
	   	// Only codes 1 to 9 throw; 0, negatives and pointer values pass through unchanged. Code 5
	   	// throws the shared OutOfMemoryError, and code 7 falls through so that throwIOE can handle
	   	// it.
	   	if ((result > 0) && (result < ERP_EXS_LENGTH)) {
	   		if (result == ERP_NotEnoughMemory) {
	        		throw oom;
	   		}
	        else if (result != ERP_IOException) {
	        		throw exs[result];
	   		}
		}
    }

	public final int getClassType () {
		return NtvGetClassType(getNtvPointer ());
	}

	public final Object3D findObject3D (int classType, int userID)	{
		return getLocalRef(NtvFindObject3D(getNtvPointer (), classType, userID));
	}

	public final int findObject3D (int classType, int userID, Object3D[] objects) {
	    int[] objects_ptr = null;

	    if (objects != null) {
	        // The pointer array matches the caller's array in length; the loop stops at the
	        // smaller of the returned count and that length. For example, 4 matches into a 2-slot
	        // array fill 2 slots and return 4.
	        objects_ptr = new int[objects.length];
	    }

	    int result = NtvFindObject3D_a(getNtvPointer (), classType, userID, objects_ptr);

	    if (objects != null) {
	        for (int i = 0; i < result; i++) {
	            if (i == objects.length) break;

	            objects[i] = getLocalRef(objects_ptr[i]);
	            
	            objects_ptr[0] = 0;
	        }
	    }

	    return result;
	}

	public final void setUserId (int id) {
		NtvSetUserId(getNtvPointer (), id);
	}

	public final int getUserId () {
		return NtvGetUserId(getNtvPointer ());
	}

	public final void setRenderEnable (boolean enable) {
		NtvSetRenderEnable(getNtvPointer (), enable);
	}

	public final boolean isRenderEnable () {
		return NtvIsRenderEnable(getNtvPointer ());
	}

	final Object3D findObject3D (int classType, String name) {
		int length = 0;

		// A null name is sent with length 0; otherwise the string and its char count are passed
		// together.
		if (name != null) {
	        length = name.length();
		}

		return getLocalRef(NtvFindObject3D_n(getNtvPointer (), classType, name, length));
	}

	final void setObjectName (String objectName) {
        int length = 0;

        if (objectName != null)
            length = objectName.length();

        throwEx(NtvSetObjectName(getNtvPointer(), objectName, length));
    }

	final String getObjectName (int[] length) {
		return NtvGetObjectName(getNtvPointer (), length);
	}

	final void _getToWorldTransform (Transform trans) {
        throwEx(NtvGetToWorldTransform(getNtvPointer(), trans));
    }

	final void _setTransform (Transform trans) {
        throwEx(NtvSetTransform(getNtvPointer(), trans));
    }

	final void _getTransform (Transform trans) {
        throwEx(NtvGetTransform(getNtvPointer(), trans));
    }

	final void _setIdentity () {
        throwEx(NtvSetIdentity(getNtvPointer()));
    }

    final void _setTranslate (Vector3D translation) {
        throwEx(NtvSetTranslate(getNtvPointer(), translation));
    }

	final void _setRotateEuler (int order, Vector3D euler_angles) {
        throwEx(NtvSetRotateEuler(getNtvPointer(), order, euler_angles));
    }

	final void _mulScale (Vector3D scaling) {
        throwEx(NtvMulScale(getNtvPointer(), scaling));
    }

    final void _resetTransform () {
        throwEx(NtvResetTransform(getNtvPointer()));
    }

	final void _addSiblingNode (NodeDeformerNode sibling_object, Transform local_trans) {
        int sibling_object_ptr = 0;

        if (sibling_object != null) {
            // Only an implementation that is also an Object3D has a native pointer; any other
            // implementation is rejected with IllegalArgumentException before the native call,
            // while null is sent as pointer 0.
            if (sibling_object instanceof Object3D) {
                sibling_object_ptr = ((Object3D)sibling_object).getNtvPointer();
            } else {
                throwEx(ERP_IllegalArgumentException);
            }
        }

        throwEx(NtvAddSiblingNode(getNtvPointer(), sibling_object_ptr, local_trans));
    }

    final void _removeFromParent () {
        throwEx(NtvRemoveFromParent(getNtvPointer()));
    }

	final void _setVisible (boolean visible) {
        throwEx(NtvSetVisible(getNtvPointer(), visible));
    }

	final boolean _isVisible () {
        // Eruption.ex is shared static state: clearing slot 0 first keeps a stale code from an
        // earlier call from being rethrown, since the boolean result cannot carry an error.
        Eruption.ex[0] = 0;

        boolean visible =  NtvIsVisible(getNtvPointer(), Eruption.ex);

        throwEx(Eruption.ex[0]);

        return visible;
    }

	final NodeDeformer _getParent () {
        int parent_ptr = NtvGetParent(getNtvPointer());

        // One int carries either an error code, which throws here, or the parent pointer;
        // getLocalRef then maps 0 to null.
        throwEx(parent_ptr);

        return (NodeDeformer)getLocalRef(parent_ptr);
    }

	final int _getParentIndex () {
        // Same shared-slot steps as _isVisible, because the index itself cannot carry an error
        // code.
        Eruption.ex[0] = 0;

        int parent_index = NtvGetParentIndex(getNtvPointer(), Eruption.ex);

        throwEx(Eruption.ex[0]);

        return parent_index;
    }

    // Native //

    static native void NtvRef (int ptr);
	static native void NtvUnref (int ptr);

	static native int NtvGetClassType (int ptr);

	private static native int NtvFindObject3D (int ptr, int classType, int userID);
	private static native int NtvFindObject3D_a (int ptr, int classType, int userID,  int[] objects);
	private static native void NtvSetUserId (int ptr, int id);
	private static native int NtvGetUserId (int ptr);
	private static native void NtvSetRenderEnable (int ptr, boolean enable);
	private static native boolean NtvIsRenderEnable (int ptr);

	private static native int NtvFindObject3D_n (int ptr, int classType, String name, int length);
	private static native int NtvSetObjectName (int ptr, String name, int length);
	private static native String NtvGetObjectName (int ptr, int[] length);

	private static native int NtvGetToWorldTransform (int ptr, Object transform);
	private static native int NtvSetTransform (int ptr, Object transform);
	private static native int NtvGetTransform (int ptr, Object transform);
	private static native int NtvSetIdentity (int ptr);
	private static native int NtvSetTranslate (int ptr, Object transform);
	private static native int NtvSetRotateEuler (int ptr, int type, Object transform);
	private static native int NtvMulScale (int ptr, Object transform);
	private static native int NtvResetTransform (int ptr);

	private static native int NtvAddSiblingNode (int ptr, int sibling_object_ptr, Object local_trans);
	private static native int NtvRemoveFromParent (int ptr);
	private static native int NtvSetVisible (int ptr, boolean visible);
	private static native boolean NtvIsVisible (int ptr, int[] dat);
	private static native int NtvGetParent (int ptr);
	private static native int NtvGetParentIndex (int ptr, int[] dat);
}
